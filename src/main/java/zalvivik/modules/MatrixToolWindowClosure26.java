/*
 * Keeps the point text field in step with the slider by mapping the slider's value onto the
 * owner's range.
 */
package zalvivik.modules;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MatrixToolWindowClosure26 implements ChangeListener {
		private final MatrixToolWindow.ColorModeEditor colorModeEditor;
                
		MatrixToolWindowClosure26(MatrixToolWindow.ColorModeEditor colorModeEditor) {
                    this.colorModeEditor = colorModeEditor;
                }
                
		public void stateChanged(ChangeEvent evt) {
			// Computes minimum + interval / 10000 * slider value. For example, with minimum 0,
			// interval 20000 and slider 5000, it gives 10000.
			colorModeEditor.point.setText(String.valueOf(
                colorModeEditor.owner.minimum + colorModeEditor.owner.intervall /10000 * colorModeEditor.slider.getValue()));
		}
	}
