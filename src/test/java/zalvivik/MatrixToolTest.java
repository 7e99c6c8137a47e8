/*
 * Drives the matrix tool through its Swing windows against a 3x3 integer matrix that each test
 * imports fresh into a data module. The setup imports the file, and openTool takes the data
 * module's first module as the matrix tool and opens its window. The tests then click buttons by
 * their text and read the data module's matrix back as a string through matrix(). Colour modes are
 * saved under a per-test name in the colorModes directory, and the teardown removes them again.
 * Windows and fields are looked up by title or tool tip, and a lookup that finds nothing throws an
 * AssertionError naming what it looked for.
 */
package zalvivik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalvivik.basics.Application;
import zalvivik.basics.DataModule;
import zalvivik.graphics.ApplicationWindow;
import zalvivik.modules.MatrixTool;
import zalvivik.modules.MatrixToolWindow;
import zalvivik.types.ZalviVikMatrix;

/** Job 11: the matrix tool that an imported matrix registers, its colour modes and its matrix editor. */
public class MatrixToolTest {

	/**
	 * Expected string of the imported matrix in the format matrix() builds: entries of a row are
	 * separated by spaces, and rows by " / ".
	 */
	private static final String ORIGINAL = "-1 0 7 / 10 20 -30 / 5 5 5";
	/**
	 * Title of the matrix editor's internal frame, used to find the editor and to check that it
	 * closed.
	 */
	private static final String EDITOR = "Editor(3x3 - java.lang.Integer)";
	private static final File COLOR_MODES = new File("colorModes");

	private ApplicationWindow m_window;
	private JMenuBar m_menuBar;
	private DataModule m_dataModule;
	/**
	 * Read when each test instance is created, before the test writes any colour mode, so the
	 * teardown knows whether it may remove the directory too.
	 */
	private boolean m_colorModesExisted = COLOR_MODES.exists();
	/**
	 * nanoTime makes the saved colour mode's name, and so its file name, differ between tests.
	 */
	private String m_colorMode = "test" + System.nanoTime();

	@Before
	public void importMatrix() throws Exception {
		Application application = Gui.start();
		m_window = Gui.waitFor(ApplicationWindow.class);
		m_menuBar = m_window.getJMenuBar();
		m_dataModule = Gui.openDataModule(application, m_window);
		// The first line names the converter, the second gives the dimensions 3 3, and the three
		// rows that follow make up the matrix ORIGINAL.
		File f = Gui.write("matrix", "!zalvivik.converter.MatrixOfIntConverter\n3 3\n-1 0 7\n10 20 -30\n5 5 5\n");
		Gui.clickLater(Gui.menuItem(m_menuBar, "Data", "Import data..."));
		Gui.chooseFile(f);
		// The import finishes only after the file chooser is answered, so the test waits for the
		// data module to hold data before reading it.
		Gui.waitUntil(() -> m_dataModule.getData() != null);
		assertEquals(ORIGINAL, matrix());
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
		// Deletes only the file this test may have saved; File.delete returns false without error
		// when that file is absent.
		new File(COLOR_MODES, m_colorMode + ".cm").delete();
		if (!m_colorModesExisted) {
			// File.delete removes a directory only when it is empty, so colour modes saved by
			// anything else keep it in place.
			COLOR_MODES.delete();
		}
	}

	private String matrix() {
		ZalviVikMatrix m = (ZalviVikMatrix) m_dataModule.getData();
		String s = "";
		for (int i = 0; i < m.rows; i++) {
			for (int j = 0; j < m.columns; j++) {
				// The separator after each entry is a space inside a row, " / " after the last
				// entry of every row but the last, and nothing after the final entry; for row 0 of
				// ORIGINAL this gives "-1 0 7 / ".
				s += m.getValue(i, j) + (j < m.columns - 1 ? " " : i < m.rows - 1 ? " / " : "");
			}
		}
		return s;
	}

	private MatrixToolWindow openTool() throws Exception {
		// Relies on the matrix tool being the first module the data module registered for the
		// imported matrix.
		MatrixTool tool = (MatrixTool) m_dataModule.getModules().get(0);
		Gui.run(() -> {
			tool.setShowing(true);
			tool.newModuleWindow();
		});
		return (MatrixToolWindow) tool.getModuleWindow();
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (JInternalFrame frame : Gui.find(m_window, JInternalFrame.class)) {
			titles.add(frame.getTitle());
		}
		return titles;
	}

	private JInternalFrame frame(String title) {
		for (JInternalFrame frame : Gui.find(m_window, JInternalFrame.class)) {
			if (frame.getTitle().equals(title)) {
				return frame;
			}
		}
		throw new AssertionError("no window " + title);
	}

