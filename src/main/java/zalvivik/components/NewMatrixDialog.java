/*
 * Collects an element type and row and column counts, and on OK builds a matrix of that size
 * filled with zeros of the chosen type. The constructor only lays out the components and makes the
 * dialog modal. The caller must call show(), which blocks until the dialog is disposed, and then
 * read getMatrix. A count that does not parse keeps the dialog open with an error message, so a
 * matrix is built only from two parsed integers.
 */
package zalvivik.components;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import zalvivik.types.ZalviVikMatrix;

/**
 * sets some parameters for the new matrix !
 */
public class NewMatrixDialog extends JDialog {
    
    /**
     * Stays null until OK succeeds, so a null result after show() means the dialog was cancelled
     * or closed.
     */
    private ZalviVikMatrix m_matrix = null;
    
    /**
     * Index 0 yields Integer zeros and index 1 Double zeros, as tested in
     * m_okButton_actionPerformed.
     */
    private static String[] m_dataTypeOptions = { "Integer", "Double" };
    public BorderLayout m_mainLayout = new BorderLayout();
    public JPanel m_finishPanel = new JPanel();
    public FlowLayout m_finishPanelLayout = new FlowLayout();
    public JButton m_okButton = new JButton();
    public JButton m_cancelButton = new JButton();
    public JPanel m_mainPanel = new JPanel();
    public JLabel m_dataTypeLabel = new JLabel();
    public JComboBox m_dataTypeBox = new JComboBox(m_dataTypeOptions);
    public JLabel m_rowsLabel = new JLabel();
    public JTextField m_rowsInput = new JTextField ();
    public GridLayout m_mainPanelLayout = new GridLayout();  
    public JLabel m_columnsLabel = new JLabel();
    public JTextField m_columnsInput = new JTextField();
        
    
    public NewMatrixDialog() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public ZalviVikMatrix getMatrix() {
        return m_matrix;
    }
    
    private void jbInit() throws Exception  {
        this.getContentPane().setLayout(m_mainLayout);
        m_finishPanel.setLayout(m_finishPanelLayout);
        m_okButton.setText("OK");
        m_okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_okButton_actionPerformed(e);
            }
        });
        m_cancelButton.setText("Cancel");
        m_cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_cancelButton_actionPerformed(e);
            }
        });
        m_finishPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        m_mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        m_mainPanel.setLayout(m_mainPanelLayout);
        m_dataTypeLabel.setText("Type of Matrix Data :");
        m_rowsLabel.setText("Number of Rows :");
        // Three rows of two cells. Components fill row by row, so each label sits to the left of
        // the input added right after it.
        m_mainPanelLayout.setRows(3);
	m_mainPanelLayout.setColumns(2);
        m_columnsLabel.setText("Number of Columns :");
        // Because of modality, the caller's show() blocks until dispose is called.
        this.setModal(true);
        this.getContentPane().add(m_finishPanel, BorderLayout.SOUTH);
        m_finishPanel.add(m_okButton, null);
        m_finishPanel.add(m_cancelButton, null);
        this.getContentPane().add(m_mainPanel, BorderLayout.CENTER);
        m_mainPanel.add(m_dataTypeLabel, null);
        m_mainPanel.add(m_dataTypeBox, null);
        m_mainPanel.add(m_rowsLabel, null);
        m_mainPanel.add(m_rowsInput, null);
        m_mainPanel.add(m_columnsLabel, null);
        m_mainPanel.add(m_columnsInput, null);
        this.setBounds(100, 100, 350, 175);
    }
    void m_okButton_actionPerformed(ActionEvent e) {
        String input = m_rowsInput.getText();
        Integer rows, columns;
        try {
            // new Integer(String) accepts only an optional sign and digits, so "3" passes, but "
            // 3" or "3.0" throws NumberFormatException.
            rows= new Integer(input);
        }
        catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(this, "Please enter a correct row value !", "Wrong row value", JOptionPane.ERROR_MESSAGE);
            // Returning without dispose leaves the dialog open for a corrected value, and m_matrix
            // keeps its previous value.
            return;
        }
        input = m_columnsInput.getText();
        try {
            columns = new Integer(input);
        }
        catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(this, "Please enter a correct column value !", "Wrong column value", JOptionPane.ERROR_MESSAGE);
            return;
        }
        m_matrix = new ZalviVikMatrix(rows, columns);
        // For example, the type Double with 2 rows and 3 columns sets six cells, from (0,0) to
        // (1,2), to 0.0.
        for (int i = 0; i < rows.intValue(); i++) {
            for (int j = 0; j < columns.intValue(); j++) {
                if (m_dataTypeBox.getSelectedIndex() == 0) {
                    m_matrix.setValue(i, j, new Integer(0));
                }
                else if (m_dataTypeBox.getSelectedIndex() == 1) {
                    m_matrix.setValue(i, j, new Double(0.0));
                }
            }
        }
        // Reached only after both counts have parsed, so getMatrix now returns the new matrix.
        dispose();
    }
    void m_cancelButton_actionPerformed(ActionEvent e) {
		dispose();
    }
}
