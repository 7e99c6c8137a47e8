package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure12 implements ActionListener {
        private final MatrixToolWindow.MatrixEditor matrixEditor;
        
        MatrixToolWindowClosure12(MatrixToolWindow.MatrixEditor matrixEditor) {
            this.matrixEditor = matrixEditor;
        }
        
        public void actionPerformed(ActionEvent ae) {
		if (matrixEditor.matrixToolWindow.m_currentcolumn >= matrixEditor.matrixToolWindow.m_matrix.columns - 1)
                    return;
		switch (matrixEditor.matrixToolWindow.m_Switch) {
		case 4:
                    if (matrixEditor.matrixToolWindow.m_elementSelected)
				matrixEditor.matrixToolWindow.m_matrix.SwapColumns(matrixEditor.matrixToolWindow.m_currentcolumn,
                                                                   matrixEditor.matrixToolWindow.m_currentcolumn + 1); 
                case 3:
                    matrixEditor.matrixToolWindow.m_currentcolumn++;
                    break;
                case 5:
                    matrixEditor.matrixToolWindow.m_currentcolumn++;
                }
		matrixEditor.setTextFields();
		matrixEditor.matrixToolWindow.m_matrixWindow.repaint();
            }
    }
