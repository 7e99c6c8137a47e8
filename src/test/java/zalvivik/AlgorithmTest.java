/*
 * Drives the sorting algorithms, the Turing machine and the import through the running
 * application. Each test starts a fresh application with one open data module, loads values into
 * it, attaches an algorithm and steps the project's history on the event thread until the
 * algorithm reports done. It then compares the data module's values as text. Import tests click
 * the Data menu later, pick a temporary file in the file chooser and answer the message dialogs
 * the import shows. The fields below are set by start before every test and read by the helpers.
 */
package zalvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalvivik.basics.Algorithm;
import zalvivik.basics.Application;
import zalvivik.basics.DataModule;
import zalvivik.basics.History;
import zalvivik.basics.Project;
import zalvivik.converter.MatrixOfDoubleConverter;
import zalvivik.converter.TuringMachineDataConverter;
import zalvivik.graphics.ApplicationWindow;
import zalvivik.modules.BubbleSort;
import zalvivik.modules.MergeSort;
import zalvivik.modules.QuickSort;
import zalvivik.modules.SelectionSort;
import zalvivik.modules.TuringMachine;
import zalvivik.types.ZalviVikInt;
import zalvivik.types.ZalviVikMatrix;
import zalvivik.types.ZalviVikTuringMachineData;

/** Jobs 8, 9 and 13: import, the sorting algorithms and the Turing machine, stepped by the history. */
public class AlgorithmTest {

	/**
	 * Set anew by start for each test; the helpers and tests reach the project and the data module
	 * only through these.
	 */
	private Application m_application;
	private ApplicationWindow m_window;
	private History m_history;
	private Project m_project;
	private DataModule m_dataModule;

	@Before
	public void start() throws Exception {
		// The order matters: the window exists only after the application is built, and
		// openDataModule needs that window to select the data module's internal frame.
		m_application = Gui.start();
		m_window = Gui.waitFor(ApplicationWindow.class);
		m_history = m_application.getHistory();
		m_project = m_history.getProject();
		m_dataModule = Gui.openDataModule(m_application, m_window);
	}

	@After
	public void close() throws Exception {
		// Disposes every window so that the next test's waitFor cannot return a window left over
		// from this one.
		Gui.closeAll();
	}

	private String values() {
		// Valid only while the data module holds a vector; Gui.values joins its elements with
		// spaces, e.g. "3 1 2".
		return Gui.values(m_dataModule.getData());
	}

	/** Steps the history until the algorithm is done, then five more steps. */
	private void run(Algorithm algorithm) throws Exception {
		// The bound of 5000 steps keeps an algorithm that never finishes from hanging the test;
		// the assertion below then fails instead.
		for (int i = 0; i < 5000 && !algorithm.isDone(); i++) {
			Gui.run(m_history::step);
		}
		assertTrue(algorithm.isDone());
		// The values are read only after these extra steps, so a sort that disturbed its result
		// when stepped past its end would fail the comparison.
		for (int i = 0; i < 5; i++) {
			Gui.run(m_history::step);
		}
	}

	private String sorted(Algorithm algorithm) throws Exception {
		run(algorithm);
		return values();
	}

	/**
	 * New data goes into the module before the algorithm is added to the project and bound to it,
	 * all in one event-thread call; the same algorithm is returned with its own type so callers
	 * can keep using it.
	 */
	private <T extends Algorithm> T add(T algorithm, int... values) throws Exception {
		Gui.run(() -> {
			m_dataModule.setNewData(Gui.vector(values));
			m_project.addModule(algorithm);
			algorithm.setDataModule(m_dataModule);
		});
		return algorithm;
	}

	@Test
	public void eachSortPickedInItsWindowSortsTheArrayStepByStep() throws Exception {
		// All four sorts share the one data module, so each pass of the loop below reloads the
		// same ten unsorted values before sorting.
		Algorithm[] sorts = {new BubbleSort(m_project), new SelectionSort(m_project), new QuickSort(m_project),
				new MergeSort(m_project)};
		for (Algorithm sort : sorts) {
			Gui.run(() -> {
				m_dataModule.setNewData(Gui.vector(4, 8, 1, 8, 3, 3, 10, -2, 4, 0));
				m_project.addModule(sort);
				sort.setShowing(true);
				sort.newModuleWindow();
				// Picks the data module in the first combo box of the sort's window, as a user
				// would; the assertion after it confirms that the choice reached the algorithm.
				Gui.find(sort.getModuleWindow(), JComboBox.class).get(0).setSelectedItem(m_dataModule);
			});
			assertEquals(sort.toString(), m_dataModule, sort.getDataModule());
			assertEquals(sort.toString(), "-2 0 1 3 3 4 4 8 8 10", sorted(sort));
		}
	}

