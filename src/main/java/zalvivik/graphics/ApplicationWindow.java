/*
 * Builds the main frame and places the application's windows in it: a horizontal split whose left
 * side is a vertical split with the project panel on top and the history panel below, and whose
 * right side is a desktop of internal frames for module windows. Other classes reach it through
 * the container interfaces it implements. newMenu must run before any addMenu or removeMenu call,
 * because the menu bar exists only after that call. The File and Help menu actions call back into
 * the Application held from construction to create, load or save histories, open preferences, exit
 * or show help.
 */
package zalvivik.graphics;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import zalvivik.basics.Application;
import zalvivik.basics.Module;
import zalvivik.components.PreferencesDialog;

/**
 * The main window of ZalviVik: the project window above the history window
 * on the left, a desktop for the module windows on the right.
 */
public class ApplicationWindow extends JFrame implements MenuBarContainer,
        HistoryWindowContainer, ProjectWindowContainer, ModuleWindowContainer {

    /**
     * Set once in the constructor; every menu action sends its request here.
     */
    private Application m_application;
    /**
     * Replaced whole by each newMenu call; addMenu inserts before its last menu, which is Help
     * right after newMenu.
     */
    private JMenuBar m_menuBar;
    private JSplitPane m_leftSplitPane;
    private JSplitPane m_mainSplitPane;
    private JDesktopPane m_desktop;

    /**
     * The frame exits the JVM when closed from its title bar; its position and size come from the
     * caller.
     */
    public ApplicationWindow(Application application, Rectangle bounds) {
        super("ZalviVik");
        m_application = application;
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setBounds(bounds);

        m_leftSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        m_desktop = new JDesktopPane();
        m_mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_leftSplitPane, m_desktop);
        getContentPane().add(m_mainSplitPane, BorderLayout.CENTER);
    }

    /**
     * Builds a fresh menu bar with the application's own menus.
     */
    public void newMenu() {
        m_menuBar = new JMenuBar();

        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic('F');
        fileMenu.add(new NewHistoryAction());
        fileMenu.add(new OpenHistoryAction());
        fileMenu.add(new SaveHistoryAction());
        fileMenu.addSeparator();
        fileMenu.add(new PreferencesAction());
        fileMenu.addSeparator();
        fileMenu.add(new ExitAction());
        m_menuBar.add(fileMenu);

        JMenu helpMenu = new JMenu("Help");
        helpMenu.setMnemonic('e');
        helpMenu.add(new HelpAction());
        m_menuBar.add(helpMenu);

        setJMenuBar(m_menuBar);
        validate();
    }

    public void setLeftWindowDivider(int location) {
        // Resets the main split to its components' preferred sizes, then places the left divider
        // at the given pixel position between the project and history panels.
        m_mainSplitPane.resetToPreferredSizes();
        m_leftSplitPane.setDividerLocation(location);
    }

    /** Adds a menu in front of the help menu. */
    public void addMenu(JMenu menu) {
        // Index getMenuCount() - 1 puts the menu just before the last one: with File and Help
        // present the count is 2, so it lands at index 1 between them. Revalidate and repaint make
        // a bar that is already on screen show the change.
        m_menuBar.add(menu, m_menuBar.getMenuCount() - 1);
        m_menuBar.revalidate();
        m_menuBar.repaint();
    }

    public void removeMenu(JMenu menu) {
        m_menuBar.remove(menu);
        m_menuBar.revalidate();
        m_menuBar.repaint();
    }

    public void setHistoryWindow(HistoryWindow historyWindow) {
        replaceLeftWindow(historyWindow, JSplitPane.BOTTOM);
    }

    public void setProjectWindow(ProjectWindow projectWindow) {
        replaceLeftWindow(projectWindow, JSplitPane.TOP);
    }

    /** Puts a new panel in place of the old one and keeps the divider where it is. */
    private void replaceLeftWindow(JComponent window, String position) {
        int location = m_leftSplitPane.getDividerLocation();
        // Adding at TOP or BOTTOM replaces whatever component held that slot, so a new panel swaps
        // out the old one. The divider is read before the add and restored after it because the
        // add can move it.
        m_leftSplitPane.add(window, position);
        m_leftSplitPane.setDividerLocation(location);
    }

    /**
     * Shows the module window in an internal frame of the desktop.
     */
    public void addModuleWindow(final ModuleWindow window, Rectangle bounds) {
        // The four flags make the frame resizable, closable, maximizable and iconifiable; its
        // title is the module window's name.
        final JInternalFrame frame = new JInternalFrame(window.getName(), true, true, true, true);
        frame.getContentPane().add(window, BorderLayout.CENTER);
        frame.setBounds(bounds);
        // Disposing on close fires internalFrameClosed, which passes the close to the window's
        // onClose.
        frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        frame.addInternalFrameListener(new InternalFrameAdapter() {
            // Activation changes are forwarded so the module window learns when it gains or loses
            // focus.
            public void internalFrameActivated(InternalFrameEvent e) {
                window.onFocusGained();
            }

            public void internalFrameDeactivated(InternalFrameEvent e) {
                window.onFocusLost();
            }

            // closed by the user: the module keeps its window closed
            public void internalFrameClosing(InternalFrameEvent e) {
                Module module = window.getModule();
                // Swing fires this only for a close by the user, not for dispose, so frames
                // removed by removeModuleWindow or discardModuleWindows skip it. The identity
                // check skips a window the module has already replaced, so its bounds don't
                // overwrite those of the current one.
                if (module.getModuleWindow() == window) {
                    module.setModuleWindowBounds(false, frame.getBounds());
                }
            }

            public void internalFrameClosed(InternalFrameEvent e) {
                window.onClose();
            }
        });
        m_desktop.add(frame);
        frame.setVisible(true);
    }

    public void removeModuleWindow(ModuleWindow window) {
        // The module window sits in the frame's content pane, so its nearest JInternalFrame
        // ancestor is the frame made by addModuleWindow. Null means it was never added here, and a
        // frame that is already closed is left alone.
        JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, window);
        if (frame != null && !frame.isClosed()) {
            frame.dispose();
        }
    }

    public void discardModuleWindows() {
        // Each frame is disposed, so every module window gets onClose but no bounds are recorded.
        JInternalFrame[] frames = m_desktop.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].dispose();
        }
    }

    private File chooseFile(boolean save) {
        // Starts in the working directory; a cancelled dialog yields null, which both history
        // actions treat as doing nothing.
        JFileChooser chooser = new JFileChooser(new File("."));
        int result = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
        return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    class NewHistoryAction extends AbstractAction {
        public NewHistoryAction() {
            super("New history");
        }

        public void actionPerformed(ActionEvent evt) {
            // Stepping stops and the old windows are discarded before the application replaces the
            // history.
            m_application.getHistory().setStepping(false);
            m_application.getHistory().discardWindows();
            m_application.newHistory();
        }
    }

    class OpenHistoryAction extends AbstractAction {
        public OpenHistoryAction() {
            super("Open history...");
        }

        public void actionPerformed(ActionEvent evt) {
            File f = chooseFile(false);
            if (f == null) {
                return;
            }
            m_application.getHistory().setStepping(false);
            m_application.getHistory().discardWindows();
            // The old windows are already gone when loading fails, so fresh ones are built before
            // the error is shown.
            if (!m_application.loadHistory(f)) {
                m_application.newWindows();
                JOptionPane.showMessageDialog(ApplicationWindow.this, "History could not be opened!",
                        "Open history...", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    class SaveHistoryAction extends AbstractAction {
        public SaveHistoryAction() {
            super("Save history as...");
        }

        public void actionPerformed(ActionEvent evt) {
            File f = chooseFile(true);
            // saveHistory runs only when a file was chosen.
            if (f != null && !m_application.saveHistory(f)) {
                JOptionPane.showMessageDialog(ApplicationWindow.this, "History could not be saved!",
                        "Save history as...", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    class PreferencesAction extends AbstractAction {
        public PreferencesAction() {
            super("Preferences...");
        }

        public void actionPerformed(ActionEvent evt) {
            // The dialog gets this frame as owner, along with the current history.
            new PreferencesDialog(ApplicationWindow.this, m_application.getHistory());
        }
    }

    class ExitAction extends AbstractAction {
        public ExitAction() {
            super("Exit");
        }

        public void actionPerformed(ActionEvent evt) {
            m_application.exit();
        }
    }

    class HelpAction extends AbstractAction {
        public HelpAction() {
            super("Help...");
        }

        public void actionPerformed(ActionEvent evt) {
            m_application.getHelpSet().createHelpBroker().setDisplayed(true);
        }
    }
}
