/*
 * Exercises the main window as a user would: each test starts a fresh application, finds the
 * menus, panels and dialogs through Gui, clicks menu items on the event thread and then checks the
 * project, the history and the open windows. Actions that open a modal dialog are clicked later so
 * the test thread can find the dialog, fill its fields and press its buttons. Several tests raise
 * the history's undo size, and close sets it back to zero before all windows are disposed.
 */
package zalvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalvivik.basics.Application;
import zalvivik.basics.DataModule;
import zalvivik.basics.History;
import zalvivik.basics.Project;
import zalvivik.components.AddModuleDialog;
import zalvivik.components.PreferencesDialog;
import zalvivik.graphics.ApplicationWindow;
import zalvivik.graphics.HistoryWindow;
import zalvivik.graphics.ProjectWindow;
import zalvivik.modules.BubbleSort;
import zalvivik.modules.DummyAlgorithm2;

/** Jobs 1 to 6: the main window, its menus, the project and the history panel. */
public class ApplicationTest {

	/**
	 * Set by start before each test.
	 */
	private Application m_application;
	private ApplicationWindow m_window;
	private JMenuBar m_menuBar;

	@Before
	public void start() throws Exception {
		// The window is looked up only after the application exists, and its menu bar is taken
		// once for all menu clicks of the test.
		m_application = Gui.start();
		m_window = Gui.waitFor(ApplicationWindow.class);
		m_menuBar = m_window.getJMenuBar();
	}

	@After
	public void close() throws Exception {
		// Some tests raise the undo size to 2 or 3; it is set back to zero here, before every
		// window is disposed.
		m_application.getHistory().setUndoSize(0);
		Gui.closeAll();
	}

	/**
	 * Read through the current history on each call, since New history and loading a history may
	 * install a different project.
	 */
	private Project project() {
		return m_application.getHistory().getProject();
	}

	@Test
	public void startShowsMenusPanelsAndDesktop() {
		// Each menu title is followed by a space, so the expected string ends with one.
		String menus = "";
		for (int i = 0; i < m_menuBar.getMenuCount(); i++) {
			menus += m_menuBar.getMenu(i).getText() + " ";
		}
		assertEquals("File History Project Help ", menus);
		assertEquals(1, Gui.find(m_window, ProjectWindow.class).size());
		assertEquals(1, Gui.find(m_window, HistoryWindow.class).size());
		assertEquals(1, Gui.find(m_window, JDesktopPane.class).size());
	}

	@Test
	public void historySavedToFileOpensAgainAndNewHistoryIsEmpty() throws Exception {
		// The temporary file is deleted when the virtual machine exits.
		File f = File.createTempFile("history", ".zvh");
		f.deleteOnExit();
		Gui.run(() -> project().addModule(new DataModule(project())));
		assertTrue(m_application.saveHistory(f));

		// New history empties the project, as the assertion after it confirms.
		Gui.run(() -> Gui.menuItem(m_menuBar, "File", "New history").doClick());
		assertEquals(0, project().getModules().size());

		// Loading runs on the event thread through Gui.call, which hands back its boolean result.
		assertTrue(Gui.call(() -> m_application.loadHistory(f)));
		assertEquals(1, project().getModules().size());
		// The project tree's root has exactly one child after the load, so the tree was rebuilt
		// for the loaded project.
		assertEquals(1, Gui.find(m_window, JTree.class).get(0).getModel().getChildCount(
				Gui.find(m_window, JTree.class).get(0).getModel().getRoot()));
	}

	@Test
	public void openingAFileThatHoldsNoHistoryFailsAndKeepsTheHistory() throws Exception {
		// A plain text file is no saved history: loading fails, and the history object is still
		// the same one.
		File f = Gui.write("history", "no history");
		History history = m_application.getHistory();
		assertFalse(Gui.call(() -> m_application.loadHistory(f)));
		assertSame(history, m_application.getHistory());
	}