	@Test
	public void eachSortSortsAscendingAlsoValuesWhoseDifferenceOverflows() throws Exception {
		// The values below hold both int extremes so that comparing by subtraction would overflow:
		// 2147483647 - (-2) = 2147483649, which wraps to -2147483647 and would order the largest
		// value first.
		assertTrue(new ZalviVikInt(1).compareTo(new ZalviVikInt(2)) < 0);
		Algorithm[] sorts = {new BubbleSort(m_project), new SelectionSort(m_project), new QuickSort(m_project),
				new MergeSort(m_project)};
		for (Algorithm sort : sorts) {
			add(sort, Integer.MAX_VALUE, -2, 5, Integer.MIN_VALUE, 0);
			assertEquals(sort.toString(), "-2147483648 -2 0 5 2147483647", sorted(sort));
			// Removed before the next sort is added, so at any time only one sort in the project
			// is bound to the data module.
			Gui.run(() -> m_project.removeModule(sort));
		}
	}

	@Test
	public void quickSortStopsWhenOneElementIsLeftBesideTheLastPivot() throws Exception {
		// The same QuickSort is reused on new data; the second comparison passes only if stepping
		// the history also sorts the two new values.
		QuickSort sort = add(new QuickSort(m_project), 5, 3, 9, 1, 7);
		assertEquals("1 3 5 7 9", sorted(sort));
		Gui.run(() -> m_dataModule.setNewData(Gui.vector(3, -2)));
		assertEquals("-2 3", sorted(sort));
	}

	@Test
	public void mergeSortRunsAgainOnNewData() throws Exception {
		// Same algorithm, new and longer data: the second comparison fails unless stepping the
		// history sorts the new values too.
		MergeSort sort = add(new MergeSort(m_project), 5, 3, 9, 1, 7);
		assertEquals("1 3 5 7 9", sorted(sort));
		Gui.run(() -> m_dataModule.setNewData(Gui.vector(4, 8, 1, 8, 3, 3, 10, -2, 4, 0)));
		assertEquals("-2 0 1 3 3 4 4 8 8 10", sorted(sort));
	}

	@Test
	public void mergeSortKeepsEqualValuesInsideThePart() throws Exception {
		// Runs a MergeSort on two equal values first, then on runs of equal values fed to the same
		// module.
		assertEquals("2 2", sorted(add(new MergeSort(m_project), 2, 2)));
		Gui.run(() -> m_dataModule.setNewData(Gui.vector(0, 0, 0, 0, 1, 1)));
		// Index 1 is the MergeSort added above, since index 0 is the data module that start added
		// first.
		assertEquals("0 0 0 0 1 1", sorted((Algorithm) m_project.getModules().get(1)));
	}

	/** Appends a 1 to a unary number and returns to the start. */
	private static final String INCREMENT = "!zalvivik.converter.TuringMachineDataConverter\nTYPE: states2\nALPHABET: #1\n"
			+ "(1,#)->(#,R,2)\n(2,1)->(1,R,2)\n(2,#)->(1,L,3)\n(3,1)->(1,L,3)\n(3,#)->(#,S,4)\n";

	/**
	 * Valid only after the data module has been given Turing machine data.
	 */
	private ZalviVikTuringMachineData tape() {
		return (ZalviVikTuringMachineData) m_dataModule.getData();
	}

	@Test
	public void turingMachineRunsItsProgramOnTheTapeAndOnTheResetData() throws Exception {
		// The program text goes through the converter directly, without the import dialog; the
		// resulting object becomes the module's data below.
		Object data = new TuringMachineDataConverter().getData(Gui.write("increment", INCREMENT));
		TuringMachine machine = new TuringMachine("Turing Machine", m_project);
		Gui.run(() -> {
			m_dataModule.setNewData(data);
			// The input is written to the tape before Reset Data, so the assertion after this
			// block shows that the reset went back to the imported data and not to this changed
			// tape.
			tape().m_turingMachineInput = "1"; // as the viewer's input field does
			tape().inputToTape();
			Gui.menuItem(m_window.getJMenuBar(), "Data", "Reset Data").doClick();
		});
		assertEquals("", tape().getOutput()); // the copy kept the blank tape of the import
		// Kept to show later that the second Reset Data installs a new object rather than the same
		// one.
		Object ran = tape();
		Gui.run(() -> {
			// Only the input field is set here, without inputToTape; the expected "111" is the
			// two-ones input with one 1 appended by the program.
			tape().m_turingMachineInput = "11";
			m_project.addModule(machine);
			machine.setDataModule(m_dataModule);
		});
		run(machine);
		assertEquals("111", tape().getOutput());

		// After the reset a different object is installed; the input "1" is then written to its
		// tape explicitly, and one more 1 gives "11".
		Gui.run(() -> Gui.menuItem(m_window.getJMenuBar(), "Data", "Reset Data").doClick());
		assertTrue(ran != tape());
		Gui.run(() -> {
			tape().m_turingMachineInput = "1";
			tape().inputToTape();
		});
		run(machine);
		assertEquals("11", tape().getOutput());
	}

