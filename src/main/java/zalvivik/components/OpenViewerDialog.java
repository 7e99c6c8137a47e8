/*
 * A modal dialog that lists the modules returned by a ModuleManager in a single-selection list.
 * Pressing Open asks the selected module to open a new window of its own, and then both Open and
 * Cancel close the dialog. The constructor builds the list before jbInit runs, because jbInit
 * places that list inside a scroll pane.
 */
package zalvivik.components;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import zalvivik.basics.Module;
import zalvivik.basics.ModuleManager;

public class OpenViewerDialog extends JDialog
{
	// Create layout & sub-panels
	private JPanel m_exitPanel = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JButton m_okButton = new JButton();
	private JButton m_cancelButton = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel m_viewerPanel = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JLabel m_openLabel = new JLabel();
    private JList m_viewerList;
    /**
     * Holds the Vector from getModules as it was returned; the JList below is built directly on
     * it.
     */
    private Vector m_viewerModules;

    public OpenViewerDialog(ModuleManager mm)
    {
        m_viewerModules = mm.getModules();
        // The list shows each entry using that entry's toString.
        m_viewerList = new JList(m_viewerModules);
        m_viewerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        try
        {
            // Any exception from the layout code is only printed, so the dialog can still open
            // with only part of its layout built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception
    {
        this.setModal(true);
        this.setTitle("Open Viewer ...");
        this.getContentPane().setLayout(borderLayout1);
        m_exitPanel.setLayout(flowLayout1);

        m_okButton.setText("Open");
        m_okButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            { okActionPerformed(e); }
        } );
        m_cancelButton.setText("Cancel");
        m_cancelButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            { cancelActionPerformed(e); }
        } );
        m_viewerPanel.setLayout(gridLayout1);
        // With two rows and no fixed column count, the label sits above the scrolled list and each
        // gets half of the height.
        gridLayout1.setRows(2);
        
        m_openLabel.setText("Open Viewer :");


        this.getContentPane().add(m_exitPanel, BorderLayout.SOUTH);
        m_exitPanel.add(m_okButton, null);
        m_exitPanel.add(m_cancelButton, null);
        this.getContentPane().add(m_viewerPanel, BorderLayout.CENTER);
        m_viewerPanel.add(m_openLabel, null);
        m_viewerPanel.add(new JScrollPane(m_viewerList), null);
        
        this.setBounds(50, 50, 300, 200);
    }
    
    void okActionPerformed(ActionEvent e)
    {
        // When nothing is selected, Open simply closes the dialog without opening anything.
        if (m_viewerList.getSelectedValue()!= null)
            openSelectedViewer();
        this.dispose();
    }

    void cancelActionPerformed(ActionEvent e)
    {
        this.dispose();
    }
    
    private void openSelectedViewer()
    {
        Module m;
        // The cast assumes that every list entry is a Module; any other entry would throw a
        // ClassCastException before dispose is reached.
        m = (Module)m_viewerList.getSelectedValue();
        m.newModuleWindow();
        
    }

}
