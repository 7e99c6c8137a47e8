/*
 * Exercises the array viewers, the primitive statistics, observer and trigger modules and the
 * dummy algorithms by adding them to the application's project and stepping the project through
 * the History menu. Most tests start from sortFiveValues, which puts the vector 5 3 8 1 9 into the
 * data module and binds a bubble sort to it through the first combo box of the sort's module
 * window. Results are read from the data module, from the statistics counters joined by counts(),
 * and from pixel counts of painted module windows.
 */
package zalvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalvivik.basics.Algorithm;
import zalvivik.basics.Application;
import zalvivik.basics.DataModule;
import zalvivik.basics.Module;
import zalvivik.basics.Project;
import zalvivik.graphics.ApplicationWindow;
import zalvivik.graphics.ModuleWindow;
import zalvivik.modules.ArrayViewer;
import zalvivik.modules.BubbleSort;
import zalvivik.modules.DummyAlgorithm;
import zalvivik.modules.DummyAlgorithm2;
import zalvivik.modules.MatrixArrayViewer;
import zalvivik.modules.PrimitiveObserver;
import zalvivik.modules.PrimitiveStatistics;
import zalvivik.modules.PrimitiveStatisticsWindow;
import zalvivik.modules.PrimitiveTrigger;
import zalvivik.modules.PrimitiveTriggerWindow;

/** Jobs 10, 14 and 15: the array viewers, the primitive modules and the dummy algorithms, stepped by the history. */
public class ModulesTest {

	private ApplicationWindow m_window;
	private JMenuBar m_menuBar;
	private Project m_project;
	private DataModule m_dataModule;

