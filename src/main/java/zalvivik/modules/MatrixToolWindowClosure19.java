/*
 * Closes the matrix editor after first passing its matrixcopy and the owner's live matrix to copy.
 * It then recomputes the owner's value range, removes the editor window, shows the matrix again
 * and repaints it.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import zalvivik.graphics.ModuleWindowContainer;

class MatrixToolWindowClosure19 implements ActionListener {
        private final ModuleWindowContainer mwcInt;
        private final MatrixToolWindow.MatrixEditor matrixEditor;
        
        MatrixToolWindowClosure19(MatrixToolWindow.MatrixEditor matrixEditor, ModuleWindowContainer mwcInt) {
            this.matrixEditor = matrixEditor;
            this.mwcInt = mwcInt;
        }
        
        public void actionPerformed(ActionEvent ae) {
		matrixEditor.copy(matrixEditor.matrixcopy, 
                                  matrixEditor.owner.m_matrix);
		// Done before closing, so the display rebuilt below uses a range that matches the matrix
		// after the copy.
		matrixEditor.owner.calculateMinMaxIntervall();
		mwcInt.removeModuleWindow(matrixEditor);
		matrixEditor.owner.m_matrixEditorActive = false;
		matrixEditor.owner.m_matrixVisable = true;
		matrixEditor.owner.setMatrixToolDisplay();
		matrixEditor.owner.m_matrixWindow.repaint();
	}
    }
