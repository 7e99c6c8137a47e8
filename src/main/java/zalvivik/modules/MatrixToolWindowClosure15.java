/*
 * Advances the matrix editor to its next entry. It then refreshes the text fields, the editor's
 * controls and the matrix window, so the fields already show the new entry when the matrix is
 * repainted.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure15 implements ActionListener {
             private final MatrixToolWindow.MatrixEditor matrixEditor;
             
             MatrixToolWindowClosure15(MatrixToolWindow.MatrixEditor matrixEditor) {
                 this.matrixEditor = matrixEditor;
             }
             
             public void actionPerformed(ActionEvent ae) {
		matrixEditor.skipToNextEntry();
		matrixEditor.setTextFields();
                matrixEditor.setMatrixEditorDisplay();
		matrixEditor.owner.m_matrixWindow.repaint();
         }
    }
