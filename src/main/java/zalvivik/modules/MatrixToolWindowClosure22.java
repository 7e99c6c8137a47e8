/*
 * Closes the color mode editor without saving. It removes the editor window, clears the owner's
 * active flag, makes the matrix visible again and rebuilds the tool display.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import zalvivik.graphics.ModuleWindowContainer;

class MatrixToolWindowClosure22 implements ActionListener {
        private final ModuleWindowContainer mwcInt;
        private final MatrixToolWindow.ColorModeEditor colorModeEditor;
        
        MatrixToolWindowClosure22(MatrixToolWindow.ColorModeEditor colorModeEditor,
                            ModuleWindowContainer mwcInt) {
            this.colorModeEditor = colorModeEditor;
            this.mwcInt = mwcInt;
        }
        
        public void actionPerformed(ActionEvent evt) {
		mwcInt.removeModuleWindow(colorModeEditor);
		// Cleared after the window is removed, so the display rebuild treats the editor as closed.
		colorModeEditor.owner.m_colorModeEditorActive = false;
		colorModeEditor.owner.m_matrixVisable = true;
		colorModeEditor.owner.setMatrixToolDisplay();
	}
    }
