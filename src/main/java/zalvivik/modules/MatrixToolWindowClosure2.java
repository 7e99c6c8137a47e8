/*
 * Opens a color mode editor for editing the currently selected color mode. It clears the tool
 * window's new-mode flag, builds the editor, marks it as active, hides the matrix and rebuilds the
 * display from those flags.
 */
package zalvivik.modules;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import zalvivik.graphics.ModuleWindowContainer;

class MatrixToolWindowClosure2 implements ActionListener {
        private final ModuleWindowContainer mwcInt;
        private final MatrixTool mvInt;
        private final MatrixToolWindow matrixToolWindow;
        
        MatrixToolWindowClosure2(MatrixToolWindow matrixToolWindow,
                           MatrixTool mvInt, ModuleWindowContainer mwcInt) {
            this.matrixToolWindow = matrixToolWindow;
            this.mvInt = mvInt;
            this.mwcInt = mwcInt;
        }
        
	public void actionPerformed(ActionEvent evt) {
		// False tells the editor it works on an existing mode rather than a new one. It is set
		// before construction, so the flag already holds while the editor is built.
		matrixToolWindow.m_newColorMode = false;
		// The Rectangle is x 0, y 230, width 300, height 450, placing this editor 230 pixels lower
		// than the new-mode editor.
		matrixToolWindow.m_colorModeEditor =
                    new MatrixToolWindow.ColorModeEditor(matrixToolWindow, "Edit Color Mode",
                                                     mvInt,
                                                     new Rectangle(0,
                                                                   230,
                                                                   300,
                                                                   450),
                                                     mwcInt);
		matrixToolWindow.m_colorModeEditorActive = true;
		matrixToolWindow.m_matrixVisable = false;
		// Must follow the flag changes, since the display is rebuilt from them.
		matrixToolWindow.setMatrixToolDisplay();
	}
    }
