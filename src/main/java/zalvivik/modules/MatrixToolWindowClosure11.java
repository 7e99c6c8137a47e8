/*
 * Moves the matrix editor's cursor one column to the left. In mode 4 with an element selected, it
 * also carries that column along by swapping it with its left neighbour.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure11 implements ActionListener {
         private final MatrixToolWindow.MatrixEditor matrixEditor;
         
         MatrixToolWindowClosure11(MatrixToolWindow.MatrixEditor matrixEditor) {
             this.matrixEditor = matrixEditor;
         }
         
         public void actionPerformed(ActionEvent ae) {
		// Already at column 0: nothing moves and nothing is refreshed.
		if (matrixEditor.owner.m_currentcolumn <= 0)
                    return;
		switch (matrixEditor.owner.m_editorMode) {
		// Falls through into case 3, so after the swap the cursor follows the moved column.
		case 4:
                    if (matrixEditor.owner.m_elementSelected)
				matrixEditor.owner.m_matrix.SwapColumns(matrixEditor.owner.m_currentcolumn,
                                                                   matrixEditor.owner.m_currentcolumn - 1);
		case 3:
                    matrixEditor.owner.m_currentcolumn--;
                    break;
                case 5:
                    matrixEditor.owner.m_currentcolumn--;
                }
		// Modes other than 3, 4 and 5 leave the cursor where it is but still reach this refresh.
		matrixEditor.setTextFields();
		matrixEditor.owner.m_matrixWindow.repaint();
         }
    }
