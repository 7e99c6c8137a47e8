package zalvivik.basics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import zalvivik.graphics.DataModuleWindow;
import zalvivik.graphics.MenuBarContainer;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.PropertyObject;
import zalvivik.types.ZalviVikData;

/**
 * <P>
 * Standard-Implementierung für die Datenhaltung in allen Modulen
 * <P>
 * Es muss speziell zu verschiedenen Klassen ein Objekt erzeugt werden.
 *         <dt>Hierarchieebene<dd>Ein:<dd>Command<dd>Aus:<dd>ViewerModule
 */

public class DataModule extends AbstractModule implements ModuleManager, PropertyManager {
	/** Icon für DataModule */
	private static ImageIcon s_icon = new ImageIcon("images/dataModule.gif"); //$NON-NLS-1$

	protected Object m_data; // Die Daten
	protected Object m_clonedData; // Eine Kopie der Daten. Ermöglicht reset.

	private Vector m_properties = new Vector(); // Die registrierten Properties
	private Vector m_viewerModules = new Vector(); // Die Viewer-Module des
													// DataModules.

	/**
	 * Konstuktor
	 */
	public DataModule(ModuleManager mm) {
		super("Data Module", mm); //$NON-NLS-1$
		m_data = null;
	}

	/**
	 * Erfragt die Daten.
	 * 
	 * @return Die Daten.
	 */
	public synchronized Object getData() {
		return m_data;
	}

	/**
	 * Erfragt die Klasse der Daten.
	 * 
	 * @return Die Klasse der Daten.
	 */
	public synchronized Class getDataClass() {
		if (m_data != null) {
			return m_data.getClass();
		} else {
			return null;
		}
	}

	/**
	 * Lädt die Daten, auf denen der Algorithmus arbeitet, aus einer Datei.
	 * 
	 * @param f
	 *            Die Datei.
	 * @return true, falls die Daten erfolgreich geladen wurden.
	 */
	public synchronized boolean loadData(File f) {
		ObjectReader reader = new ObjectReader(f);
		if (reader.object == null) {
			return false;
		}
		// The new object is taken only when the read succeeded. On null, data, viewers and name
		// stay as they were.
		m_data = reader.object;
		// Order: copy for reset, rename (which repaints the manager), drop old viewers and
		// properties, register the data's own viewers, and only then tell listeners.
		cloneData();
		setString(f.getName());
		closeViewers();
		registerViewers();
		fireEvent();
		return true;
	}

	/**
	 * Schreibt die Daten auf eine Datei.
	 * 
	 * @param f
	 *            Das File, in das geschrieben werden soll.
	 * @return true, Die Daten wurden erfolgreich geschrieben.
	 */
	public synchronized boolean saveData(File f) {
		boolean returnValue = true;

		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(m_data);
		} catch (IOException e) {
			System.err.println(e);
			returnValue = false;
		}

