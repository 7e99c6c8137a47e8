package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirms or redoes a matrix editor step. If an undone step is waiting, it is replayed and
 * becomes undoable again. Otherwise the current mode's pending action is finished and recorded as
 * history: modes 1 and 3 swap the remembered row or column with the cursor position now. Modes 2
 * and 4 only record, because the arrow handlers already swapped step by step. In every branch the
 * selection is then cleared and the view refreshed.
 */
class MatrixToolWindowClosure18 implements ActionListener {
        private final MatrixToolWindow.MatrixEditor matrixEditor;
        
        MatrixToolWindowClosure18(MatrixToolWindow.MatrixEditor matrixEditor) {
            this.matrixEditor = matrixEditor;
        }
        
        public void actionPerformed(ActionEvent ae) {
		if (matrixEditor.future) {
			// Replays the undone step and turns it back into undoable history.
			matrixEditor.UndoRedoAction();
			matrixEditor.history = true;
			matrixEditor.future  = false;
		} else {
		    switch(matrixEditor.owner.m_editorMode) {
			case 1:
				// The cursor row becomes the target. For example, with historyrow1 2 and cursor
				// row 5, rows 2 and 5 are swapped in one step.
				matrixEditor.historyrow2 = matrixEditor.owner.m_currentrow;
				if (matrixEditor.historyrow1 != matrixEditor.historyrow2) {
					matrixEditor.owner.m_matrix.SwapRows(matrixEditor.historyrow1, 
                                                                        matrixEditor.historyrow2);
					matrixEditor.history = true;
					// Not a drag: undo can reverse this with a single swap.
					matrixEditor.history_mode_dragged = false;
				}
				break;
			case 2:
				// The rows were already moved by the up and down arrows, so only the start and end
				// rows are recorded and the step is flagged as dragged.
				matrixEditor.historyrow2 = matrixEditor.owner.m_currentrow;
				if (matrixEditor.historyrow1 != matrixEditor.historyrow2) {
					matrixEditor.history = true;
					matrixEditor.history_mode_dragged = true;
				}
				break;
			case 3:
				// Column counterpart of mode 1: swaps historycolumn1 with the cursor column when
				// they differ.
				matrixEditor.historycolumn2 = matrixEditor.owner.m_currentcolumn;
				if (matrixEditor.historycolumn1 != matrixEditor.historycolumn2) {
					matrixEditor.owner.m_matrix.SwapColumns(matrixEditor.historycolumn1, 
                                                                           matrixEditor.historycolumn2);
					matrixEditor.history = true;
					matrixEditor.history_mode_dragged = false;
				}
				break;
			case 4:
				// Column counterpart of mode 2: the arrows already moved the column, so this only
				// records the step.
				matrixEditor.historycolumn2 = matrixEditor.owner.m_currentcolumn;
				if (matrixEditor.historycolumn1 != matrixEditor.historycolumn2) {
					matrixEditor.history = true;
					matrixEditor.history_mode_dragged = true;
				}
				break;
			case 5:
				Number tmp = matrixEditor.owner.m_matrix.getValue(matrixEditor.historyrow1,
									   matrixEditor.historycolumn1);
				// Marks history when the object now stored at the remembered cell is a different
				// reference from valueold.
				if (tmp != matrixEditor.valueold)
					matrixEditor.history = true;
				break;
			}  
		}
		// Clearing the selection here ends the pending action, whichever branch ran.
		matrixEditor.owner.m_elementSelected = false;
		matrixEditor.setMatrixEditorDisplay();
		matrixEditor.owner.m_matrixWindow.repaint();
                  }
    }
