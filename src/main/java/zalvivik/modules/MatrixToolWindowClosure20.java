/*
 * Closes the matrix editor window without copying any data and without recomputing the range. It
 * then makes the matrix visible again and rebuilds the tool display.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import zalvivik.graphics.ModuleWindowContainer;

class MatrixToolWindowClosure20 implements ActionListener {
        private final ModuleWindowContainer mwcInt;
        private final MatrixToolWindow.MatrixEditor matrixEditor;
        
        MatrixToolWindowClosure20(MatrixToolWindow.MatrixEditor matrixEditor, ModuleWindowContainer mwcInt) {
            this.matrixEditor = matrixEditor;
            this.mwcInt = mwcInt;
        }
        
        public void actionPerformed(ActionEvent ae) {
		mwcInt.removeModuleWindow(matrixEditor);
		// Cleared after removal so the display rebuild no longer treats the editor as open.
		matrixEditor.owner.m_matrixEditorActive = false;
		matrixEditor.owner.m_matrixVisable = true;
		matrixEditor.owner.setMatrixToolDisplay();
         }
    }