	@Test
	public void preferencesSetDelayRangeAndUndoSize() throws Exception {
		Gui.clickLater(Gui.menuItem(m_menuBar, "File", "Preferences..."));
		PreferencesDialog dialog = Gui.waitFor(PreferencesDialog.class);
		Gui.run(() -> {
			// By the assertions below, field 0 is the minimum delay, field 1 the maximum delay and
			// field 2 the undo size.
			List<JTextField> fields = Gui.find(dialog, JTextField.class);
			fields.get(0).setText("10");
			fields.get(1).setText("500");
			fields.get(2).setText("3");
			Gui.button(dialog, "OK").doClick();
		});
		HistoryWindow historyWindow = m_application.getHistory().getHistoryWindow();
		assertEquals(10, historyWindow.getDelayTimeMinimum());
		assertEquals(500, historyWindow.getDelayTimeMaximum());
		assertEquals(3, m_application.getHistory().getUndoSize());

		// Second pass: the text "three" in the undo size field is invalid, so OK shows a message
		// and leaves the dialog open.
		Gui.clickLater(Gui.menuItem(m_menuBar, "File", "Preferences..."));
		PreferencesDialog again = Gui.waitFor(PreferencesDialog.class);
		Gui.run(() -> {
			Gui.find(again, JTextField.class).get(0).setText("20");
			Gui.find(again, JTextField.class).get(2).setText("three");
		});
		Gui.clickLater(Gui.button(again, "OK"));
		// The preferences dialog is itself a showing dialog, so it is excluded to find the message
		// above it.
		JDialog message = Gui.waitFor(JDialog.class, again);
		Gui.run(() -> Gui.button(message, "OK").doClick());
		assertTrue(again.isShowing());
		// The new minimum of 20 is not applied either, so an invalid field leaves every value as
		// it was.
		assertEquals(10, historyWindow.getDelayTimeMinimum());
		Gui.run(() -> Gui.button(again, "Cancel").doClick());
	}

	@Test
	public void helpMenuShowsTheHelpSet() throws Exception {
		HelpSet hs = m_application.getHelpSet();
		// The help set must map the identifier "intro" before the menu is used.
		assertTrue(hs.getCombinedMap().isValidID("intro", hs));
		Gui.run(() -> Gui.menuItem(m_menuBar, "Help", "Help...").doClick());
		boolean shown = false;
		// Polls up to 100 times, 50 ms apart, about 5 seconds, for a showing frame with the help
		// title.
		for (int i = 0; i < 100 && !shown; i++) {
			Thread.sleep(50);
			for (Frame frame : Frame.getFrames()) {
				shown |= frame.isShowing() && "ZalviVik Help".equals(frame.getTitle());
			}
		}
		assertTrue(shown);
	}

	@Test
	public void projectPanelAddsOpensMovesTogglesAndDeletesModules() throws Exception {
		Gui.clickLater(Gui.menuItem(m_menuBar, "Project", "Add module..."));
		AddModuleDialog dialog = Gui.waitFor(AddModuleDialog.class);
		Gui.run(() -> {
			// Picks the first two entries of the module list; the assertions below show these add
			// a DataModule and a BubbleSort.
			Gui.find(dialog, JList.class).get(0).setSelectedIndices(new int[] {0, 1});
			Gui.button(dialog, "OK").doClick();
		});
		Gui.waitUntil(() -> project().getModules().size() == 2);
		Object data = project().getModules().get(0);
		Object sort = project().getModules().get(1);
		assertTrue(data instanceof DataModule);
		assertTrue(sort instanceof BubbleSort);

		JTree tree = Gui.find(m_window, JTree.class).get(0);
		Gui.run(() -> {
			// Row 2 shows the sort, which the three menu items then open, move above the data
			// module and switch from stepping to not stepping.
			tree.setSelectionRow(2);
			Gui.menuItem(m_menuBar, "Project", "Open module window").doClick();
			Gui.menuItem(m_menuBar, "Project", "Move module up").doClick();
			Gui.menuItem(m_menuBar, "Project", "Stepping on/off").doClick();
		});
		JInternalFrame frame = Gui.find(m_window, JInternalFrame.class).get(0);
		assertEquals("BubbleSort", frame.getTitle());
		assertSame(sort, project().getModules().get(0));
		assertFalse(((BubbleSort) sort).isStepping());

		// Deleting the selected sort removes it from the project and closes its window.
		Gui.run(() -> Gui.menuItem(m_menuBar, "Project", "Delete module").doClick());
		assertEquals(1, project().getModules().size());
		assertTrue(frame.isClosed());

		// Clicked later because the comment is asked for in a modal dialog; the comment is set
		// only after that dialog returns, hence the wait.
		Gui.clickLater(Gui.menuItem(m_menuBar, "Project", "Edit project comment..."));
		JDialog input = Gui.waitFor(JDialog.class);
		Gui.run(() -> {
			Gui.find(input, JTextField.class).get(0).setText("Sortieren");
			Gui.button(input, "OK").doClick();
		});
		Gui.waitUntil(() -> "Sortieren".equals(project().getComment()));
		assertEquals("Sortieren", project().getComment());
	}

