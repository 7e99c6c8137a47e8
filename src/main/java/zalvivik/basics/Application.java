package zalvivik.basics;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;

import javax.help.HelpSet;
import javax.swing.UIManager;

import zalvivik.graphics.ApplicationWindow;
import zalvivik.graphics.HistoryWindowContainer;
import zalvivik.graphics.MenuBarContainer;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.graphics.ProjectWindowContainer;

/**
 * <P>
 * Oberste Anwendungsklasse.
 * <P>
 * Besteht aus einer <code>History</code> und dem <code>ApplicationWindow</code>.
 */

public class Application {
	private ApplicationWindow m_applicationWindow; // Das Fenster, auf dem die
													// Projektfenster
													// dargestellt werden.
	private History m_history; // Die History
	private HelpSet m_hs; // Das HelpSet.
	private Rectangle m_startDimension = new Rectangle(20, 40, 800, 600); // Die
																			// Ausdehung
																			// des
																			// Startfensters

	/**
	 * Initialisiert die ganze Anwendung.
	 */
	public Application() {
		try {
			// A missing look and feel is only printed; the default one stays in effect.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); //$NON-NLS-1$
		} catch (Exception e) {
			System.err.println(e);
		}

		try {
			URL hsURL = new URL("file:./doc/zalvivik.hs"); //$NON-NLS-1$
			// Without a help set this constructor ends the program. The file-based constructor
			// goes on with a null help set.
			m_hs = new HelpSet(null, hsURL);
		} catch (Exception ee) {
			System.err.println("Could not locate Help System !"); //$NON-NLS-1$
			System.err.println("Due to : " + ee); //$NON-NLS-1$
			System.exit(0);
		}
		try {
			m_applicationWindow = new ApplicationWindow(this, m_startDimension);
			m_applicationWindow.setVisible(true);
		} catch (Exception e) {
			System.err.println(e);
			System.err.println("ZalviVik-Fenster konnte nicht dargestellt werden."); //$NON-NLS-1$
			System.exit(0);
		}
		// Runs only once the window exists, because newHistory builds menus and windows inside it.
		newHistory();
	}

	/**
	 * Initialisiert die ganze Anwendung und lädt die History aus einer Datei.
	 */
	public Application(File f) {
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); //$NON-NLS-1$
		} catch (Exception e) {
			System.err.println(e);
		}

		try {
			URL hsURL = HelpSet.findHelpSet(null, "doc/zalvivik.hs"); //$NON-NLS-1$
			m_hs = new HelpSet(null, hsURL);
		} catch (Exception ee) {
			System.err.println("Could not locate Help System !"); //$NON-NLS-1$
		}

		try {
			m_applicationWindow = new ApplicationWindow(this, new Rectangle(20, 40, 600, 400));
			m_applicationWindow.setVisible(true);
		} catch (Exception e) {
			System.err.println(e);
			System.err.println("ZalviVik-Fenster konnte nicht dargestellt werden."); //$NON-NLS-1$
			System.exit(0);
		}
		// If the file does not yield a History, an empty one is started.
		if (!loadHistory(f)) {
			newHistory();
		}

	}

	/**
	 * Beendet das Programm.
	 */
	public void exit() {
		System.exit(0);
	}

	/**
	 * Erzeugt eine neue History.
	 */
	public void newHistory() {
		m_history = new History(this);
		newWindows();
		// Divider at half the start height: 600 / 2 = 300. This holds even when the window was
		// opened at another size.
		m_applicationWindow.setLeftWindowDivider(m_startDimension.height / 2);
	}

	/**
	 * Läd eine History.
	 * 
	 * @param f
	 *            Die Datei, aus der die <code>History</code> gelesen werden soll.
	 * @return Ob das Laden erfolgreich war.
	 */
	public boolean loadHistory(File f) {
		boolean returnValue = true;
		Object object = new ObjectReader(f).object;

		// Anything other than a History, null included, returns false and keeps the current
		// history.
		if (object instanceof History) {
			m_history = (History) object;
			// The application link is transient and arrives empty after reading, so it is set
			// again before windows are built.
			m_history.setApplication(this);
			newWindows();
		} else {
			returnValue = false;
		}

		return returnValue;
	}

	/**
	 * Schreibt die aktuelle <code>History</code>.
	 * 
	 * @param f
	 *            Die Datei, in die die <code>History</code> geschrieben werden soll.
	 * @return Ob das Schreiben erfolgreich war.
	 */
	public boolean saveHistory(File f) {
		boolean returnValue = true;
		// The stream is closed even on failure. Transient windows and the application are not
		// written.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(m_history);
		} catch (IOException e) {
			System.err.println(e);
			returnValue = false;
		}

		return returnValue;
	}

	/**
	 * Erzeugt neue Fenster -> ruft newWindows() der history auf.
	 */
	public void newWindows() {
		m_applicationWindow.newMenu();
		m_history.newWindows();
	}

	/**
	 * Erfragt den MenuBarContainer, der für die Menüführung verantwortlich ist.
	 * 
	 * @return Der MenuBarContainer, der für die Menüführung verantwortlich ist.
	 */
	public MenuBarContainer getMenuBarContainer() {
		// The one application window serves as menu, history, project and module window container.
		return m_applicationWindow;
	}

	/**
	 * Erfragt die History.
	 * 
	 * @return Die History.
	 */
	public History getHistory() {
		return m_history;
	}

	/**
	 * Erfragt das HelpSet.
	 * 
	 * @return Das HelpSet.
	 */
	public HelpSet getHelpSet() {
		return m_hs;
	}

	/**
	 * Erfragt den HistoryWindowContainer.
	 * 
	 * @return Der HistoryWindowContainer der Anwendung.
	 */
	public HistoryWindowContainer getHistoryWindowContainer() {
		return m_applicationWindow;
	}

	/**
	 * Erfragt den ProjectWindowContainer.
	 * 
	 * @return Der ProjectWindowContainer.
	 */
	public ProjectWindowContainer getProjectWindowContainer() {
		return m_applicationWindow;
	}

	/**
	 * Erfragt den ModuleWindowContainer.
	 * 
	 * @return Der ModuleWindowContainer.
	 */
	public ModuleWindowContainer getModuleWindowContainer() {
		return m_applicationWindow;
	}

	/**
	 * Das nach einer deserialisierung notwendige reinitialisieren. <br>
	 * Siehe auch {@link zalvivik.basics.History#afterDeserialisation}
	 */
	public void afterDeserialisation() {
		// Windows come first, so the history's own follow-up work finds them in place.
		newWindows();
		m_history.afterDeserialisation();
	}
}
