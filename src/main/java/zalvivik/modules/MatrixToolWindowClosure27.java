/*
 * Moves the slider to match a value typed into the point field by mapping that value back onto the
 * 0 to 10000 slider scale.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure27 implements ActionListener {
		private final MatrixToolWindow.ColorModeEditor colorModeEditor;
                
		MatrixToolWindowClosure27(MatrixToolWindow.ColorModeEditor colorModeEditor) {
                    this.colorModeEditor = colorModeEditor;
                }
                
		public void actionPerformed(ActionEvent evt) {
			double value;
			try {
				// Text that does not parse as a double leaves the slider untouched.
				value = Double.valueOf(colorModeEditor.point.getText()).doubleValue();
			} catch (Exception e){
				return;
			}
			// Inverse of the slider-to-text mapping. For example, with minimum 0 and interval
			// 20000, the text "10000" becomes 5000, and "30000" becomes 15000, which is clamped to
			// 10000 below.
			value = (value - colorModeEditor.owner.minimum)/ colorModeEditor.owner.intervall * 10000;
			value = Math.max(0, value);
			value = Math.min(value, 10000);
			// The cast truncates, so 2500.9 sets the slider to 2500.
			colorModeEditor.slider.setValue((int)value);
		}
	}
