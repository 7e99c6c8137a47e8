/*
 * Shows a History's saved projects in a two-column table (time and an editable comment) and drives
 * that History through toolbar buttons, a menu-bar menu and a right-click popup. Every control is
 * an Action holding a back-reference to this window, and each calls a History method, using the
 * table's selected row as the project index where one is needed. The table model reads straight
 * from History on every call, so the save and delete actions fire a data change to redraw it. The
 * slider feeds History's delay time. The constructor must build m_table before loadMenu, which
 * attaches the popup and mouse listener to it.
 */
package zalvivik.graphics;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import zalvivik.basics.History;
import zalvivik.basics.Project;
import zalvivik.components.IconButton;
import zalvivik.components.Slider;

public class HistoryWindow extends JPanel
          implements ActionListener
{
    /**
     * Package-private so the static nested action classes can reach it through their window
     * reference.
     */
    transient History m_history;

    /**
     * Row n of this table shows History's project n, so a selected row index is passed unchanged
     * to History methods.
     */
    private transient JTable m_table;
    /**
     * Its value becomes the History delay time, both on every change and each time stepping is
     * started.
     */
    private transient Slider m_slider;

    /**
     * Static, so each image is loaded once and shared by every action instance; the play button
     * swaps between nextIcon and pauseIcon at run time.
     */
    private static ImageIcon firstIcon = new ImageIcon("images/first.gif");
    private static ImageIcon previousIcon = new ImageIcon("images/previous.gif");
    private static ImageIcon undoIcon = new ImageIcon("images/undo.gif");
    private static ImageIcon stepIcon = new ImageIcon("images/step.gif");
    private static ImageIcon nextIcon = new ImageIcon("images/next.gif");
    private static ImageIcon lastIcon = new ImageIcon("images/last.gif");
    private static ImageIcon pauseIcon = new ImageIcon("images/pause.gif");
    private static ImageIcon loadIcon = new ImageIcon("images/open.gif");
    private static ImageIcon saveIcon = new ImageIcon("images/save.gif");
    private static ImageIcon deleteIcon = new ImageIcon("images/delete.gif");

    /**
     * Kept as fields so HistoryPopupMenuListener can enable or disable them; each menu-bar item
     * has a twin in the popup.
     */
    private transient JMenu m_historyMenu;
    private transient JPopupMenu m_historyPopupMenu;
    private transient JMenuItem m_historyPreviousItem;
    private transient JMenuItem m_historyUndoItem;
    private transient JMenuItem m_historyStepItem;
    private transient JMenuItem m_historyNextItem;
    private transient JMenuItem m_historyLoadItem;
    private transient JMenuItem m_historySaveItem;
    private transient JMenuItem m_historyDeleteItem;
    private transient JMenuItem m_historyPreviousPopupItem;
    private transient JMenuItem m_historyUndoPopupItem;
    private transient JMenuItem m_historyStepPopupItem;
    private transient JMenuItem m_historyNextPopupItem;
    private transient JMenuItem m_historyLoadPopupItem;
    private transient JMenuItem m_historySavePopupItem;
    private transient JMenuItem m_historyDeletePopupItem;

    public HistoryWindow(History history, HistoryWindowContainer windowContainer)
    {
      m_history = history;

      m_slider = new Slider(0, 1000, 100, new SpeedChanged());

      setLayout(new BorderLayout());

      JPanel cdPanel = new JPanel();
      IconButton prevActionButton = new IconButton(new previousAction(this));
      prevActionButton.setToolTipText("Load previous saved project");
      cdPanel.add(prevActionButton);
      IconButton undoActionButton = new IconButton(new undoAction(this));
      undoActionButton.setToolTipText("Undo last step");
      cdPanel.add(undoActionButton);
      IconButton stepActionButton = new IconButton(new stepAction(this));
      stepActionButton.setToolTipText("Step");
      cdPanel.add(stepActionButton);
      // This tooltip is only the initial text; changePlayAction rewrites the icon and tooltip on
      // each click.
      IconButton changePlayActionButton = new IconButton(new changePlayAction(this));
      changePlayActionButton.setToolTipText("Start stepping");
      cdPanel.add(changePlayActionButton);
      IconButton nextActionButton = new IconButton(new nextAction(this));
      nextActionButton.setToolTipText("Load next saved project");
      cdPanel.add(nextActionButton);
      cdPanel.add(m_slider);
      add(cdPanel, BorderLayout.NORTH);

      // Holds no data of its own: every call asks History, so after History changes size the model
      // must fire a change event.
      TableModel dataModel = new AbstractTableModel() {
         public int getColumnCount() { return 2; }
         public int getRowCount() {
                 return m_history.getHistorySize();
         }

         public Object getValueAt(int row, int col) {
           // A missing project shows as an empty string in both columns.
           Project p = m_history.getProject(row);
           if (p == null)
                 return "";
           else {
                 // Column 0 is the project time, boxed as Integer; any other column shows the
                 // comment.
                 if (col == 0)
                           return new Integer(p.getTime());
                  else
                          return p.getComment();
           }
         }
         public String getColumnName(int columnIndex) {
          if (columnIndex == 0)
                    return "Zeit";
           else
                    if (columnIndex == 1)
                            return "Projekt";
                     else
                            return "";
         }
         // Only the comment column can be edited; the time column is read-only.
         public boolean isCellEditable(int rowIndex, int columnIndex) {
          if (columnIndex == 1)
                return true;
           else
                return false;
         }
         // Edits are written back into the Project; values that are not Strings, and rows with no
         // project, are dropped without notice.
         public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
          if (columnIndex == 1) {
                 if (aValue instanceof String) {
                          Project p = m_history.getProject(rowIndex);
                          if (p == null)
                           return;
                      p.setComment((String)aValue);
                  }
           }
         }
      };
      m_table = new JTable(dataModel);
      m_table.setRowSelectionAllowed(true);
      m_table.setColumnSelectionAllowed(false);
      m_table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Finds the time column by its header name and caps it at 45 pixels, so extra width goes to
      // the comment column.
      TableColumn col = m_table.getColumn(m_table.getColumnName(0));
      col.setWidth(45);
      col.setPreferredWidth(45);
      col.setMaxWidth(45);
      JScrollPane scrollpane = new JScrollPane(m_table);
      add(scrollpane, BorderLayout.CENTER);
      // Catches clicks in the empty area of the scroll pane below the rows; since the source is
      // then not the table, the adapter clears the selection.
      scrollpane.addMouseListener(new HistoryMouseAdapter(this));

      /* initialization of panel with the history buttons */
      cdPanel = new JPanel();
      IconButton loadActionButton = new IconButton(new loadAction(this));
      loadActionButton.setToolTipText("Load selected project");
      cdPanel.add(loadActionButton);
      IconButton saveActionButton = new IconButton(new saveAction(this));
      saveActionButton.setToolTipText("Save current project");
      cdPanel.add(saveActionButton);
      IconButton delActionButton = new IconButton(new deleteAction(this));
      delActionButton.setToolTipText("Delete selected project");
      cdPanel.add(delActionButton);
      add(cdPanel, BorderLayout.SOUTH);

      // The container gets the window before loadMenu runs, while the menus are still unbuilt.
      windowContainer.setHistoryWindow(this);
      // Has to follow the table setup, because loadMenu attaches the popup and a mouse listener to
      // m_table.
      loadMenu();
    }

    /**
     * Changes only the slider's bounds; the two getters below read them back from the slider.
     */
    public void setDelayTimeProperties(int min, int max)
    {
       m_slider.setMinimum(min);
       m_slider.setMaximum(max);
    }

    public int getDelayTimeMinimum()
    {
       return(m_slider.getMinimum());
    }

    public int getDelayTimeMaximum()
    {
       return(m_slider.getMaximum());
    }

  /**
   * Required by ActionListener; it does nothing because each control carries its own Action.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * Creates a separate Action instance for every item, so toggling a menu item's enabled state
   * leaves the toolbar buttons untouched.
   */
  private void loadMenu()
  {
    m_historyMenu = new JMenu("History");
    m_historyMenu.setMnemonic('H');
    m_historyLoadItem = m_historyMenu.add(new loadAction(this));
    m_historySaveItem = m_historyMenu.add(new saveAction(this));
    m_historyDeleteItem = m_historyMenu.add(new deleteAction(this));
    m_historyMenu.addSeparator();
    m_historyPreviousItem = m_historyMenu.add(new previousAction(this));
    m_historyNextItem = m_historyMenu.add(new nextAction(this));
    m_historyMenu.addSeparator();
    m_historyStepItem = m_historyMenu.add(new stepAction(this));
    m_historyUndoItem = m_historyMenu.add(new undoAction(this));
    // Refreshes the enabled state of the items each time the History menu in the menu bar opens.
    m_historyMenu.getPopupMenu().addPopupMenuListener(new HistoryPopupMenuListener());
    m_history.getMenuBarContainer().addMenu(m_historyMenu);

    m_historyPopupMenu = new JPopupMenu("History");
    m_historyLoadPopupItem = m_historyPopupMenu.add(new loadAction(this));
    m_historySavePopupItem = m_historyPopupMenu.add(new saveAction(this));
    m_historyDeletePopupItem = m_historyPopupMenu.add(new deleteAction(this));
    m_historyPopupMenu.addSeparator();
    m_historyPreviousPopupItem = m_historyPopupMenu.add(new previousAction(this));
    m_historyNextPopupItem = m_historyPopupMenu.add(new nextAction(this));
    m_historyPopupMenu.addSeparator();
    m_historyStepPopupItem = m_historyPopupMenu.add(new stepAction(this));
    m_historyUndoPopupItem = m_historyPopupMenu.add(new undoAction(this));
    // Uses the same refresh for the right-click popup, so both menus always agree.
    m_historyPopupMenu.addPopupMenuListener(new HistoryPopupMenuListener());

    // The popup is a child of the table and is shown by HistoryMouseAdapter on right clicks.
    m_table.add(m_historyPopupMenu);
    m_table.addMouseListener(new HistoryMouseAdapter(this));
  }

    class SpeedChanged implements ChangeListener {
    public void stateChanged(ChangeEvent evt) {
        JSlider source = (JSlider) evt.getSource();

        int value = source.getValue();
        // The History delay follows the slider on every change, including changes made while
        // stepping.
        m_history.setDelayTime(value);
    }
  }

  static class HistoryMouseAdapter extends MouseAdapter
  {
      private final HistoryWindow historyWindow;

      HistoryMouseAdapter(HistoryWindow historyWindow)
    {
          this.historyWindow = historyWindow;
      }

      /**
       * Shared by the table and its scroll pane, so it tells them apart by the event source.
       */
      public void mouseClicked(MouseEvent e)
      {
          // The exact equality means a right click with no modifier key held; for example, a
          // Shift+right click does not open the popup.
          if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
                 {
              if (e.getSource() == historyWindow.m_table)
              {
                  // rowAtPoint gives -1 when the click is below the last row; the current
                  // selection is then left as it is.
                  int selRow = historyWindow.m_table.rowAtPoint(e.getPoint());
                  if (selRow != -1)
                 {
                     historyWindow.m_table.setRowSelectionInterval(selRow, selRow);
                  }
          }
                  else
                 {
                  historyWindow.m_table.clearSelection();
              }

              // Opens the popup at the click point, relative to whichever component received the
              // click.
              historyWindow.m_historyPopupMenu.show((JComponent)e.getSource(), e.getX(), e.getY());
          }
    }
  }

    class HistoryPopupMenuListener implements PopupMenuListener {
      public void popupMenuCanceled(PopupMenuEvent e) {
      }
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      }
      /**
       * Load, delete, previous and next need exactly one selected row; save, step and undo are
       * never disabled here. With no row selected, both menus grey out those four items.
       */
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        boolean active = false;

        if (m_table.getSelectedRowCount() == 1)
          active = true;

    m_historyDeleteItem.setEnabled(active);
    m_historyDeletePopupItem.setEnabled(active);
        m_historyLoadItem.setEnabled(active);
    m_historyLoadPopupItem.setEnabled(active);
        m_historyNextItem.setEnabled(active);
    m_historyNextPopupItem.setEnabled(active);
        m_historyPreviousItem.setEnabled(active);
    m_historyPreviousPopupItem.setEnabled(active);
      }
  }

    /**
     * Each action class stores the window it acts on, because the static class has no enclosing
     * instance.
     */
    static class previousAction extends AbstractAction
    {
      private final HistoryWindow historyWindow;

      public previousAction(HistoryWindow historyWindow)
        {
          super("Load previous project", firstIcon);
          this.historyWindow = historyWindow;
        }
        public void actionPerformed(ActionEvent evt){
          // Loads the project one row above the selection; for example, with row 3 selected it
          // loads 2 and selects row 2, but only if loadProject reports success.
          int i = historyWindow.m_table.getSelectedRow();
          if (historyWindow.m_history.loadProject(i-1))
            historyWindow.m_table.setRowSelectionInterval(i-1, i-1);
        }
    }

    static class undoAction extends AbstractAction
    {
      private final HistoryWindow historyWindow;

      public undoAction(HistoryWindow historyWindow)
        {
          super("undo", undoIcon);
          this.historyWindow = historyWindow;
        }
        public void actionPerformed(ActionEvent evt){
          // Needs no selection: undo is passed straight to History.
          historyWindow.m_history.undo();
        }
    }

    static class stepAction extends AbstractAction
    {
      private final HistoryWindow historyWindow;

      public stepAction(HistoryWindow historyWindow)
        {
          super("Step project", stepIcon);
          this.historyWindow = historyWindow;
        }
        public void actionPerformed(ActionEvent evt){
          historyWindow.m_history.step();
        }
    }

    static class changePlayAction extends AbstractAction
    {
      private final HistoryWindow historyWindow;

      public changePlayAction(HistoryWindow historyWindow)
        {
          super("Durchlauf start/stop", nextIcon);
          this.historyWindow = historyWindow;
        }
        public void actionPerformed(ActionEvent evt){
          // Toggles stepping and updates the clicked button's icon and tooltip to match, which
          // relies on the source being a JButton.
          if (historyWindow.m_history.isStepping())
               {
                  historyWindow.m_history.setStepping(false);
                  ((JButton)evt.getSource()).setIcon(nextIcon);
                  ((JButton)evt.getSource()).setToolTipText("Start stepping");
          }
               else
               {
                  ((JButton)evt.getSource()).setIcon(pauseIcon);
                  ((JButton)evt.getSource()).setToolTipText("Stop stepping");
                  historyWindow.m_history.setStepping(true);
                  // Passes the current slider value when stepping starts, so History gets the
                  // delay even if the slider never moved.
                  historyWindow.m_history.setDelayTime(historyWindow.m_slider.getValue());
          }
      }
    }

    static class nextAction extends AbstractAction
    {
        private final HistoryWindow historyWindow;

      public nextAction(HistoryWindow historyWindow)
        {
          super("Load next project state", lastIcon);
          this.historyWindow = historyWindow;
        }
        public void actionPerformed(ActionEvent evt){
           // Moves one row down; with no row selected, getSelectedRow gives -1, so this loads row
           // 0.
           int i = historyWindow.m_table.getSelectedRow();
           i++;
          if (historyWindow.m_history.loadProject(i))
            historyWindow.m_table.setRowSelectionInterval(i, i);
        }
    }

    static class loadAction extends AbstractAction
    {
        private final HistoryWindow historyWindow;

      public loadAction(HistoryWindow historyWindow)
        {
          super("Load Project state", loadIcon);
          this.historyWindow = historyWindow;
        }
        public void actionPerformed(ActionEvent evt){
        // Loads the selected row's project and shows an error dialog when History reports failure.
        if (!historyWindow.m_history.loadProject(historyWindow.m_table.getSelectedRow()))
        {
            JOptionPane.showMessageDialog(null,
                                 "Fehler beim Wiederherstellen des Projekts!",
                                 "Projekt laden...",
                                 JOptionPane.ERROR_MESSAGE);
        }
     }
  }

    static class saveAction extends AbstractAction
    {
        private final HistoryWindow historyWindow;

      public saveAction(HistoryWindow historyWindow)
        {
          super("Save Project state", saveIcon);
          this.historyWindow = historyWindow;
        }
        public void actionPerformed(ActionEvent evt){
        // A failed save only shows a dialog; the table is refreshed in either case.
        if (!historyWindow.m_history.saveProject())
        {
            JOptionPane.showMessageDialog(null,
                                 "Fehler beim Speichern des Projekts!",
                                 "Projekt speichern...",
                                 JOptionPane.ERROR_MESSAGE);
          }
        ((AbstractTableModel) historyWindow.m_table.getModel()).fireTableDataChanged();
        // Re-lays out the table and panel because the row count may have changed.
        historyWindow.m_table.invalidate();
        historyWindow.revalidate();
      }
    }

    static class deleteAction extends AbstractAction
    {
        private final HistoryWindow historyWindow;

      public deleteAction(HistoryWindow historyWindow)
        {
          super("Delete selected project", deleteIcon);
          this.historyWindow = historyWindow;
        }
        public void actionPerformed(ActionEvent evt){
        // Passes the selected row index, which is -1 when nothing is selected.
        historyWindow.m_history.deleteProject(historyWindow.m_table.getSelectedRow());
        ((AbstractTableModel) historyWindow.m_table.getModel()).fireTableDataChanged();
        historyWindow.m_table.invalidate();
        historyWindow.revalidate();
      }
    }
}
