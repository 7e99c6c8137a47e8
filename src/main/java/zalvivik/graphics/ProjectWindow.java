/*
 * Shows a project's modules as a fully expanded tree and offers a Project menu plus a button row
 * to add, open, delete, reorder and toggle modules and to edit the project comment. The tree is
 * rebuilt whole from the Project on each projectChanged or repaint call, and the selection is
 * restored by matching module identity. Calls from other threads are first moved onto the event
 * dispatch thread. Actions work on the selected node, and deletes and moves also use the manager
 * stored in its parent node. The constructor registers the panel with its container and adds the
 * Project menu through the project's menu bar container; unloadMenu takes it out again.
 */
package zalvivik.graphics;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import zalvivik.basics.DataModule;
import zalvivik.basics.Module;
import zalvivik.basics.ModuleManager;
import zalvivik.basics.Project;
import zalvivik.basics.ProjectListener;
import zalvivik.components.AddModuleDialog;
import zalvivik.components.IconButton;

/**
 * Shows the modules of a project as a tree and offers what can be done
 * with the project and its modules.
 */
public class ProjectWindow extends JPanel implements ProjectListener
{
    /**
     * Loaded from relative paths, so the images resolve against the working directory; shared by
     * every instance.
     */
    private static ImageIcon s_addIcon = new ImageIcon("images/new.gif");
    private static ImageIcon s_openIcon = new ImageIcon("images/open.gif");
    private static ImageIcon s_deleteIcon = new ImageIcon("images/delete.gif");
    private static ImageIcon s_upIcon = new ImageIcon("images/previous.gif");
    private static ImageIcon s_downIcon = new ImageIcon("images/next.gif");
    private static ImageIcon s_steppingIcon = new ImageIcon("images/step.gif");

    /**
     * Set once in the constructor; every rebuild reads the module list from it.
     */
    private transient Project m_project;
    private transient JTree m_tree;
    private transient JMenu m_projectMenu;

    public ProjectWindow(Project project, ProjectWindowContainer container)
    {
        super(new BorderLayout());
        m_project = project;

        m_tree = new JTree();
        m_tree.setCellRenderer(new ModuleTreeCellRenderer());
        add(new JScrollPane(m_tree), BorderLayout.CENTER);
        // Fills the tree before the actions exist; m_project must already be set because the
        // rebuild reads it.
        projectChanged(null);

        AbstractAction[] actions = {new AddModuleAction(), new OpenWindowAction(), new DeleteModuleAction(),
            new MoveAction("Move module up", s_upIcon, -1), new MoveAction("Move module down", s_downIcon, 1),
            new SteppingAction(), new CommentAction()};
        JPanel buttonPanel = new JPanel();
        m_projectMenu = new JMenu("Project");
        m_projectMenu.setMnemonic('P');
        // Every action goes into the menu, but only actions with an icon get a button, so
        // CommentAction is reachable from the menu alone. Each button's tooltip repeats its
        // action's name.
        for (int i = 0; i < actions.length; i++) {
            m_projectMenu.add(actions[i]);
            if (actions[i].getValue(AbstractAction.SMALL_ICON) != null) {
                IconButton button = new IconButton(actions[i]);
                button.setToolTipText((String) actions[i].getValue(AbstractAction.NAME));
                buttonPanel.add(button);
            }
        }
        add(buttonPanel, BorderLayout.SOUTH);

        container.setProjectWindow(this);
        // The menu is added through the project, not through the container passed in; unloadMenu
        // removes this same JMenu object.
        m_project.getMenuBarContainer().addMenu(m_projectMenu);
    }

