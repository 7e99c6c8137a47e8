/*
 * Checks the data module through its window and the Data menu: creating integer array data, saving
 * and reopening it, resetting it and opening a viewer. Each test starts a fresh application with
 * one data module whose internal frame is selected, and close disposes all windows afterwards.
 * Modal dialogs are opened by clicking later and then found and answered from the test thread.
 */
package zalvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalvivik.basics.Application;
import zalvivik.basics.DataModule;
import zalvivik.basics.History;
import zalvivik.basics.Project;
import zalvivik.components.ClassTypeDialog;
import zalvivik.components.OpenViewerDialog;
import zalvivik.graphics.ApplicationWindow;
import zalvivik.modules.ArrayViewer;
import zalvivik.types.ZalviVikVector;

/** Job 7: the data module's window and its Data menu. */
public class DataModuleTest {

	/**
	 * Set by openDataModuleWindow before each test.
	 */
	private Application m_application;
	private ApplicationWindow m_window;
	private JMenuBar m_menuBar;
	private DataModule m_dataModule;

	@Before
	public void openDataModuleWindow() throws Exception {
		m_application = Gui.start();
		m_window = Gui.waitFor(ApplicationWindow.class);
		m_menuBar = m_window.getJMenuBar();
		// Opens the data module window and selects it, as a user's click does, before the Data
		// menu is used.
		m_dataModule = Gui.openDataModule(m_application, m_window);
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	@Test
	public void newDataRegistersItsViewersAlsoInAProjectWithoutWindows() {
		// A history built with null as its argument gives a project without windows; setting data
		// still registers an ArrayViewer as the module's first sub-module.
		Project project = new History(null).getProject();
		DataModule data = new DataModule(project);
		project.addModule(data);
		data.setNewData(Gui.vector(2, 1));
		assertTrue(data.getModules().get(0) instanceof ArrayViewer);
	}

	@Test
	public void newIntegerArrayRegistersItsViewers() throws Exception {
		// Clicked later because New Data opens a modal dialog; the first class type is picked, and
		// a confirmation must then be answered with Yes.
		Gui.clickLater(Gui.menuItem(m_menuBar, "Data", "New Data ..."));
		ClassTypeDialog dialog = Gui.waitFor(ClassTypeDialog.class);
		Gui.run(() -> dialog.m_classTypeList.setSelectedIndex(0));
		Gui.clickLater(dialog.m_okButton);
		// The confirmation appears only after the OK click has been handled, so it is polled for.
		Gui.waitUntil(() -> findConfirm() != null);
		JDialog confirm = findConfirm();
		Gui.run(() -> Gui.button(confirm, "Yes").doClick());
		Gui.waitUntil(() -> m_dataModule.getData() != null);
		assertTrue(m_dataModule.getData() instanceof ZalviVikVector);
		assertTrue(m_dataModule.getModules().get(0) instanceof ArrayViewer);
	}

	private static JDialog findConfirm() {
		// Returns the first showing dialog titled "Confirmation ..." among all windows, or null
		// while there is none, so waitUntil keeps polling.
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && "Confirmation ...".equals(((JDialog) w).getTitle())) {
				return (JDialog) w;
			}
		}
		return null;
	}

	@Test
	public void dataSavedToFileOpensAgainAndResetRestoresIt() throws Exception {
		// Saves the data, replaces it with one value 7, and reopens the file through the Data
		// menu.
		File f = File.createTempFile("data", ".zvd");
		f.deleteOnExit();
		Gui.run(() -> m_dataModule.setNewData(Gui.vector(3, 1, 2)));
		assertTrue(m_dataModule.saveData(f));

		Gui.run(() -> m_dataModule.setNewData(Gui.vector(7)));
		Gui.clickLater(Gui.menuItem(m_menuBar, "Data", "Open data..."));
		Gui.chooseFile(f);
		Gui.waitUntil(() -> Gui.values(m_dataModule.getData()).equals("3 1 2"));
		assertEquals("3 1 2", Gui.values(m_dataModule.getData()));
		// Opening a file names the data module after that file.
		assertEquals(f.getName(), m_dataModule.toString());

		// Swapping the first two values gives 1 3 2; Reset Data brings back the opened 3 1 2.
		Gui.run(() -> {
			((ZalviVikVector) m_dataModule.getData()).swapValues(0, 1);
			Gui.menuItem(m_menuBar, "Data", "Reset Data").doClick();
		});
		assertEquals("3 1 2", Gui.values(m_dataModule.getData()));
	}

	@Test
	public void openingAFileThatHoldsNoDataFailsAndKeepsTheData() throws Exception {
		// A plain text file holds no saved data: loading fails and the same data object stays in
		// the module.
		File f = Gui.write("data", "3 1 2");
		Object data = Gui.vector(5);
		Gui.run(() -> m_dataModule.setNewData(data));
		assertFalse(m_dataModule.loadData(f));
		assertSame(data, m_dataModule.getData());
	}

	@Test
	public void openViewerShowsTheViewersWindow() throws Exception {
		// The viewer list is offered only once the module has data; picking the first entry and
		// pressing Open adds a second internal frame, for which the test waits.
		Gui.run(() -> m_dataModule.setNewData(Gui.vector(2, 1)));
		Gui.clickLater(Gui.menuItem(m_menuBar, "Data", "Open Viewer Module ..."));
		OpenViewerDialog dialog = Gui.waitFor(OpenViewerDialog.class);
		Gui.run(() -> {
			Gui.find(dialog, JList.class).get(0).setSelectedIndex(0);
			Gui.button(dialog, "Open").doClick();
		});
		Gui.waitUntil(() -> Gui.find(m_window, JInternalFrame.class).size() == 2);
		assertEquals("Array Viewer", Gui.find(m_window, JInternalFrame.class).get(0).getTitle());
	}
}