		return returnValue;
	}

	/**
	 * Setzt die Daten.
	 * 
	 * @param data
	 *            Die neuen Daten, auf die die Aktionen stattfinden.
	 */
	public synchronized void setData(Object data) {
		// Unlike setNewData the reset copy is kept, so reset() goes back to the data from before
		// this call.
		m_data = data;
		fireEvent();
	}

	/**
	 * Setzt neue Daten. Ungleich setData() mit Registrierung der ViewerModule;
	 * 
	 * @param data
	 *            Neue Daten
	 */
	public synchronized void setNewData(Object data) {
		m_data = data;
		cloneData();
		closeViewers();
		registerViewers();
		fireEvent();
	}

	/**
	 * Setzt die Daten auf ihren ursprünglichen Wert zurück.
	 */
	public synchronized void reset() {
		// The copy becomes the live data and a fresh copy is taken at once. The two are then
		// separate objects, so a later reset still finds the untouched original.
		m_data = m_clonedData;
		cloneData();
		// Properties belong to the old run and are dropped with it.
		m_properties.clear();
		fireEvent();
	}

	/**
	 * Entfernt alle Viewer Module.
	 * 
	 */
	public void closeViewers() {
		Enumeration e = m_viewerModules.elements();
		while (e.hasMoreElements()) {
			ViewerModule vm = (ViewerModule) e.nextElement();
			// Closes the windows and also forgets the viewers and their properties.
			// discardWindows, by contrast, keeps both.
			vm.discardWindows();
		}
		m_viewerModules.removeAllElements();
		m_properties.removeAllElements();
	}

	/**
	 * Registriert die impliziten ViewerModulsTypen der Daten.
	 */
	public void registerViewers() {
		if (m_data instanceof ZalviVikData) {
			((ZalviVikData) m_data).registerViewerModules(this, this);
		}
	}

	/**
	 * Gibt <code>m_data</code> aus. Ruft die Methode <code>printData</code> der Daten auf.
	 */
	public synchronized void printData() {
		if (m_data == null) {
			System.out.println("No data available !"); //$NON-NLS-1$
		} else if (m_data instanceof ZalviVikData) {
			((ZalviVikData) m_data).printData();
		} else {
			System.out.println(m_data);
		}

	}

	/**
	 * Kopiert die Daten und legt sie unter <code>m_clonedData</code> ab. Dies Daten mũssen dazu
	 * <code>ZalviVikData</code> sein!
	 */
	private void cloneData() {
		try {
			// Works only for ZalviVikData. Null or other data end in the catch below.
			m_clonedData = ((ZalviVikData) m_data).cloneData();
		} catch (Exception e) {
			System.err.println(e);
			m_clonedData = null; // keine Kopie der neuen Daten: reset() gibt keine alten zurück
		}
	}

	/**
	 * Führt keine Aktion aus.
	 */
	public void step() {
	}

	/**
	 * Erzeugt ein neues Modulfenster und legt es unter <code>m_moduleWindow</code> ab. Für alle
	 * angezeigten ViewerModule wird ebenfalls ein neues Fenster erzeugt.
	 */
	public void newModuleWindow() {
		try {
			// If building the window fails, the viewers still get their windows below.
			m_moduleWindow = new DataModuleWindow(m_name, this, m_moduleWindowBounds, m_moduleManager
					.getModuleWindowContainer());
		} catch (Exception e) {
			System.err.println(e);
		}
		Enumeration enumeration = m_viewerModules.elements();
		while (enumeration.hasMoreElements()) {
			ViewerModule vm = (ViewerModule) enumeration.nextElement();
			if (vm.isShowing()) {
				vm.newModuleWindow();
			}
		}
	}

	/**
	 * Erfragt das Icon für das <code>DataModule</code> um es im Darstellungsbaum zu visualisieren.
	 * 
	 * @return Das Icon für ein <code>DataModule</code>, aufgefasst als Knoten in einem
	 *         Darstellungsbaum.
	 */
	public Icon getNodeIcon() {
		return s_icon;
	}

	/**
	 * Fügt eine Eigenschaft hinzu und benachrichtigt die ViewerModule.
	 */
	public void addProperty(PropertyObject property) {
		if (m_properties == null) {
			System.out.println("Error : m_properties = null"); //$NON-NLS-1$
		} else if (property == null) {
			System.out.println("Error ; property = null"); //$NON-NLS-1$
		} else {
			m_properties.add(property);
		}
		// Viewers are told even when nothing was added.
		propertyChanged();
	}

	/**
	 * Entfernt eine Eigenschaft und benachrichtigt die ViewerModule.
	 */
	public void removeProperty(PropertyObject property) {
		m_properties.remove(property);
		propertyChanged();
	}

	/**
	 * Benachrichtigt alle ViewerModule über eine Veränderung der Eigenschaften.
	 */
	public void propertyChanged() {
		Enumeration e = m_viewerModules.elements();
		while (e.hasMoreElements()) {
			((ViewerModule) e.nextElement()).propertyChanged();
		}
	}

	/**
	 * Erfragt die Eigenschaften mit dem angegebenen Namen.
	 * 
	 * @param name
	 *            Name der Eigenschaft.
	 * @return Die Eigenschaften in einem Vektor, die dem Suchkriterium entsprechen.
	 */
	public Vector queryPropertyObjects(String name) {
		Vector returnVector = new Vector();

		// Exact, case-sensitive name match. With no match the result is an empty Vector, never
		// null.
		Enumeration e = m_properties.elements();
		while (e.hasMoreElements()) {
			PropertyObject current = ((PropertyObject) e.nextElement());
			if (current.getPropertyName().equals(name)) {
				returnVector.add(current);
			}

		}

		return returnVector;
	}

	public boolean addModule(Module module) {
		// Duplicates are not checked, so the same viewer can be added twice.
		m_viewerModules.add(module);
		getModuleManager().repaint();
		return true;
	}

	public boolean removeModule(Module module) {
		boolean removed = m_viewerModules.remove(module);
		getModuleManager().repaint();
		return removed;
	}

	public void swapModules(int indexOfFirstModule, int indexOfSecondModule) {
		if (indexOfFirstModule >= 0 && indexOfSecondModule >= 0
				&& indexOfFirstModule < m_viewerModules.size()
				&& indexOfSecondModule < m_viewerModules.size()) {
			// The inner set stores the first module at the second index and returns the old
			// second, which the outer set puts at the first index. For [a, b, c] and (0, 2) the
			// result is [c, b, a]. Indices out of range change nothing and cause no repaint.
			m_viewerModules.set(indexOfFirstModule, m_viewerModules.set(indexOfSecondModule,
					m_viewerModules.get(indexOfFirstModule)));
			getModuleManager().repaint();
		}

	}

	public Vector getModules() {
		// This is the live list, not a copy.
		return m_viewerModules;
	}

	public Vector getDataModules() {
		return null;
	}

	public ModuleWindowContainer getModuleWindowContainer() {
		return getModuleManager().getModuleWindowContainer();
	}

	public void historyStep() {
	}

	public void repaint() {
		getModuleManager().repaint();
	}

	public MenuBarContainer getMenuBarContainer() {
		return getModuleManager().getMenuBarContainer();
	}

	public void discardWindows() {
		// Viewers stay registered. Only their windows go.
		super.discardWindows();
		Enumeration enumeration = m_viewerModules.elements();
		while (enumeration.hasMoreElements()) {
			ViewerModule next = (ViewerModule) enumeration.nextElement();
			next.discardWindows();
		}
	}

	public void afterDeserialisation() {
	}

}
