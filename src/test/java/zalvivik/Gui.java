/*
 * Test helpers that start the application, run code on the Swing event thread, and find windows,
 * menu items, buttons and other components by type or text. call and run block until the code has
 * run on the event thread, while clickLater only queues a click so the caller can go on and find
 * the modal dialog it opens, with waitFor polling the open windows. They also write temporary
 * input files, build integer vectors and turn vector values into text.
 */
package zalvivik;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import zalvivik.basics.Application;
import zalvivik.basics.DataModule;
import zalvivik.basics.Project;
import zalvivik.types.ZalviVikInt;
import zalvivik.types.ZalviVikVector;

/** Finds and works the program's windows as a user would, on the event thread. */
public class Gui {

	public static Application start() throws Exception {
		// The application is built on the event thread, like every other change the tests make to
		// Swing components.
		return call(() -> new Application());
	}

	public static <T> T call(Callable<T> c) throws Exception {
		// One-element arrays let the lambda hand back its result and any exception; invokeAndWait
		// would otherwise wrap an exception from the code in an InvocationTargetException.
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = c.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		// Rethrows the exception from the code itself on the calling thread, so a test fails with
		// the real cause.
		if (failure[0] != null) {
			throw failure[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void run(Runnable r) throws Exception {
		// Unlike call, an exception thrown by r reaches the caller wrapped in an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks later: for actions that show a modal dialog. */
	public static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	public static JMenuItem menuItem(JMenuBar bar, String menu, String item) {
		// Takes the first menu and the first item with exactly the given text; getItem returns
		// null for separators, which are skipped.
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			if (m != null && m.getText().equals(menu)) {
				for (int j = 0; j < m.getItemCount(); j++) {
					if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) {
						return m.getItem(j);
					}
				}
			}
		}
		// Fails the test with the menu path that was asked for.
		throw new AssertionError("no menu item " + menu + " > " + item);
	}

	public static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Searches depth first, each component before its children, in the order getComponents
		// gives.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : find(root, AbstractButton.class)) {
			// Matches the visible text or the tooltip, so buttons that show only an icon are found
			// too; the first match wins.
			if (text.equals(b.getText()) || text.equals(b.getToolTipText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Waits for a showing window of the given class. */
	public static <T extends Window> T waitFor(Class<T> type) throws Exception {
		return waitFor(type, null);
	}

	/** Waits for a showing window of the given class that is not the given one. */
	public static <T extends Window> T waitFor(Class<T> type, Window other) throws Exception {
		// Polls up to 200 times, 50 ms apart, about 10 seconds, and only windows that are showing
		// count.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && w != other) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + type.getName());
	}

	public static void waitUntil(BooleanSupplier condition) throws Exception {
		// Returns without failing when time runs out; the caller's assertions then fail instead.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}

	/** Adds a data module to the project and opens its window, focused as a user's click does. */
	public static DataModule openDataModule(Application application, Container window) throws Exception {
		return call(() -> {
			Project project = application.getHistory().getProject();
			DataModule dm = new DataModule(project);
			project.addModule(dm);
			dm.setShowing(true);
			dm.newModuleWindow();
			// Selects the first internal frame found, which is the data module's window when no
			// other module window is open.
			find(window, JInternalFrame.class).get(0).setSelected(true);
			return dm;
		});
	}

	/** Picks the file in the file chooser that the program shows. */
	public static void chooseFile(File f) throws Exception {
		JDialog dialog = waitFor(JDialog.class);
		run(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	/** Writes the text into a new temporary file. */
	public static File write(String name, String text) throws Exception {
		// The name is the file prefix, so it must be at least three characters long, or
		// createTempFile throws IllegalArgumentException; the file is deleted when the virtual
		// machine exits.
		File f = File.createTempFile(name, ".txt");
		f.deleteOnExit();
		try (FileWriter w = new FileWriter(f)) {
			w.write(text);
		}
		return f;
	}

	public static ZalviVikVector vector(int... values) {
		// Each value is added as a ZalviVikInt in the order given; with no values the vector stays
		// empty.
		ZalviVikVector v = new ZalviVikVector(new ZalviVikInt());
		for (int value : values) {
			v.addData(new ZalviVikInt(value));
		}
		return v;
	}

	public static String values(Object data) {
		String s = "";
		// Joins the elements' string forms with spaces and trims the last one, e.g. 3, 1, 2 give
		// "3 1 2"; an empty vector gives "".
		for (Object o : ((ZalviVikVector) data).toArray()) {
			s += o + " ";
		}
		return s.trim();
	}

	public static void closeAll() throws Exception {
		run(() -> {
			// Disposes every window the virtual machine knows, hidden ones included.
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}
}
