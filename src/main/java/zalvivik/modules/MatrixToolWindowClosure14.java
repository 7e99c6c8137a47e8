package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure14 implements ActionListener {
        private final MatrixToolWindow.MatrixEditor matrixEditor;
        
        MatrixToolWindowClosure14(MatrixToolWindow.MatrixEditor matrixEditor) {
            this.matrixEditor = matrixEditor;
        }
        
        public void actionPerformed(ActionEvent ae) {
		if (matrixEditor.matrixToolWindow.m_currentrow >= matrixEditor.matrixToolWindow.m_matrix.rows - 1)
                    return;
		switch (matrixEditor.matrixToolWindow.m_Switch) {
		case 2:
                    if (matrixEditor.matrixToolWindow.m_elementSelected) 
				matrixEditor.matrixToolWindow.m_matrix.SwapRows(matrixEditor.matrixToolWindow.m_currentrow,
                                                                matrixEditor.matrixToolWindow.m_currentrow + 1); 
                case 1:
                    matrixEditor.matrixToolWindow.m_currentrow++;
                    break;
                case 5:
                    matrixEditor.matrixToolWindow.m_currentrow++;
                }
		matrixEditor.setTextFields();
		matrixEditor.matrixToolWindow.m_matrixWindow.repaint();
            }
    }
