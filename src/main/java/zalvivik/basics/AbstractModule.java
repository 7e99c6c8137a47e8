package zalvivik.basics;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import zalvivik.graphics.ModuleWindow;
import zalvivik.types.ModuleChangeEvent;

/**
 * <P>
 * Grundlegende Abstraktion eines Moduls.
 * <P>
 * Es speichert die gemeinsamen Informationen aller Module.
 */

public abstract class AbstractModule implements Module {

	/**
	 * Das Icon für Module.
	 */
	private static ImageIcon s_icon = new ImageIcon("images/module.gif"); //$NON-NLS-1$
	protected String m_name; // Die Bezeichnung für das Modul
	/**
	 * Serialized together with the module, so it may only hold Serializable listeners (see
	 * addModuleListener).
	 */
	private Vector m_moduleListeners; // Die Modullistener

	protected ModuleManager m_moduleManager; // Dem Modul übergeordnetes Modul.
												// Manager
	protected transient ModuleWindow m_moduleWindow; // Das Modulfenster. Es ist
														// transient !
	protected Rectangle m_moduleWindowBounds; // Position des Modulfensters.

	private boolean m_showing; // Zeigt ob ein Modulfenster dargestellt werden
								// soll.
	private boolean m_stepping; // Zeigt ob bei jedem step ein Aufruf an die
								// Fenster erfolgen soll.
	protected int m_time = 0; // Die "Zeit" im Modul, also wieviel step()
								// empfangen wurden.

	/**
	 * Standard-Konstruktor für alle Module.
	 * 
	 * @param label
	 *            Die Bezeichnung für das Modul.
	 * @param mm
	 *            Der Manager, dessen Submodul dies Modul sein soll.
	 */
	public AbstractModule(String label, ModuleManager mm) {
		m_name = label;
		m_stepping = true;
		// Default window: 400 x 200 at the origin until setModuleWindowBounds replaces it.
		m_moduleWindowBounds = new Rectangle(0, 0, 400, 200);
		m_moduleListeners = new Vector();
		m_moduleManager = mm;
	}

	/**
	 * Benachrichtigt alle Modullistenr über Ereignisse.
	 */
	protected void fireEvent() {
		// The module's own window hears of the change first, then every registered listener, each
		// with its own event object.
		if (m_moduleWindow != null) {
			m_moduleWindow.moduleChanged(new ModuleChangeEvent(this));
		}

		Enumeration e = m_moduleListeners.elements();

		while (e.hasMoreElements()) {
			ModuleListener listener = (ModuleListener) (e.nextElement());
			listener.moduleChanged(new ModuleChangeEvent(this));
		}
	}

	/**
	 * Erfragt die registrierten DataModules. Delegiert diese Anfrage an den {@link ModuleManager}
	 * 
	 * @return Vector mit den DataModules
	 */
	public Vector getDataModules() {
		return m_moduleManager.getDataModules();
	}

	/**
	 * Erfragt die registrierten Module. <br>
	 * Delegiert diese Anfrage an den {@link ModuleManager}
	 * 
	 * @return Vector mit den Modulen
	 */
	public Vector getModules() {
		return m_moduleManager.getModules();
	}

	/**
	 * Zum Auf- oder Zuziehen der Modulfenster.
	 * 
	 * @param visible
	 *            Auf- oder Zuziehen.
	 */
	public void setShowing(boolean visible) {
		m_showing = visible;
	}

	/**
	 * Registriert einen Modullistener, so dass er Veränderungen signalisiert
	 * bekommt. Nur serialisierbare Listener werden aufgenommen.
	 * 
	 * @param mcl
	 *            Der Modullistener, der registriert werden soll.
	 */
	public void addModuleListener(ModuleListener mcl) {
		// A non-serializable listener would make writing this module, and so the whole History,
		// fail. Such listeners are dropped silently.
		if (mcl instanceof Serializable) {
			m_moduleListeners.add(mcl);
		}
	}

	/**
	 * Erfragt den aktuellen Zeitpunkt, an dem sich das Modulbefindet, also der
	 * Anzahl step()s, die das Modul bisher erhalten hat.
	 * 
	 * @return Die Anzahl der bisher empfangenen step()s.
	 */
	public int getTime() {
		return m_time;
	}

	/**
	 * Entfernt einen Modullistener, so dass er ab jetzt keine signalisierten
	 * Veränderungen signalisiert bekommt.
	 * 
	 * @param mcl
	 *            Der Modullistener, der entfernt werden soll.
	 */
	public void removeModuleListener(ModuleListener mcl) {
		m_moduleListeners.remove(mcl);
	}

