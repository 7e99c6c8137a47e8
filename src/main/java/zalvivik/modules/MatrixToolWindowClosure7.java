/*
 * Handles a row index typed into the row target field. A value in range only becomes the current
 * row, and the views are refreshed; no row is moved or selected here.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure7 implements ActionListener {

    private final MatrixToolWindow.MatrixEditor editor;

    MatrixToolWindowClosure7(MatrixToolWindow.MatrixEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            String row_new = editor.mtargetposition.getText();
            int newrow = Integer.parseInt(row_new);
            // With 5 rows, an input of 5 or -1 fails this check, and setTextFields restores the
            // field from unchanged state.
            if (newrow < 0 || newrow >= editor.owner.m_matrix.rows) {
                editor.setTextFields();
                return;
            }
            editor.owner.m_currentrow = newrow;
            editor.setTextFields();
            editor.setMatrixEditorDisplay();
            editor.owner.m_matrixWindow.repaint();
        } catch (Exception e) {
            // invalid input is ignored
        }

    }
}
