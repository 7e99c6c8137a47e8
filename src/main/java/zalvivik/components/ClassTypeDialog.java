/*
 * Lets the user replace a DataModule's data with a new, empty structure of a chosen type. The
 * constructor builds the components, stores the module and shows the dialog modally, so the
 * constructor returns only after OK or Cancel. On OK with a selection, the user must confirm that
 * existing data is lost. createSelectedData then maps the list index to a type, building an
 * integer vector directly or a matrix shaped through a nested NewMatrixDialog, and hands it to
 * setNewData.
 */
package zalvivik.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import zalvivik.basics.DataModule;
import zalvivik.types.ZalviVikInt;
import zalvivik.types.ZalviVikMatrix;
import zalvivik.types.ZalviVikVector;

/**
 * this dialog lets the user edit the class-type of the data (for now only
 * numbers).
 */
public class ClassTypeDialog extends JDialog {
    
    /**
     * The order matters: createSelectedData switches on the list index, so index 0 yields the
     * integer vector and index 1 the matrix.
     */
    private static String[] m_types = { "Integer Array", "Matrix" };
    
    private DataModule m_dataModule;
    
    public BorderLayout m_borderLayout = new BorderLayout();
    public JPanel m_finishPanel = new JPanel();
    public JButton m_okButton = new JButton();
    public JButton m_cancelButton = new JButton();
    public JPanel m_listPanel = new JPanel();
    public JList m_classTypeList = new JList(m_types);
    public BorderLayout borderLayout1 = new BorderLayout();
    public JLabel m_message = new JLabel();
    public FlowLayout flowLayout1 = new FlowLayout();
    public BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Constructs a new ClassTypeDialog for the DataModule "dm" and shows it
     * @param dm The DataModule whose data type gets chosen
     */
    public ClassTypeDialog(DataModule dm) {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Must be set before show(), because the modal dialog runs its OK handler, which writes to
        // this module, before show() returns.
        m_dataModule = dm;
        show();
    }
    /**
     * Component initialization
     */
    private void jbInit() throws Exception  {
        this.setResizable(false);
        this.setModal(true);
        this.setTitle("Choose new Class Type ...");
        this.getContentPane().setLayout(borderLayout1);
        m_finishPanel.setLayout(flowLayout1);
        m_okButton.setMaximumSize(new Dimension(32767, 32767));
        m_okButton.setMinimumSize(new Dimension(20, 10));
        m_okButton.setPreferredSize(new Dimension(80, 30));
        m_okButton.setText("OK");
        m_okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okActionPerformed(e);
            }
        });
        m_finishPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        m_finishPanel.setPreferredSize(new Dimension(350, 50));
        m_cancelButton.setMaximumSize(new Dimension(32767, 32767));
        m_cancelButton.setMinimumSize(new Dimension(20, 10));
        m_cancelButton.setPreferredSize(new Dimension(80, 30));
        m_cancelButton.setText("Cancel");
        m_cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelActionPerformed(e);
            }
        });
        m_listPanel.setLayout(borderLayout2);
        m_classTypeList.setBackground(Color.white);
        m_classTypeList.setBorder(BorderFactory.createEtchedBorder());
        // Single selection makes getSelectedIndex the one chosen type.
        m_classTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_listPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        m_listPanel.setMinimumSize(new Dimension(150, 78));
        m_listPanel.setPreferredSize(new Dimension(350, 150));
        m_message.setText("Please choose a new Data Type :");
        this.getContentPane().add(m_listPanel, BorderLayout.NORTH);
        m_listPanel.add(m_message, BorderLayout.NORTH);
        m_listPanel.add(m_classTypeList, BorderLayout.CENTER);
        this.getContentPane().add(m_finishPanel, BorderLayout.SOUTH);
        m_finishPanel.add(m_okButton, null);
        m_finishPanel.add(m_cancelButton, null);
        this.setBounds(50, 50, 350, 235);
    }
    /**
     * Action launched after pressing the Cancel button
     * @param e
     */
    void cancelActionPerformed(ActionEvent e) {
        dispose();
    }
    /**
     * Action launched after pressing the OK button
     * @param e
     */
    void okActionPerformed(ActionEvent e) {
        // An index of -1 means nothing is selected; the dialog then closes without asking for
        // confirmation and without changing any data.
        if (m_classTypeList.getSelectedIndex() != -1) {
            int result = JOptionPane.showConfirmDialog(this, "Warning ! This will delete existing data ! Continue ?", "Confirmation ...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                createSelectedData();
            }
        }
        // Closes in every case, whether the user confirmed, declined or chose nothing.
        dispose();
    }
    /**
     * creates data of the selected type and puts it in the DataModule
     */
    private void createSelectedData() {
        switch (m_classTypeList.getSelectedIndex()) {
            case 0 : 
                // The vector is built around a new ZalviVikInt and replaces the module's data at
                // once, with no further input.
                ZalviVikVector intVector = new ZalviVikVector(new ZalviVikInt());
                m_dataModule.setNewData(intVector);
                break;
            case 1 : 
                NewMatrixDialog nmd = new NewMatrixDialog();
                // NewMatrixDialog makes itself modal, so this call blocks until that dialog is
                // disposed by its OK or Cancel.
                nmd.show();
                ZalviVikMatrix matrix = nmd.getMatrix();
                // getMatrix stays null if the user cancels or closes the matrix dialog; the old
                // data is then kept, although the user has already confirmed its deletion.
                if (matrix != null) {
                    m_dataModule.setNewData(matrix);
                }
                break;
            // Not reached from okActionPerformed, which filters out -1, while the list has only
            // the two entries.
            default :
        }
    }
}
