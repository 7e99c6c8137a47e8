/*
 * Commits the text typed into the matrix editor's value field to the current cell of the owner's
 * matrix. The text is parsed into the same wrapper type as the cell's old value and compared with
 * what the matrix holds. It is written only when it differs. Any parse or lookup failure is caught
 * and only resets the fields. After a successful pass, the owner's value range is recomputed and
 * the matrix is repainted.
 */
package zalvivik.modules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatrixToolWindowClosure10 implements ActionListener {
        private final MatrixToolWindow.MatrixEditor matrixEditor;
        
        MatrixToolWindowClosure10(MatrixToolWindow.MatrixEditor matrixEditor) {
            this.matrixEditor = matrixEditor;
        }
        
        public void actionPerformed(ActionEvent evt) {
		try {
			// The runtime class of the old value selects the parser. For example, an old value of
			// java.lang.Integer with the text "12" yields Integer 12, while "1.5" throws
			// NumberFormatException and lands in the catch. If no suffix matches, valuenew keeps
			// whatever it held before.
			String valuetype = 
                            matrixEditor.valueold.getClass().getName();
			String value_new = matrixEditor.value.getText();
			if (valuetype.endsWith(".Integer")) 
                            matrixEditor.valuenew = 
                                new Integer(value_new);
			if (valuetype.endsWith(".Double")) 
                            matrixEditor.valuenew = 
                                new Double(value_new);
			if (valuetype.endsWith(".Long"))
                            matrixEditor.valuenew = new Long(value_new);
			if (valuetype.endsWith(".Short"))
                            matrixEditor.valuenew = 
                                new Short(value_new);
			if (valuetype.endsWith(".Float"))
                            matrixEditor.valuenew = 
                                new Float(value_new);
			if (valuetype.endsWith(".Byte"))
                            matrixEditor.valuenew = new Byte(value_new);
			// An unchanged value advances to the next entry without writing. A changed value is
			// written, but the cursor stays on the same cell.
			if (matrixEditor.valuenew.equals( 
                            matrixEditor.owner.m_matrix.getValue(matrixEditor.owner.
                                                         m_currentrow,
                                                         matrixEditor.owner.
                                                         m_currentcolumn))) {
				matrixEditor.skipToNextEntry();  // keine Änderung
			}
			else {
				matrixEditor.owner.m_matrix.setValue(matrixEditor.owner.
                                                   m_currentrow,
								matrixEditor.owner.
                                                                m_currentcolumn,
								matrixEditor.valuenew);
			}
		}
		catch (Exception e) {
			// Restores the fields from the current state and returns early, so the range
			// recalculation and repaint below are skipped on bad input.
			matrixEditor.setTextFields(); 
			return;
			}
		matrixEditor.setTextFields();
		// Needed after a write because the new value may change the owner's minimum or interval.
		matrixEditor.owner.calculateMinMaxIntervall();
		matrixEditor.owner.m_matrixWindow.repaint();
		}
    }