    /**
     * Builds the tree anew from the project's modules and keeps the selection.
     */
    public void projectChanged(final ChangeEvent event)
    {
        if (!SwingUtilities.isEventDispatchThread()) { // stepped by the StepThread
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    projectChanged(event);
                }
            });
            return;
        }
        // The selection is read from the old model before setModel replaces the model and clears
        // the selection.
        Module selected = getSelectedModule();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(m_project);
        addNodes(root, m_project.getModules());
        m_tree.setModel(new DefaultTreeModel(root));
        // getRowCount grows as rows expand, so the loop also reaches and expands the nested
        // levels, not only the rows visible at the start.
        for (int row = 0; row < m_tree.getRowCount(); row++) {
            m_tree.expandRow(row);
        }
        // Matching is by identity across all nodes; if a module appears more than once, the last
        // match in breadth-first order stays selected.
        Enumeration e = root.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (selected != null && node.getUserObject() == selected) {
                m_tree.setSelectionPath(new TreePath(node.getPath()));
            }
        }
    }

    /** Also builds the tree anew: a module's name or viewers may have changed. */
    public void repaint()
    {
        // Skips the rebuild for calls made before the constructor has assigned m_tree.
        if (m_tree != null) {
            projectChanged(null);
        }
        super.repaint();
    }

    public void unloadMenu()
    {
        m_project.getMenuBarContainer().removeMenu(m_projectMenu);
    }

    private void addNodes(DefaultMutableTreeNode parent, Vector modules)
    {
        if (modules == null) {
            return;
        }
        Enumeration e = modules.elements();
        while (e.hasMoreElements()) {
            Module module = (Module) e.nextElement();
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(module);
            parent.add(node);
            // A module that lists itself gets a node but is not descended into, which stops that
            // self-loop. Data modules supply children through getModules, other modules through
            // getSubModules, and a null list adds no children.
            if (module != parent.getUserObject()) {
                addNodes(node, module instanceof DataModule ? ((DataModule) module).getModules() : module.getSubModules());
            }
        }
    }

    private Module getSelectedModule()
    {
        TreePath path = m_tree.getSelectionPath();
        if (path == null) {
            return null;
        }
        // The root holds the project itself, so selecting the root yields null unless that object
        // is a Module.
        Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return o instanceof Module ? (Module) o : null;
    }

    /** The manager that holds the selected module: its parent in the tree. */
    private ModuleManager getSelectedManager()
    {
        TreePath path = m_tree.getSelectionPath();
        // Valid only when a module node below the root is selected, since the root has no parent
        // path; callers check getSelectedModule first.
        return (ModuleManager) ((DefaultMutableTreeNode) path.getParentPath().getLastPathComponent()).getUserObject();
    }

    static class ModuleTreeCellRenderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            Object o = ((DefaultMutableTreeNode) value).getUserObject();
            if (o instanceof Module) {
                // The renderer is reused for every row, so the icon and enabled state are set on
                // each call; non-module nodes keep what super set.
                setIcon(((Module) o).getNodeIcon());
                setEnabled(((Module) o).isStepping()); // grey while stepping is off
            }
            return this;
        }
    }

    class AddModuleAction extends AbstractAction
    {
        public AddModuleAction()
        {
            super("Add module...", s_addIcon);
        }

        public void actionPerformed(ActionEvent evt)
        {
            new AddModuleDialog(m_project);
        }
    }

    class OpenWindowAction extends AbstractAction
    {
        public OpenWindowAction()
        {
            super("Open module window", s_openIcon);
        }

        public void actionPerformed(ActionEvent evt)
        {
            Module module = getSelectedModule();
            // Does nothing when the module already has a window, so a second click does not open a
            // duplicate.
            if (module != null && module.getModuleWindow() == null) {
                module.setShowing(true);
                module.newModuleWindow();
            }
        }
    }

    class DeleteModuleAction extends AbstractAction
    {
        public DeleteModuleAction()
        {
            super("Delete module", s_deleteIcon);
        }

        public void actionPerformed(ActionEvent evt)
        {
            TreePath path = m_tree.getSelectionPath(); // removing may rebuild the tree
            Module module = getSelectedModule();
            // Removal goes through the parent node's manager, and windows are discarded only if it
            // reports success.
            if (module != null && getSelectedManager().removeModule(module)) {
                // the windows of the module and of the modules under it
                Enumeration e = ((DefaultMutableTreeNode) path.getLastPathComponent()).breadthFirstEnumeration();
                // The enumeration covers the removed node and all its descendants, and the cast
                // expects every one of them to hold a Module.
                while (e.hasMoreElements()) {
                    ((Module) ((DefaultMutableTreeNode) e.nextElement()).getUserObject()).discardWindows();
                }
                projectChanged(null);
            }
        }
    }

    class MoveAction extends AbstractAction
    {
        /**
         * -1 moves the module up, 1 moves it down.
         */
        private int m_direction;

        public MoveAction(String name, ImageIcon icon, int direction)
        {
            super(name, icon);
            m_direction = direction;
        }

        public void actionPerformed(ActionEvent evt)
        {
            Module module = getSelectedModule();
            if (module != null) {
                ModuleManager manager = getSelectedManager();
                int index = manager.getModules().indexOf(module);
                // Swaps the module with its neighbour in the manager's list: a module at index 2
                // moving up gives swapModules(2, 1).
                manager.swapModules(index, index + m_direction);
                projectChanged(null);
            }
        }
    }

    class SteppingAction extends AbstractAction
    {
        public SteppingAction()
        {
            super("Stepping on/off", s_steppingIcon);
        }

        public void actionPerformed(ActionEvent evt)
        {
            Module module = getSelectedModule();
            if (module != null) {
                module.setStepping(!module.isStepping());
                // A repaint is enough because the renderer reads isStepping on every paint; the
                // tree model itself does not change.
                m_tree.repaint();
            }
        }
    }

    class CommentAction extends AbstractAction
    {
        public CommentAction()
        {
            super("Edit project comment...");
        }

        public void actionPerformed(ActionEvent evt)
        {
            Object comment = JOptionPane.showInputDialog(ProjectWindow.this, "Project comment:",
                    "Edit project comment...", JOptionPane.PLAIN_MESSAGE, null, null, m_project.getComment());
            // A null result means the dialog was cancelled, and the comment stays as it was.
            if (comment != null) {
                m_project.setComment((String) comment);
            }
        }
    }
}