	@Before
	public void start() throws Exception {
		Application application = Gui.start();
		m_window = Gui.waitFor(ApplicationWindow.class);
		m_menuBar = m_window.getJMenuBar();
		// Modules built in the tests take this project, and add() registers them in it.
		m_project = application.getHistory().getProject();
		m_dataModule = Gui.openDataModule(application, m_window);
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	/** Adds the modules to the project, as Add module... does, and opens their windows. */
	private void add(Module... modules) throws Exception {
		// Each module is registered with the project before its window is created, and the whole
		// loop runs in one Gui.run call.
		Gui.run(() -> {
			for (Module module : modules) {
				m_project.addModule(module);
				module.setShowing(true);
				module.newModuleWindow();
			}
		});
	}

	private BubbleSort sortFiveValues() throws Exception {
		BubbleSort sort = new BubbleSort(m_project);
		// The vector 5 3 8 1 9 has four inverted pairs, so bubble sort needs four swaps to sort
		// it.
		Gui.run(() -> m_dataModule.setNewData(Gui.vector(5, 3, 8, 1, 9)));
		add(sort);
		// The sort's first combo box chooses the data module it sorts.
		Gui.run(() -> Gui.find(sort.getModuleWindow(), JComboBox.class).get(0).setSelectedItem(m_dataModule));
		return sort;
	}

	/** Picks the algorithm in the module window's algorithm box. */
	private static void choose(Module module, Algorithm algorithm) throws Exception {
		Gui.run(() -> Gui.find(module.getModuleWindow(), JComboBox.class).get(0).setSelectedItem(algorithm));
	}

	private void step(int times) throws Exception {
		for (int i = 0; i < times; i++) {
			// doClick(0) fires the menu item without a press delay, and each click is one project
			// step.
			Gui.run(() -> Gui.menuItem(m_menuBar, "History", "Step project").doClick(0));
		}
	}

	private static String counts(PrimitiveStatistics statistics) {
		String s = "";
		for (int i = 0; i < statistics.getNumberOfCommands(); i++) {
			// Counters are joined by "/" in index order, for example "3/4/2/1"; with no commands
			// the result is empty.
			s += statistics.getCommandCounter(i) + (i < statistics.getNumberOfCommands() - 1 ? "/" : "");
		}
		return s;
	}

	/** Paints the window into an image and counts the pixels of the colour. */
	private static int pixels(ModuleWindow window, Color color) throws Exception {
		return Gui.call(() -> {
			BufferedImage image = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_RGB);
			window.paint(image.getGraphics());
			int n = 0;
			for (int rgb : image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())) {
				// Both sides are masked to the low 24 bits, so the alpha byte, which both the
				// image's getRGB and Color.getRGB set, plays no part.
				n += (rgb & 0xffffff) == (color.getRGB() & 0xffffff) ? 1 : 0;
			}
			return n;
		});
	}

	@Test
	public void arrayViewersDrawTheArrayAndTheSortsIndicators() throws Exception {
		BubbleSort sort = sortFiveValues();
		// The data module registered both viewers for the vector; add() places them in the project
		// and opens their windows.
		List<?> viewers = m_dataModule.getModules();
		assertTrue(viewers.get(0) instanceof ArrayViewer);
		assertTrue(viewers.get(1) instanceof MatrixArrayViewer);
		Module arrayViewer = (Module) viewers.get(0);
		Module matrixArrayViewer = (Module) viewers.get(1);
		add(arrayViewer, matrixArrayViewer);
		step(10);
		// After ten steps only the first swap, of 5 and 3, has happened.
		assertEquals("3 5 8 1 9", Gui.values(m_dataModule.getData()));
		// green bars and the Current (dark red) and Biggest (white) lines; dark red points for the values
		assertTrue(pixels(arrayViewer.getModuleWindow(), new Color(0, 128, 0)) > 0);
		assertTrue(pixels(arrayViewer.getModuleWindow(), new Color(128, 0, 0)) > 0);
		assertTrue(pixels(arrayViewer.getModuleWindow(), Color.white) > 0);
		assertTrue(pixels(matrixArrayViewer.getModuleWindow(), new Color(128, 0, 0)) >= 5 * 9);
		// Steps one at a time until the sort reports done, since no exact step count is fixed
		// here.
		while (!sort.isDone()) {
			step(1);
		}
		assertEquals("1 3 5 8 9", Gui.values(m_dataModule.getData()));
		assertTrue(pixels(arrayViewer.getModuleWindow(), Color.blue) > 0); // Sorted
	}

	@Test
	public void primitiveModulesCountObserveAndTriggerTheSortsCommands() throws Exception {
		BubbleSort sort = sortFiveValues();
		PrimitiveObserver observer = new PrimitiveObserver(m_project);
		PrimitiveStatistics statistics = new PrimitiveStatistics(m_project);
		PrimitiveTrigger trigger = new PrimitiveTrigger(m_project);
		add(observer, statistics, trigger);
		choose(statistics, sort);
		choose(trigger, sort);
		step(10);
		// The last count, 1 here and 4 at the end, matches the one swap seen after ten steps and
		// the four swaps bubble sort makes on 5 3 8 1 9.
		assertEquals("3/4/2/1", counts(statistics));
		JList<?> list = Gui.find(observer.getModuleWindow(), JList.class).get(0);
		String shown = Gui.call(() -> {
			Container cell = (Container) ((JList) list).getCellRenderer().getListCellRendererComponent(list,
					list.getModel().getElementAt(1), 1, false, false);
			// Renders list cell 1 with the list's own renderer and reads the third label of the
			// result, which shows the sort's last command.
			return Gui.find(cell, JLabel.class).get(2).getText();
		});
		assertEquals("last : " + sort.getLastCommand(), shown);

		step(20);
		Container triggerWindow = trigger.getModuleWindow();
		Gui.run(() -> {
			// Triggering on "Vertauschung" runs the project on from time 30 until the sort's last
			// command is one, which happens at time 39, and then stops.
			Gui.find(triggerWindow, JList.class).get(0).setSelectedValue("Vertauschung", false);
			Gui.button(triggerWindow, "Trigger").doClick();
		});
		assertEquals(39, m_project.getTime());
		assertTrue(sort.getLastCommand().toString().startsWith("Vertauschung"));
		assertFalse(trigger.isTriggering());

		Gui.run(() -> { // the run has stopped: the button offers Trigger again
			Gui.find(triggerWindow, JList.class).get(0).clearSelection();
			// With nothing selected, Trigger runs nothing, so the time stays at 39.
			Gui.button(triggerWindow, "Trigger").doClick();
		});
		assertEquals(39, m_project.getTime());

		while (!sort.isDone()) {
			step(1);
		}
		assertEquals("15/25/10/4", counts(statistics));
	}

	@Test
	public void dummyAlgorithmIsDoneAfter200StepsWithFiftyOfEachOperation() throws Exception {
		DummyAlgorithm dummy = new DummyAlgorithm("Dummy", m_project);
		PrimitiveStatistics statistics = new PrimitiveStatistics(m_project);
		add(dummy, statistics);
		choose(statistics, dummy);
		step(199);
		// The dummy is not done after 199 steps but is after the 200th, with 50 of each of its
		// four commands counted.
		assertFalse(dummy.isDone());
		step(1);
		assertTrue(dummy.isDone());
		assertEquals("50/50/50/50", counts(statistics));
	}

	@Test
	public void dummyAlgorithm2StepsItsSubAlgorithmsWhoseSteppingIsOn() throws Exception {
		DummyAlgorithm2 dummy = new DummyAlgorithm2("Dummy2", m_project);
		add(dummy);
		assertEquals(1, Gui.find(dummy.getModuleWindow(), PrimitiveStatisticsWindow.class).size());
		assertEquals(1, Gui.find(dummy.getModuleWindow(), PrimitiveTriggerWindow.class).size());
		List<?> subModules = dummy.getSubModules();
		// Turning off sub-module 1's stepping leaves its time at 0, while the dummy and the other
		// two sub-modules advance with each project step.
		Gui.run(() -> ((Module) subModules.get(1)).setStepping(false));
		step(5);
		assertEquals(5, dummy.getTime());
		assertEquals(5, ((Module) subModules.get(0)).getTime());
		assertEquals(0, ((Module) subModules.get(1)).getTime());
		assertEquals(5, ((Module) subModules.get(2)).getTime());
	}
}