	@Test
	public void turingMachineConverterReadsASecondProgramAndRefusesAnEmptyFile() throws Exception {
		// One converter reads four files in turn: a valid program, a program using the symbol x
		// that is not in its alphabet "#1" (refused with null), the valid program again, and an
		// empty file (refused).
		TuringMachineDataConverter converter = new TuringMachineDataConverter();
		assertNotNull(converter.getData(Gui.write("increment", INCREMENT)));
		assertNull(converter.getData(Gui.write("unknown", INCREMENT.replace("(3,#)->(#,S,4)", "(3,x)->(#,S,4)"))));
		assertNotNull(converter.getData(Gui.write("increment", INCREMENT)));
		assertNull(converter.getData(Gui.write("empty", "")));
	}

	@Test
	public void importReadsTheConverterNamedInTheHeader() throws Exception {
		// The first line names the converter class; the numbers that follow are read across line
		// breaks, so "3 1" and "2" become "3 1 2".
		File f = Gui.write("array", "!zalvivik.converter.ArrayOfIntConverter\n3 1\n2\n");
		JMenuBar menuBar = m_window.getJMenuBar();
		// Clicked later because the import opens a modal file chooser; a blocking run call would
		// not return until the chooser closed.
		Gui.clickLater(Gui.menuItem(menuBar, "Data", "Import data..."));
		Gui.chooseFile(f);
		Gui.waitUntil(() -> m_dataModule.getData() != null);
		assertEquals("3 1 2", values());
		// After the import the data module is named after the file it read.
		assertEquals(f.getName(), m_dataModule.toString());
	}

	@Test
	public void importWithoutHeaderUsesTheConverterClassFileThatTheUserPicks() throws Exception {
		// Without a header line the import asks for a converter; the class file path is relative
		// to the working directory.
		File f = Gui.write("array", "3 1\n2\n");
		File converter = new File("target/classes/zalvivik/converter/ArrayOfIntConverter.class");
		Gui.clickLater(Gui.menuItem(m_window.getJMenuBar(), "Data", "Import data..."));
		Gui.chooseFile(f);
		// Closes the message that comes before the dialog in which the converter class file is
		// entered.
		answer("OK");
		JDialog panel = Gui.waitFor(JDialog.class);
		Gui.run(() -> {
			Gui.find(panel, JTextField.class).get(0).setText(converter.getAbsolutePath());
			Gui.button(panel, "OK").doClick();
		});
		Gui.waitUntil(() -> m_dataModule.getData() != null);
		assertEquals("3 1 2", values());
	}

	/** Clicks the button of the message the import shows and returns the message's text. */
	private static String answer(String button) throws Exception {
		// Takes the first showing dialog and the text of its first label; waiting until it is
		// hidden keeps the next waitFor from returning this same dialog.
		JDialog message = Gui.waitFor(JDialog.class);
		String text = Gui.find(message, JLabel.class).get(0).getText();
		Gui.run(() -> Gui.button(message, button).doClick());
		Gui.waitUntil(() -> !message.isShowing());
		return text;
	}

	@Test
	public void matrixImportReadsDoublesAndAFileShortOfValuesGivesNoData() throws Exception {
		// After the header, "1 2" gives the size, one row of two columns, so the value at (0, 0)
		// is 3e2, read as 300.0, and the value at (0, 1) is -0.5.
		ZalviVikMatrix doubles = (ZalviVikMatrix) new MatrixOfDoubleConverter().getData(
				Gui.write("matrix", "!zalvivik.converter.MatrixOfDoubleConverter\n1 2\n3e2 -0.5\n"));
		assertEquals(300.0, doubles.getValue(0, 0));
		assertEquals(-0.5, doubles.getValue(0, 1));

		// The header line asks for a 2 by 2 matrix but only three values follow, so the automatic
		// conversion fails; the three dialogs after it are answered OK, OK and Cancel, and the
		// data module stays without data.
		File f = Gui.write("matrix", "!zalvivik.converter.MatrixOfIntConverter\n2 2\n1 2\n3\n");
		Gui.clickLater(Gui.menuItem(m_window.getJMenuBar(), "Data", "Import data..."));
		Gui.chooseFile(f);
		assertEquals("Automatic conversion failed!", answer("OK"));
		answer("OK");
		answer("Cancel");
		assertNull(m_dataModule.getData());
	}
}