	@Test
	public void closingAModuleWindowKeepsItClosedWhenWindowsAreRebuilt() throws Exception {
		// The module's window is open when the test starts; closing it clears the module's showing
		// flag, and rebuilding the windows then leaves it closed.
		DataModule data = Gui.call(() -> {
			DataModule dm = new DataModule(project());
			project().addModule(dm);
			dm.setShowing(true);
			dm.newModuleWindow();
			return dm;
		});
		JInternalFrame frame = Gui.find(m_window, JInternalFrame.class).get(0);
		Gui.run(frame::doDefaultCloseAction);
		assertFalse(data.isShowing());
		Gui.run(() -> m_application.getHistory().restoreWindows());
		assertEquals(0, Gui.find(m_window, JInternalFrame.class).size());
	}

	@Test
	public void historyPanelStepsSavesLoadsAndUndoes() throws Exception {
		// Data 3 1 2 with a BubbleSort bound to it and an undo size of 2.
		BubbleSort sort = Gui.call(() -> {
			DataModule dm = new DataModule(project());
			dm.setNewData(Gui.vector(3, 1, 2));
			BubbleSort bs = new BubbleSort(project());
			project().addModule(dm);
			project().addModule(bs);
			bs.setDataModule(dm);
			m_application.getHistory().setUndoSize(2);
			return bs;
		});
		Gui.run(() -> {
			// Step, save, step: the project time becomes 2 and the history holds one saved state.
			Gui.menuItem(m_menuBar, "History", "Step project").doClick();
			Gui.menuItem(m_menuBar, "History", "Save Project state").doClick();
			Gui.menuItem(m_menuBar, "History", "Step project").doClick();
		});
		assertEquals(2, project().getTime());
		assertEquals(1, m_application.getHistory().getHistorySize());

		// Undo goes back one step, to time 1.
		Gui.run(() -> Gui.menuItem(m_menuBar, "History", "undo").doClick());
		assertEquals(1, project().getTime());

		JTable table = Gui.find(m_window, JTable.class).get(0);
		// One more step brings the time to 2; loading the saved state in row 0 brings it back to
		// 1, the time at which it was saved.
		Gui.run(() -> {
			Gui.menuItem(m_menuBar, "History", "Step project").doClick();
			table.setRowSelectionInterval(0, 0);
			Gui.menuItem(m_menuBar, "History", "Load Project state").doClick();
		});
		assertEquals(1, project().getTime());
		assertNotNull(sort);

		// A second save gives the table two rows; there is no state before row 0 or after row 1,
		// so both loads leave the selection at row 1.
		Gui.run(() -> {
			Gui.menuItem(m_menuBar, "History", "Save Project state").doClick();
			table.setRowSelectionInterval(0, 0);
			Gui.menuItem(m_menuBar, "History", "Load previous project").doClick(); // none before the first
			table.setRowSelectionInterval(1, 1);
			Gui.menuItem(m_menuBar, "History", "Load next project state").doClick(); // none after the last
		});
		assertEquals(1, table.getSelectedRow());

		// The play button is found by its text or its tooltip; it runs until the time reaches 4
		// and is then clicked again to stop.
		JButton play = (JButton) Gui.button(m_window, "Start stepping");
		Gui.run(play::doClick);
		Gui.waitUntil(() -> project().getTime() >= 4);
		Gui.run(play::doClick);
		assertTrue(project().getTime() >= 4);
		assertFalse(m_application.getHistory().isStepping());
	}

