/*
 * Switches the matrix editor between its five editing modes when a choice is picked in the mode
 * combo box. It resets the current position and the history and future flags. It stores the mode
 * number, shows the card of the same number, runs that card's layout method and relabels the
 * action button. It then refreshes the text fields, the editor display and the matrix window.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class MatrixToolWindowClosure5 implements ActionListener {

    private final MatrixToolWindow.MatrixEditor editor;

    MatrixToolWindowClosure5(MatrixToolWindow.MatrixEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JComboBox cb = (JComboBox) e.getSource();
        String mode = (String) cb.getSelectedItem();
        // The new mode always starts at row 0 and column 0, whatever position the previous mode
        // left behind.
        editor.owner.m_currentrow = 0;
        editor.owner.m_currentcolumn = 0;
        editor.history = false;
        editor.future = false;

        // Each branch pairs mode number n with "Card n" and layoutn(). The two exchange modes (1
        // and 3) label the button "Exchange", and the move and modify modes label it "OK".
        if (mode == "exchange rows i and j") {
            editor.owner.m_editorMode = 1;
            editor.cardLayout.show(editor.cardPanel, "Card 1");
            editor.layout1();
            editor.ok.setText("Exchange");
        }
        if (mode == "move row i") {
            editor.owner.m_editorMode = 2;
            editor.cardLayout.show(editor.cardPanel, "Card 2");
            editor.layout2();
            editor.ok.setText("OK");
        }
        if (mode == "exchange columns k and l") {
            editor.owner.m_editorMode = 3;
            editor.cardLayout.show(editor.cardPanel, "Card 3");
            editor.layout3();
            editor.ok.setText("Exchange");
        }
        if (mode == "move column k") {
            editor.owner.m_editorMode = 4;
            editor.cardLayout.show(editor.cardPanel, "Card 4");
            editor.layout4();
            editor.ok.setText("OK");
        }
        if (mode == "modify entry (i, k)") {
            editor.owner.m_editorMode = 5;
            editor.cardLayout.show(editor.cardPanel, "Card 5");
            editor.layout5();
            editor.ok.setText("OK");
        }
        // This refresh runs even when the item matches no branch, so the reset position is still
        // shown while the mode and card stay as they were.
        editor.setTextFields();
        editor.setMatrixEditorDisplay();
        editor.owner.m_matrixWindow.repaint();
    }
}
