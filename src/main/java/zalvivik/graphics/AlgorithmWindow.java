/*
 * Shows an algorithm module in a window with a time label and a combo box of data modules, and
 * adds a menu to the shared menu bar while the window has focus. Choosing an entry in the combo
 * box hands that data module to the algorithm, and change events from the module refresh the time
 * label. Each focus gain builds a fresh menu named after the window, passes it to the onLoadMenu
 * hook, and adds it to the menu bar container reached through the module's manager. Focus loss
 * removes the menu held in the field, so that field must still hold the instance added last.
 */
package zalvivik.graphics;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;

import zalvivik.basics.Algorithm;
import zalvivik.basics.DataModule;
import zalvivik.types.ModuleChangeEvent;

public class AlgorithmWindow extends ModuleWindow
{

    private JLabel m_stepTester;
    private JComboBox m_dataModules;
    private JMenu m_algorithmMenu;
    private ModuleWindowContainer m_moduleWindowContainer;


    public AlgorithmWindow(String name, Algorithm alg, Rectangle bounds, ModuleWindowContainer mwc)
    {
        super(name, alg, bounds, mwc);

        m_moduleWindowContainer = mwc;

        m_contentPane.setLayout(new BorderLayout());

        m_stepTester = new JLabel("Time : " + getModule().getTime());

        // The list is filled once here from getDataModules; moduleChanged refreshes only the time
        // label, not this list.
        m_dataModules = new JComboBox(((Algorithm) getModule()).getDataModules());
        m_dataModules.addActionListener(new DataListListener());

        JPanel northPanel = new JPanel();
        northPanel.add(m_stepTester);
        northPanel.add(m_dataModules);
        m_contentPane.add(northPanel, BorderLayout.NORTH);
    }


    public void moduleChanged(ModuleChangeEvent cEvt)
    {
        m_stepTester.setText("Time : " + getModule().getTime());
        revalidate();
        repaint();
    }


    public void onClose()
    {

    }


    public void onFocusGained()
    {
        loadMenu();
    }


    public void onFocusLost()
    {
        getModule().getModuleManager().getMenuBarContainer().removeMenu(m_algorithmMenu);
    }


    private void loadMenu()
    {
        m_algorithmMenu = new JMenu(getName());
        onLoadMenu(m_algorithmMenu);
        getModule().getModuleManager().getMenuBarContainer().addMenu(m_algorithmMenu);
    }


    class DataListListener implements ActionListener
    {

        public DataListListener()
        {

        }


        public void actionPerformed(ActionEvent evt)
        {
            // The selection becomes the algorithm's data module, and the layout is then validated
            // again so the combo box can resize for the new entry.
            DataModule dm = (DataModule) m_dataModules.getSelectedItem();
            ((Algorithm) getModule()).setDataModule(dm);
            m_dataModules.invalidate();
            AlgorithmWindow.this.validate();
        }

    }


    protected ModuleWindowContainer getModuleWindowContainer()
    {
        return this.m_moduleWindowContainer;
    }

 
    /**
     * Hook that loadMenu calls on a new, empty menu just before adding it to the menu bar; it is
     * empty here, so a plain algorithm window adds an empty menu.
     */
    protected void onLoadMenu(JMenu menu)
    {
    
    }
    
    
    protected Algorithm getAlgorithm()
    {
        return (Algorithm) getModule();
    }

}