	@Test
	public void undoCopiesLeaveTheHistoryOutSoSavedHistoriesStaySmall() throws Exception {
		File f = File.createTempFile("history", ".zvh");
		f.deleteOnExit();
		// With an undo size of 3, the history is saved after the third step (i = 2, sizes[0]) and
		// after the twelfth (i = 11, sizes[1]); the second file must be less than twice the first.
		Gui.run(() -> m_application.getHistory().setUndoSize(3));
		long[] sizes = new long[2];
		for (int i = 0; i < 12; i++) {
			Gui.run(() -> Gui.menuItem(m_menuBar, "History", "Step project").doClick());
			if (i == 2 || i == 11) {
				assertTrue(m_application.saveHistory(f));
				sizes[i / 10] = f.length();
			}
		}
		assertTrue(sizes[0] + " then " + sizes[1], sizes[1] < 2 * sizes[0]);
	}

	@Test
	public void playStartsAtTheDelayOfTheSpeedSlider() throws Exception {
		// After 600 ms of play at slider value 1000, at most one step may have happened, so
		// playing must not step faster at its start than the slider sets.
		Gui.run(() -> Gui.find(m_window, JSlider.class).get(0).setValue(1000));
		JButton play = (JButton) Gui.button(m_window, "Start stepping");
		Gui.run(play::doClick);
		Thread.sleep(600);
		Gui.run(play::doClick);
		assertTrue(project().getTime() <= 1);
	}

	/** Selects the first node of the project tree that shows the module. */
	private void select(JTree tree, Object module) {
		// Walks the rows from the last to the first, so when a module shows in several rows the
		// first of them is selected last and stays selected.
		for (int row = tree.getRowCount() - 1; row >= 0; row--) {
			if (((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject() == module) {
				tree.setSelectionRow(row);
			}
		}
	}

	@Test
	public void projectPanelDeletesAndMovesSubModulesThroughTheModuleThatHoldsThem() throws Exception {
		// Giving the data module data registers a viewer as its first module; the dummy algorithm
		// brings its own sub-modules, of which those at index 0 and 6 are used.
		DataModule data = new DataModule(project());
		DummyAlgorithm2 dummy = new DummyAlgorithm2("Dummy2", project());
		Gui.run(() -> {
			project().addModule(data);
			data.setNewData(Gui.vector(2, 1));
			project().addModule(dummy);
		});
		Object viewer = data.getModules().get(0);
		Object first = dummy.getSubModules().get(0);
		Object observer = dummy.getSubModules().get(6);
		JTree tree = Gui.find(m_window, JTree.class).get(0);
		Gui.run(() -> {
			// The viewer's window is opened and the viewer deleted, the first sub-module is moved
			// down one place to index 1, and the sub-module at index 6 is deleted.
			select(tree, viewer);
			Gui.menuItem(m_menuBar, "Project", "Open module window").doClick();
			Gui.menuItem(m_menuBar, "Project", "Delete module").doClick();
			select(tree, first);
			Gui.menuItem(m_menuBar, "Project", "Move module down").doClick();
			select(tree, observer);
			Gui.menuItem(m_menuBar, "Project", "Delete module").doClick();
		});
		assertFalse(data.getModules().contains(viewer));
		assertEquals(0, Gui.find(m_window, JInternalFrame.class).size());
		assertSame(first, dummy.getSubModules().get(1));
		assertFalse(dummy.getSubModules().contains(observer));

		// Opens the windows of a sub-module and of the module that holds it; deleting the holder
		// closes both and leaves only the data module in the project.
		Gui.run(() -> {
			select(tree, first);
			Gui.menuItem(m_menuBar, "Project", "Open module window").doClick();
			select(tree, dummy);
			Gui.menuItem(m_menuBar, "Project", "Open module window").doClick();
			Gui.menuItem(m_menuBar, "Project", "Delete module").doClick();
		});
		assertEquals(1, project().getModules().size());
		assertEquals(0, Gui.find(m_window, JInternalFrame.class).size());
	}
}
