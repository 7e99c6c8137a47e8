/*
 * Shows a PrimitiveObserver's time in a label above a scrolling list of the observer's modules,
 * with each row drawn by a custom renderer. The list model keeps no copy of the modules: every
 * size and element query goes straight to the observer's getModules(). For that reason, each
 * moduleChanged call rewrites the label text and fires a whole-range contents change, which makes
 * the list query the observer again.
 */
package zalvivik.modules;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import zalvivik.basics.Algorithm;
import zalvivik.basics.Module;
import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.ModuleChangeEvent;

public class PrimitiveObserverWindow extends ModuleWindow {

    // Attribute

    transient private JLabel m_stepTesterLabel;
    transient private Vector m_modules;
    transient private PrimitiveObserver m_primitiveObserver;
    transient private JScrollPane m_scrollPane;
    transient private JList m_moduleList;
    transient private MyListModel m_projectModules;

    // Konstruktoren

    /**
     * Create a Window.
     *
     * @param s name of the window
     */
    public PrimitiveObserverWindow(String s, PrimitiveObserver po, Rectangle r, ModuleWindowContainer mwc) {
        super(s, po, r, mwc);

        // This field must be set before the label and the list model are built, because both read
        // the observer through it.
        m_primitiveObserver = po;
        m_stepTesterLabel = new JLabel("Time : " + m_primitiveObserver.getTime());

        m_contentPane.add(m_stepTesterLabel, BorderLayout.NORTH);

        m_projectModules = new MyListModel(this);
        m_moduleList = new JList(m_projectModules);
        m_moduleList.setCellRenderer(new MyCellRenderer());
        // Five rows fix the preferred height of the scrolling viewport, and longer module lists
        // scroll.
        m_moduleList.setVisibleRowCount(5);

        m_scrollPane = new JScrollPane(m_moduleList);

        m_contentPane.add(m_scrollPane, BorderLayout.CENTER);

        revalidate();
    }

    // Methoden.

    public void moduleChanged(ModuleChangeEvent cEvt) {
        m_stepTesterLabel.setText("Zeit: "+m_primitiveObserver.getTime());
        // The model never notices changes by itself, so without this call the list would keep
        // showing stale rows and stale last commands.
        m_projectModules.fireListChanged();
        repaint();
    }

    /**
     * Class for the ListCellRenderer.
     */
    private class MyCellRenderer extends JPanel implements ListCellRenderer {
        private JLabel indexLabel;
        private JLabel valueToStringLabel;
        private JLabel lastOperationLabel;

        public MyCellRenderer() {
            indexLabel = new JLabel("");
            valueToStringLabel = new JLabel("");
            lastOperationLabel = new JLabel("");

            add(indexLabel);
            add(valueToStringLabel);
            add(lastOperationLabel);
        }

        /**
         * One panel is reused for every row, so all three labels are overwritten on each call. For
         * example, row 3 holding an Algorithm whose last command prints as X shows "3", the
         * module's toString and "last : X". A value that is not a Module shows "(no module)" and a
         * blank last-operation label.
         */
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {
            indexLabel.setText(""+index);
            if(value instanceof Module){
                Module module = (Module)value;
                valueToStringLabel.setText(value.toString());
                if(value instanceof Algorithm){
                    Algorithm algo = (Algorithm)value;
                    lastOperationLabel.setText("last : "+algo.getLastCommand());
                } else {
                    lastOperationLabel.setText("(no algorithm)");
                }
            } else {
                valueToStringLabel.setText("(no module)");
                lastOperationLabel.setText(" ");
            }

            // Selected rows get a gray background and all other rows light gray.
            setBackground(isSelected ? Color.gray : Color.lightGray);
            setForeground(Color.black);
            invalidate();
            return this;
        }
    }

    /**
     * Class for the ListModel.
     */
    static class MyListModel extends AbstractListModel {

        /**
         * Being nested lets the model read the window's private observer field, but the model only
         * works once the window constructor has assigned that field.
         */
        private final PrimitiveObserverWindow window;

        MyListModel(PrimitiveObserverWindow window) {
            this.window = window;
        }

        public int getSize() {
            // The size is read live on each call, so it follows the observer's module collection
            // without any copying.
            return window.m_primitiveObserver.getModules().size();
        }

        public Object getElementAt(int index) {
            return window.m_primitiveObserver.getModules().get(index);
        }

        public void fireListChanged(){
            fireContentsChanged(this, 0, this.getSize()-1);
        }
    }

}