	/**
	 * Gibt die Bezeichnung des Moduls aus. Wird für Darstellungen genutzt.
	 * 
	 * @return Der String mit der Bezeichnung des Moduls.
	 */
	public String toString() {
		return m_name;
	}

	/**
	 * Setzt die Bezeichnung des Moduls.
	 * 
	 * @param name
	 *            Die neue Bezeichnung des Moduls.
	 */
	public void setString(String name) {
		m_name = name;
		// Repaint so the manager's display shows the new name.
		m_moduleManager.repaint();
	}

	/**
	 * Sorgt dafür, dass es von diesem Modul keine Moduffenster mehr gibt. Wird gebraucht beim
	 * löschen eines Moduls.
	 */
	public void discardWindows() {
		if (m_moduleWindow != null) {
			m_moduleManager.getModuleWindowContainer().removeModuleWindow(
					m_moduleWindow);
			// Cleared so a second call does nothing and getModuleWindow cannot hand out the
			// removed window.
			m_moduleWindow = null;
		}
	}

	/**
	 * Erfragt den Manager des Moduls, von dem es ein Submodul ist.
	 * 
	 * @return Das Managermodul, dem dieses Modul untergeordnet ist.
	 */
	public ModuleManager getModuleManager() {
		return m_moduleManager;
	}

	/**
	 * Erfragt das Icon für das Modul um es im Darstellungsbaum zu
	 * visualisieren.
	 * 
	 * @return Das Icon für ein Modul, aufgefasst als Knoten in einem
	 *         Darstellungsbaum.
	 */
	public Icon getNodeIcon() {
		return s_icon;
	}

	/**
	 * Erfragt die Submodule dieses Moduls.
	 * 
	 * @return Ein Vector mit den Submodulen von diesem Modul.
	 */
	public Vector getSubModules() {
		// The base module has no submodules. Callers get null here, not an empty Vector.
		return null;
	}

	/**
	 * Zeigt, ob das Modulfenster hochgezogen ist.
	 * 
	 * @return boolean, der angibt, ob das Modulfenster hochgezogen ist.
	 */
	public boolean isShowing() {
		return m_showing;
	}

	/**
	 * Abfrage ob das Module für jeden step() das Modulfenster neu malt.
	 * 
	 * @return boolean, der angibt, ob das Modul auf step() auch ein paint
	 *         ausführt.
	 */
	public boolean isStepping() {
		return m_stepping;
	}

	/**
	 * Erzeugt ein neues Modulfenster für das Modul.
	 */
	public abstract void newModuleWindow();

	/**
	 * Setzt den Manager des Moduls, von dem es ein Submodul ist.
	 * 
	 * @param mm
	 *            Das Managermodul, dem dieses AbstractModule untergeordnet ist.
	 */
	public void setModuleManager(ModuleManager mm) {
		// A null argument is ignored, so the previous manager is kept.
		if (mm != null) {
			m_moduleManager = mm;
		}
	}

	/**
	 * Setzt die Position des Modulfensters und ob es gezeichnet werden soll.
	 * 
	 * @param showing
	 *            Zeigt an, ob das Fenster offen ist.
	 * @param bounds
	 *            Gibt die Position und Größe des Modulfensters an.
	 */
	public void setModuleWindowBounds(boolean showing, Rectangle bounds) {
		m_moduleWindowBounds = bounds;
		setShowing(showing);
	}

	/**
	 * Legt fest ob das Module für jeden step() das Modulfenster neu malen darf.
	 * 
	 * @param stepping
	 *            boolean, der angibt, ob das Modul auf step() auch ein paint
	 *            ausführen darf.
	 */
	public void setStepping(boolean stepping) {
		m_stepping = stepping;
	}

	/**
	 * Der Standard step-Befehl aller Module. <br>
	 * Erhöht den m_time-Zähler um einen und benachrichtigt Modulfenster und
	 * Modullistener.
	 */
	public void step() {
		// The counter rises before listeners run, so they already see the new time.
		m_time++;
		fireEvent();
	}

	/**
	 * Muss automatisch nach der deserialisierung vom System aufgerufen werden.
	 * <p>
	 * Druch transiente Variablen entstandene Konflikte sind von dieser Methode
	 * zu beheben.
	 */
	public void afterDeserialisation() {
	}

	/**
	 * Erfragt das aktuelle Modulfenster um es in anderen Modulen aufzurufen.
	 * 
	 * @return Das Modulfenster, falls es existiert. Insbesondere wenn m_showing
	 *         false und/oder keins hochgezogen ist, wird null geliefert.
	 */
	public ModuleWindow getModuleWindow() {
		// Even when a window object exists, a hidden module reports none.
		if (isShowing()) {
			return m_moduleWindow;
		} else {
			return null;
		}
	}

}