	/**
	 * Returns the first text field in the frame whose tool tip equals toolTip; a field without a
	 * tool tip never matches, because equals is called on toolTip.
	 */
	private static JTextField field(JInternalFrame frame, String toolTip) {
		for (JTextField field : Gui.find(frame, JTextField.class)) {
			if (toolTip.equals(field.getToolTipText())) {
				return field;
			}
		}
		throw new AssertionError("no field " + toolTip);
	}

	/** Opens New Color Mode... and adds blue at the minimum and yellow at the maximum. */
	private JInternalFrame newColorMode(MatrixToolWindow tool) throws Exception {
		Gui.run(() -> Gui.button(tool, "New Color Mode ...").doClick());
		JInternalFrame editor = frame("New Color Mode");
		Gui.run(() -> {
			JSlider slider = Gui.find(editor, JSlider.class).get(0);
			List<JTextField> fields = Gui.find(editor, JTextField.class);
			// Each point is {slider position, red, green, blue}; the second point sets the slider
			// to 10000 and writes 255, 255 and 0 into fields 2 to 4.
			int[][] points = {{0, 0, 0, 255}, {10000, 255, 255, 0}};
			for (int[] point : points) {
				slider.setValue(point[0]);
				for (int i = 1; i < 4; i++) {
					// The colour components go to text fields 2 to 4; field 0 holds the mode's
					// name, which saveColorMode fills.
					fields.get(i + 1).setText("" + point[i]);
				}
				Gui.button(editor, "Add").doClick();
			}
		});
		return editor;
	}

	private void saveColorMode(MatrixToolWindow tool) throws Exception {
		JInternalFrame editor = newColorMode(tool);
		Gui.run(() -> {
			// The first text field takes the per-test name, so Save writes colorModes/<name>.cm,
			// which the teardown deletes.
			Gui.find(editor, JTextField.class).get(0).setText(m_colorMode);
			Gui.button(editor, "Save").doClick();
		});
	}

	/** Exchanges row 0 with the row below it in the open editor. */
	private void exchangeFirstRowWithNext(JInternalFrame editor) throws Exception {
		Gui.run(() -> {
			Gui.button(editor, "Select").doClick();
			Gui.button(editor, "v").doClick();
			Gui.button(editor, "Exchange").doClick();
		});
	}

	private static int[] pixels(JInternalFrame frame) throws Exception {
		return Gui.call(() -> {
			int w = frame.getWidth();
			int h = frame.getHeight();
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			// Paints only the content pane into an RGB image and returns its pixels row by row, w
			// entries per row, so that two results can be compared with Arrays.equals.
			frame.getContentPane().paint(image.getGraphics());
			return image.getRGB(0, 0, w, h, null, 0, w);
		});
	}

	@Test
	public void editorExchangesMovesAndModifiesTheDataModulesMatrixWithUndoAndRedo() throws Exception {
		MatrixToolWindow tool = openTool();
		saveColorMode(tool);
		Gui.run(() -> Gui.button(tool, "Editor").doClick());
		JInternalFrame editor = frame(EDITOR);
		// The matrix window is painted three times before its mouse listeners are counted, which
		// checks that painting does not add a listener each time.
		for (int i = 0; i < 3; i++) {
			pixels(frame("Matrix"));
		}
		assertEquals(1, frame("Matrix").getContentPane().getComponent(0).getMouseListeners().length);
		Gui.run(() -> {
			Gui.button(editor, "Select").doClick();
			Gui.button(editor, "v").doClick();
			Gui.button(editor, "v").doClick();
			// Two steps down from row 0 select row 2, so Exchange swaps the first and last rows.
			Gui.button(editor, "Exchange").doClick();
		});
		assertEquals("5 5 5 / 10 20 -30 / -1 0 7", matrix());
		Gui.run(() -> Gui.button(editor, "Undo").doClick());
		assertEquals(ORIGINAL, matrix());
		Gui.run(() -> Gui.button(editor, "Redo").doClick());
		assertEquals("5 5 5 / 10 20 -30 / -1 0 7", matrix());

		JComboBox<?> mode = Gui.find(editor, JComboBox.class).get(0);
		Gui.run(() -> {
			// In this mode the column moves rather than swaps: column 0 moved two places right
			// shifts the other columns left, so the row 10 20 -30 becomes 20 -30 10.
			mode.setSelectedItem("move column k");
			Gui.button(editor, "Select").doClick();
			Gui.button(editor, ">").doClick();
			Gui.button(editor, ">").doClick();
			Gui.button(editor, "OK").doClick();
		});
		assertEquals("5 5 5 / 20 -30 10 / 0 7 -1", matrix());

		Gui.run(() -> {
			mode.setSelectedItem("modify entry (i, k)");
			Gui.button(editor, "Select").doClick();
			field(editor, "current value").setText("42");
			// The action event commits the typed value before OK writes it to entry (0, 0).
			field(editor, "current value").postActionEvent();
			Gui.button(editor, "OK").doClick();
		});
		assertEquals("42 5 5 / 20 -30 10 / 0 7 -1", matrix());
		Gui.run(() -> Gui.button(editor, "Undo").doClick());
		assertEquals("5 5 5 / 20 -30 10 / 0 7 -1", matrix());
		Gui.run(() -> {
			Gui.button(editor, "Redo").doClick();
			// Done closes the editor, and the assertions after it show that the redone value stays
			// in the data module.
			Gui.button(editor, "Done").doClick();
		});
		assertEquals("42 5 5 / 20 -30 10 / 0 7 -1", matrix());
		assertFalse(titles().contains(EDITOR));
	}

