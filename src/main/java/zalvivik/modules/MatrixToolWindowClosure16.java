package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the editor's row, column or value selection step. It then refreshes the text fields, the
 * editor's control display and the matrix window in that order.
 */
class MatrixToolWindowClosure16 implements ActionListener {
        private final MatrixToolWindow.MatrixEditor matrixEditor;
        
        MatrixToolWindowClosure16(MatrixToolWindow.MatrixEditor matrixEditor) {
            this.matrixEditor = matrixEditor;
        }
        
        public void actionPerformed(ActionEvent ae) {
		// Runs first so the refreshes below reflect the new selection state.
		matrixEditor.SelectRowColumnOrValue();
		matrixEditor.setTextFields();
		matrixEditor.setMatrixEditorDisplay();
		matrixEditor.owner.m_matrixWindow.repaint();
            }
    }
