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
            if (newrow < 0 || newrow >= editor.toolWindow.m_matrix.rows) {
                editor.setTextFields();
                return;
            }
            editor.toolWindow.m_currentrow = newrow;
            editor.setTextFields();
            editor.setMatrixEditorDisplay();
            editor.toolWindow.m_matrixWindow.repaint();
        } catch (Exception e) {
            // invalid input is ignored
        }

    }
}
