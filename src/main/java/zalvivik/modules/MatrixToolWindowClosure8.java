/*
 * Handles a new column index typed into the column position field, mirroring the row handler for
 * columns. In move-column mode (4) with an element selected, the column is moved. With nothing
 * selected in mode 3 or 4, the typed column is selected, and then the views are refreshed.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure8 implements ActionListener {

    private final MatrixToolWindow.MatrixEditor editor;

    MatrixToolWindowClosure8(MatrixToolWindow.MatrixEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            String column_new = editor.nposition.getText();
            // Non-numeric input makes parseInt throw, and the catch below drops it without
            // changing state.
            int newcolumn = Integer.parseInt(column_new);
            if (newcolumn < 0 || newcolumn >= editor.owner.m_matrix.columns) {
                editor.setTextFields();
                return;
            }

            // DragColumn is called before m_currentcolumn changes, so it sees the source and
            // target; with current column 0 and typed 2 it gets (0, 2).
            if (editor.owner.m_elementSelected && editor.owner.m_editorMode == 4) {
                editor.DragColumn(editor.owner.m_currentcolumn, newcolumn);
            }
            editor.owner.m_currentcolumn = newcolumn;

            // Selection runs after the index update, so the newly typed column is the one
            // selected.
            if (!editor.owner.m_elementSelected && (editor.owner.m_editorMode == 3 || editor.owner.m_editorMode == 4)) {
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
