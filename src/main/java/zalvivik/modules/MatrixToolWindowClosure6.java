/*
 * Handles a new row index typed into the row position field. Out-of-range numbers reset the field.
 * In move-row mode (2) with an element selected, the row is moved to the typed index. Otherwise
 * the typed row becomes current and may be selected, and the views are refreshed.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure6 implements ActionListener {

    private final MatrixToolWindow.MatrixEditor editor;

    MatrixToolWindowClosure6(MatrixToolWindow.MatrixEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            String row_new = editor.mposition.getText();
            // Non-numeric text makes parseInt throw, so no state changes.
            int newrow = Integer.parseInt(row_new);
            if (newrow < 0 || newrow >= editor.owner.m_matrix.rows) { //if wrong row nr = reset the texfield
                editor.setTextFields();
                return;
            }

            // DragRow gets the old index before m_currentrow is overwritten; with current row 1
            // and typed 3 it receives (1, 3).
            if (editor.owner.m_elementSelected && editor.owner.m_editorMode == 2) {
                editor.DragRow(editor.owner.m_currentrow, newrow);
            }

            editor.owner.m_currentrow = newrow;
            // Selection runs after the index update, so the typed row is the one that gets
            // selected, in either row mode.
            if (!editor.owner.m_elementSelected && (editor.owner.m_editorMode == 1 || editor.owner.m_editorMode == 2)) {
                editor.SelectRowColumnOrValue();
            }
            editor.setTextFields();
            editor.setMatrixEditorDisplay();
            editor.owner.m_matrixWindow.repaint();
        } catch (Exception e) {
            // invalid input is ignored
        }
    }
}
