/*
 * Handles a column index typed into the column target field. An in-range value only becomes the
 * current column, and then the matrix window and editor display are refreshed; no column is moved
 * or selected.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure9 implements ActionListener {

    private final MatrixToolWindow.MatrixEditor editor;

    MatrixToolWindowClosure9(MatrixToolWindow.MatrixEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            String column_new = editor.ntargetposition.getText();
            int newcolumn = Integer.parseInt(column_new);
            // Valid indices run from 0 to columns - 1, and anything else has setTextFields rewrite
            // the field from the unchanged state.
            if (newcolumn < 0 || newcolumn >= editor.owner.m_matrix.columns) {
                editor.setTextFields();
                return;
            }
            editor.owner.m_currentcolumn = newcolumn;
            editor.setTextFields();
            editor.owner.m_matrixWindow.repaint();
            editor.setMatrixEditorDisplay();
        } catch (Exception e) {
            // invalid input is ignored
        }
    }
}
