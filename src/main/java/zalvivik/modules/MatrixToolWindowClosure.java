/*
 * Opens a color mode editor for creating a new color mode inside the module window container. It
 * marks the owning tool window as creating a new mode, builds the editor, flags it as active,
 * hides the matrix and then asks the window to rebuild its display from those flags.
 */
package zalvivik.modules;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import zalvivik.graphics.ModuleWindowContainer;

class MatrixToolWindowClosure implements ActionListener {
        private final ModuleWindowContainer mwcInt;
        private final MatrixTool mvInt;
        private final MatrixToolWindow matrixToolWindow;
        
        MatrixToolWindowClosure(MatrixToolWindow matrixToolWindow,
                           MatrixTool mvInt, ModuleWindowContainer mwcInt) {
            this.matrixToolWindow = matrixToolWindow;
            this.mvInt = mvInt;
            this.mwcInt = mwcInt;
        }
        
        public void actionPerformed(ActionEvent evt) {
		// Set before the editor is constructed, so the flag already reads as "new" while the
		// editor is being built.
		matrixToolWindow.m_newColorMode = true;
		// The Rectangle is x 0, y 0, width 300, height 450, so the editor sits at offset 0,0.
		matrixToolWindow.m_colorModeEditor =
                    new MatrixToolWindow.ColorModeEditor(matrixToolWindow, "New Color Mode",
                                                         mvInt,
                                                         new Rectangle(0,
                                                                       0,
                                                                       300,
                                                                       450),
                                                         mwcInt);
		matrixToolWindow.m_colorModeEditorActive = true;
		matrixToolWindow.m_matrixVisable = false;
		// Runs last because it rebuilds the display from the active and visible flags set just
		// above.
		matrixToolWindow.setMatrixToolDisplay();
	}
        
    }
