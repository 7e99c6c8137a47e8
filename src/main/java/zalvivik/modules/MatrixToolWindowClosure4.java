/*
 * Loads the color mode named by the combo box selection. It then marks the combo box for relayout
 * and rebuilds the tool display with the matrix shown.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure4 implements ActionListener {
        private final MatrixToolWindow matrixToolWindow;
        
        MatrixToolWindowClosure4(MatrixToolWindow matrixToolWindow) {
            this.matrixToolWindow = matrixToolWindow;
        }
        
	public void actionPerformed(ActionEvent evt) {
		// The selected item is cast to String, so the combo box is expected to hold color mode
		// names.
		matrixToolWindow.loadColorMode((String)matrixToolWindow.ComboBoxColorMode.getSelectedItem());
		matrixToolWindow.ComboBoxColorMode.invalidate();
		matrixToolWindow.m_matrixVisable = true;
		matrixToolWindow.setMatrixToolDisplay();
	}
    }
