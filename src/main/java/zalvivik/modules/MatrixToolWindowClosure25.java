/*
 * Adds a sampling point through the color mode editor.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure25 implements ActionListener {
		private final MatrixToolWindow.ColorModeEditor colorModeEditor;
                
		MatrixToolWindowClosure25(MatrixToolWindow.ColorModeEditor colorModeEditor) {
                    this.colorModeEditor = colorModeEditor;
                }
                
		public void actionPerformed(ActionEvent evt) {
			colorModeEditor.addSamplingPoint();
                }
	}
