/*
 * Opens a matrix editor window for the tool's matrix while keeping the matrix visible. This lets
 * edits show in the matrix view as they are made.
 */
package zalvivik.modules;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import zalvivik.graphics.ModuleWindowContainer;

class MatrixToolWindowClosure3 implements ActionListener {
        private final ModuleWindowContainer mwcInt;
        private final MatrixTool mvInt;
        private final MatrixToolWindow matrixToolWindow;
        
        MatrixToolWindowClosure3(MatrixToolWindow matrixToolWindow,
                           MatrixTool mvInt, ModuleWindowContainer mwcInt) {
            this.matrixToolWindow = matrixToolWindow;
            this.mvInt = mvInt;
            this.mwcInt = mwcInt;
        }
        
	public void actionPerformed(ActionEvent evt) {
            // The title shows the dimensions and element class, for example "Editor(3x4 -
            // java.lang.Integer)" for 3 rows and 4 columns. It reads cell (0, 0), so the matrix
            // needs that cell and it must hold a non-null value.
            matrixToolWindow.m_matrixEditor =
                new MatrixToolWindow.MatrixEditor(matrixToolWindow,
                "Editor(" + matrixToolWindow.m_matrix.rows + "x" + matrixToolWindow.m_matrix.columns + " - " + matrixToolWindow.m_matrix.getValue(0, 0).getClass().getName() + ")", mvInt, new Rectangle(0, 0, 260, 270), mwcInt);
            matrixToolWindow.m_matrixEditorActive = true;
            // Unlike the color mode editor, this keeps the matrix visible next to the editor.
            matrixToolWindow.m_matrixVisable = true;
            matrixToolWindow.setMatrixToolDisplay();
	}
    }
