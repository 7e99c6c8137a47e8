package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Undoes the matrix editor's last step. A pending selection is cancelled first. Then, if a
 * recorded step exists, it is reverted and marked as redoable.
 */
class MatrixToolWindowClosure17 implements ActionListener {
        private final MatrixToolWindow.MatrixEditor matrixEditor;
        
        MatrixToolWindowClosure17(MatrixToolWindow.MatrixEditor matrixEditor) {
            this.matrixEditor = matrixEditor;
        }
        
        public void actionPerformed(ActionEvent ae) {
		// Cancelling before undoing keeps an unfinished selection out of the undo step.
		if (matrixEditor.owner.m_elementSelected) 
                    matrixEditor.CancelAction();
		if (matrixEditor.history) {
			matrixEditor.UndoRedoAction();
			// Moving the flag from history to future lets the redo handler replay exactly this
			// step once.
			matrixEditor.history = false;
			matrixEditor.future  = true;
		}
                matrixEditor.setMatrixEditorDisplay();
		matrixEditor.setTextFields();
		matrixEditor.owner.m_matrixWindow.repaint();
            }
    }
