/*
 * Lets the user pick an algorithm from a combo box, choose one of its primitive operations in a
 * list, and start or stop a PrimitiveTrigger on it. The combo box is filled once, at construction,
 * with every module of the manager that is an Algorithm. Choosing one calls setAlgorithm, enables
 * the button and installs a fresh list model. The button text also serves as state:
 * actionPerformed reads it to decide between triggering and stopping, and moduleChanged rewrites
 * it from isTriggering() whenever the trigger fires an event.
 */
package zalvivik.modules;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import zalvivik.basics.Algorithm;
import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.ModuleChangeEvent;

public class PrimitiveTriggerWindow extends ModuleWindow implements ActionListener {

    // attributes

    transient PrimitiveTrigger m_primitiveTrigger;
    private transient JList m_commandList;
    private transient JButton m_triggerButton;
    private transient JComboBox m_algorithmBox;

    // constructor

    public PrimitiveTriggerWindow(String s, PrimitiveTrigger pt, Rectangle r, ModuleWindowContainer mwc) {
        super(s, pt, r, mwc);
        m_primitiveTrigger = pt;
        // The model reads the trigger's command array on every query and shows an empty list while
        // that array is null, which holds until an algorithm has been set.
        ListModel commandsModel = new AbstractListModel() {
            public int getSize() {
                if(m_primitiveTrigger.getCommands() == null){
                    return 0;
                } else {
                    return m_primitiveTrigger.getCommands().length;
                }
            }

            public Object getElementAt(int index) {
                if(m_primitiveTrigger.getCommands() == null){
                    return "";
                } else {
                    return ""+m_primitiveTrigger.getCommands()[index];
                }
            }
        };
        m_commandList = new JList(commandsModel);
        m_commandList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_contentPane.add(new JScrollPane(m_commandList), BorderLayout.CENTER);

        m_triggerButton = new JButton("Trigger");
        m_triggerButton.addActionListener(this);
        // The button stays disabled until the combo box reports a choice, so the Trigger branch
        // never runs against a trigger that has no algorithm.
        m_triggerButton.setEnabled(false);
        m_contentPane.add(m_triggerButton, BorderLayout.SOUTH);

        //create a combobox containig all algorithms and add it to the window
        Vector m = m_primitiveTrigger.getModuleManager().getModules();
        Vector a = new Vector();
        for(Enumeration e = m.elements(); e.hasMoreElements();){
            Object o = e.nextElement();
            if(o instanceof Algorithm){
                a.add(o);
            }
        }
        // The listener is added only after the box is built, so the initially shown entry does not
        // reach setAlgorithm and the user has to make a choice.
        m_algorithmBox = new JComboBox(a);
        m_algorithmBox.addActionListener(this);
        m_contentPane.add(m_algorithmBox, BorderLayout.NORTH);
        revalidate();
        repaint();
    }

    /**
     * Installs a new but identical model after the command array has changed. The model never
     * fires change events itself, so replacing it is what makes the list re-read its size and
     * entries.
     */
    private void setModel(){
        ListModel commandsModel = new AbstractListModel() {
            public int getSize() {
                if(m_primitiveTrigger.getCommands() == null){
                    return 0;
                } else {
                    return m_primitiveTrigger.getCommands().length;
                }
            }

            public Object getElementAt(int index) {
                if(m_primitiveTrigger.getCommands() == null){
                    return "";
                } else {
                    return ""+m_primitiveTrigger.getCommands()[index];
                }
            }
        };
        m_commandList.setModel(commandsModel);
    }

    /**
     * Keeps the label and action command in step with the trigger's state, so the button also
     * flips back when a run stops on its own, for example on reaching the trigger operation or
     * when the algorithm is done.
     */
    public void moduleChanged(ModuleChangeEvent cEvt){
        if(m_primitiveTrigger.isTriggering()){
            m_triggerButton.setText("Stop triggering");
            m_triggerButton.setActionCommand("Stop triggering");
            m_triggerButton.invalidate();
        } else {
            m_triggerButton.setText("Trigger");
            m_triggerButton.setActionCommand("Trigger");
            m_triggerButton.invalidate();
        }
        m_triggerButton.revalidate();
        repaint();
    }

    public void actionPerformed(ActionEvent evt){
        if(evt.getSource() == m_triggerButton){
            // m_triggerButton pushed
            if(m_triggerButton.getText().equals("Trigger")){
                // trigger onto the operation selected in m_commandList
                int i = m_commandList.getSelectedIndex();
                // With nothing selected the index is -1 and no run starts, so the button keeps the
                // text Trigger.
                if(i >= 0){
                    // triggerOnOperation itself calls the manager's historyStep, so the first step
                    // happens inside this call.
                    m_primitiveTrigger.triggerOnOperation(m_primitiveTrigger.getCommands()[i]);
                }
                if(m_primitiveTrigger.isTriggering()){ // the run may have stopped already
                    m_triggerButton.setText("Stop triggering");
                    m_triggerButton.setActionCommand("Stop triggering");
                }
            } else {
                // stop triggering
                m_primitiveTrigger.stopTriggering();
                // The text is reset here directly rather than waiting for the event from
                // stopTriggering, so the next press takes the Trigger branch.
                m_triggerButton.setText("Trigger");
                m_triggerButton.setActionCommand("Trigger");
            }
            revalidate();
            repaint();
        } else if (evt.getSource() == m_algorithmBox){
            // m_algorithmBox changed
            Algorithm a = (Algorithm)m_algorithmBox.getSelectedItem();
            // The selected item is null when the box holds no algorithm, and in that case the
            // button stays disabled.
            if(a != null){
                m_primitiveTrigger.setAlgorithm(a);
                m_triggerButton.setEnabled(true);
                // This must follow setAlgorithm, which replaces the command array that the new
                // model reads.
                setModel();
                revalidate();
                repaint();
            }
        }
    }
}
