/*
 * Removes the selected sampling points from the color mode editor's list. It then checks whether
 * the remaining points still include both the 0 and 10000 end points, and enables saving only when
 * both are present.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import zalvivik.types.SamplingPoint;

class MatrixToolWindowClosure23 implements ActionListener {
		private final MatrixToolWindow.ColorModeEditor colorModeEditor;
                
		MatrixToolWindowClosure23(MatrixToolWindow.ColorModeEditor colorModeEditor) {
                    this.colorModeEditor = colorModeEditor;
                }
                
		public void actionPerformed(ActionEvent evt) {
			int indices[] =  colorModeEditor.newlist.getSelectedIndices();
			// Removes from the highest index down, so earlier removals do not shift later ones.
			// For example, for selections [1, 3], index 3 goes first; removing 1 first would move
			// the old index 3 to 2.
			for (int i = indices.length-1; i >= 0; i--)
				if (indices[i] > -1)
					colorModeEditor.listenModel.removeElementAt(indices[i]);
			boolean maxFound = false;
			boolean minFound = false;
			// Rescans the whole list, because the removed points may have included an end point.
			for (int i = 0; i < colorModeEditor.listenModel.size(); i++){
				if (((SamplingPoint)colorModeEditor.listenModel.get(i)).point == 0)
					minFound = true;
				if (((SamplingPoint)colorModeEditor.listenModel.get(i)).point == 10000)
					maxFound = true;
			}
			colorModeEditor.isMin = minFound;
			colorModeEditor.isMax = maxFound;
			// Saving is allowed only with both end points. For example, a list holding 0 and 5000
			// but no 10000 disables it.
			colorModeEditor.savePoint.setEnabled( colorModeEditor.isMin && colorModeEditor.isMax );
		}
	}
