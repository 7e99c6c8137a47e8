/*
 * Moves the matrix editor's cursor one row up. In mode 2 with an element selected, it also swaps
 * the selected row with the row above so the row travels with the cursor.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure13 implements ActionListener {
        private final MatrixToolWindow.MatrixEditor matrixEditor;
        
        MatrixToolWindowClosure13(MatrixToolWindow.MatrixEditor matrixEditor) {
            this.matrixEditor = matrixEditor;
        }
        
        public void actionPerformed(ActionEvent ae) {
		// Row 0 is the top: a press there returns without moving or refreshing.
		if (matrixEditor.owner.m_currentrow <= 0)
                    return;
		switch (matrixEditor.owner.m_editorMode) {
		// Falls through into case 1, so after the swap the cursor follows the moved row.
		case 2:
                    if (matrixEditor.owner.m_elementSelected) 
				matrixEditor.owner.m_matrix.SwapRows(matrixEditor.owner.m_currentrow
				,matrixEditor.owner.m_currentrow - 1); 
                case 1:
                    matrixEditor.owner.m_currentrow--;
                    break;
                case 5:
                    matrixEditor.owner.m_currentrow--;
                }
		// Modes other than 1, 2 and 5 keep the row but still refresh the fields and the view.
		matrixEditor.setTextFields();
		matrixEditor.owner.m_matrixWindow.repaint();
            }
    }
