/*
 * Lets the user pick a color in a Swing color chooser, starting from white. The chosen red, green
 * and blue components, each 0 to 255, are written into the color mode editor's text fields.
 */
package zalvivik.modules;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class MatrixToolWindowClosure24 implements ActionListener {
		private final MatrixToolWindow.ColorModeEditor colorModeEditor;
                
		MatrixToolWindowClosure24(MatrixToolWindow.ColorModeEditor colorModeEditor) {
                    this.colorModeEditor = colorModeEditor;
                }
                
		public void actionPerformed(ActionEvent evt) {
			Color c = JColorChooser.showDialog((Component)evt.getSource(),"ColorChooser",Color.white);
			// The dialog returns null when cancelled, and in that case the fields keep their
			// previous text.
			if (c!= null) {
				colorModeEditor.red.setText(String.valueOf(c.getRed()));
				colorModeEditor.green.setText(String.valueOf(c.getGreen()));
				colorModeEditor.blue.setText(String.valueOf(c.getBlue()));
			}
		}
	}