	@Test
	public void colourModeNeedsANameIsSavedUnderColorModesAndClosesWithItsTool() throws Exception {
		MatrixToolWindow tool = openTool();
		JInternalFrame editor = newColorMode(tool);
		// clickLater lets the test wait for the message dialog that Save opens while the name
		// field is still empty.
		Gui.clickLater(Gui.button(editor, "Save"));
		JDialog message = Gui.waitFor(JDialog.class);
		assertEquals("No File Name!", Gui.find(message, JLabel.class).get(0).getText());
		Gui.run(() -> Gui.button(message, "OK").doClick());
		assertFalse(new File(COLOR_MODES, m_colorMode + ".cm").exists());
		Gui.run(() -> {
			Gui.find(editor, JTextField.class).get(0).setText(m_colorMode);
			Gui.button(editor, "Save").doClick();
		});
		assertTrue(new File(COLOR_MODES, m_colorMode + ".cm").exists());

		Gui.run(() -> Gui.button(tool, "Edit Color Mode ...").doClick());
		assertTrue(titles().contains("Edit Color Mode"));
		// Closing the tool's frame also closes the Matrix and Edit Color Mode windows, leaving
		// only the data module's window.
		Gui.run(frame("Matrix-Tool")::doDefaultCloseAction);
		assertEquals("[Data Module]", titles().toString());

		// A reopened tool offers the saved mode in its first combo box and opens its Matrix window
		// again.
		JComboBox<?> modes = Gui.find(openTool(), JComboBox.class).get(0);
		List<Object> offered = new ArrayList<>();
		for (int i = 0; i < modes.getItemCount(); i++) {
			offered.add(modes.getItemAt(i));
		}
		assertTrue(offered.contains(m_colorMode));
		assertEquals("[Matrix, Matrix-Tool, Data Module]", titles().toString());
	}

	@Test
	public void toolFollowsTheDataModuleAfterResetData() throws Exception {
		MatrixToolWindow tool = openTool();
		saveColorMode(tool);
		JInternalFrame matrixWindow = frame("Matrix");
		// Pixels of the matrix view before editing, compared with the view after the edit and
		// after Reset Data.
		int[] original = pixels(matrixWindow);
		Gui.run(() -> Gui.button(tool, "Editor").doClick());
		exchangeFirstRowWithNext(frame(EDITOR));
		Gui.run(() -> Gui.button(frame(EDITOR), "Done").doClick());
		assertFalse(Arrays.equals(original, pixels(matrixWindow)));

		Gui.call(() -> {
			// Reset Data is clicked with the data module's frame selected; the tool then shows
			// ORIGINAL again, with the same pixels as before the edit.
			frame("Data Module").setSelected(true);
			Gui.menuItem(m_menuBar, "Data", "Reset Data").doClick();
			return null;
		});
		assertEquals(ORIGINAL, matrix());
		assertArrayEquals(original, pixels(matrixWindow));
		Gui.run(() -> Gui.button(tool, "Editor").doClick());
		// The editor opened after the reset edits the reset matrix: rows 0 and 1 swap, giving "10
		// 20 -30 / -1 0 7 / 5 5 5".
		exchangeFirstRowWithNext(frame(EDITOR));
		assertEquals("10 20 -30 / -1 0 7 / 5 5 5", matrix());

		Gui.run(() -> m_dataModule.setNewData(Gui.vector(2, 1))); // the tool goes with its matrix
		assertEquals("[Data Module]", titles().toString());
	}
}
