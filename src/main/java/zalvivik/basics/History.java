package zalvivik.basics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import zalvivik.graphics.HistoryWindow;
import zalvivik.graphics.HistoryWindowContainer;
import zalvivik.graphics.MenuBarContainer;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.graphics.ProjectWindowContainer;

/**
 * <P>
 * Realisiert die History des Systems bezogen auf ein Projektfenster.
 */

public class History implements Serializable {

	private transient HistoryWindow m_historyWindow; // Das Historyfenster.
														// Transient.
	private transient Application m_application; // Die Rahmenanwendung. Enthält
													// die Windowscontainer.
													// Transient.

	private Project[] m_undoHistory; // Projekt Kopien für Undo.
	/**
	 * Static, so the undo size is shared by every History and survives creating a new one.
	 */
	private static int s_undoHistorySize = 0;

	/**
	 * Starts with capacity 0 and grows by one element at a time.
	 */
	private Vector m_history; // Liste der Projekte.
	private Project m_currentProject; // Das derzeitige Projekt.
	private transient boolean m_isStepping; // Läuft die History.
	/**
	 * Transient: after loading there is no running thread and stepping is off.
	 */
	private transient StepThread m_stepThread; // Der Thread, für das Durchlaufen der History im Stepmodus.

	/**
	 * Standard-Konstruktor. Status ist nicht laufend.
	 * 
	 * @param application
	 *            Die Anwendung der History.
	 */
	public History(Application application) {
		m_application = application;
		m_currentProject = new Project(this);
		m_history = new Vector(0, 1);
		if (s_undoHistorySize > 0) {
			m_undoHistory = new Project[s_undoHistorySize];
		} else {
			m_undoHistory = null;
		}

		m_isStepping = false;

	}

	/**
	 * Dem System wird nachtraeglich eine Applikation zugewiesen.
	 * 
	 * @see Application
	 */
	public void setApplication(Application application) {
		m_application = application;
		// Re-attach the current project, whose back link does not survive serialization.
		m_currentProject.setHistory(this);
	}

	/**
	 * Erzeugt die Fenster neu.
	 * 
	 * @see HistoryWindow
	 */
	public void newWindows() {
		if (m_application != null) {
			HistoryWindowContainer hwc = m_application.getHistoryWindowContainer();
			if (hwc != null) {
				try {
					m_historyWindow = new HistoryWindow(this, hwc);
				} catch (Exception e) {
					System.err.println(e);
				}
			}
			m_currentProject.newWindows();
		}
	}

	/**
	 * Ruft discardWindows() von projekt auf und verwirft alle Modulfenster im
	 * ModuleWindowContainer.
	 */
	public void discardWindows() {
		m_currentProject.discardWindows();
		ModuleWindowContainer mwc = getModuleWindowContainer();
		if (mwc == null) {
			return;
		}
		mwc.discardModuleWindows();
	}

	/**
	 * Verwirft die Fenster des Projekts und erzeugt sie neu.
	 */
	public void restoreWindows() {
		m_currentProject.discardWindows();
		m_currentProject.newWindows();
	}

	/**
	 * Erfragt den Menu Container.
	 */
	public MenuBarContainer getMenuBarContainer() {
		if (m_application != null) {
			return m_application.getMenuBarContainer();
		} else {
			return null;
		}
	}

	/**
	 * Erfragt den Projektfenster Container.
	 */
	public ProjectWindowContainer getProjectWindowContainer() {
		if (m_application != null) {
			return m_application.getProjectWindowContainer();
		} else {
			return null;
		}
	}

	/**
	 * Erfragt den Modulfenster Container.
	 */
	public ModuleWindowContainer getModuleWindowContainer() {
		if (m_application != null) {
			return m_application.getModuleWindowContainer();
		} else {
			return null;
		}
	}

	/**
	 * Erfragt das Historiefenster.
	 * 
	 * @see HistoryWindow
	 */
	public HistoryWindow getHistoryWindow() {
		return m_historyWindow;
	}

	/**
	 * Läuft das Teilsystem derzeit?
	 * 
	 * @return Boolesche Variable ob das Teilsystem derzeit läuft.
	 */
	public boolean isStepping() {
		return m_isStepping;
	}

	public void setStepping(boolean run) {
		m_isStepping = run;
		if (run) {
			// Each call with true starts a new thread with a delay of 100.
			m_stepThread = new StepThread(this, 100);
			m_stepThread.start();
		} else if (m_stepThread != null) {
			m_stepThread.setActive(false);
		}
	}

	/**
	 * Setzt die Verzögerung des StepThreads, falls einer läuft.
	 */
	public void setDelayTime(int time) {
		if (m_stepThread != null) {
			m_stepThread.setDelayTime(time);
		}
	}

	/**
	 * Führt einen History-Step durch.
	 */
	public synchronized void step() {
		historyStep();
	}

	/**
	 * Setzt das Projekt auf den letzten Stand zurück.
	 */
	public void undo() {
		if (m_undoHistory == null) {
			return;
		}
		// Slot 0 holds the newest copy. Undo takes it and moves the rest up one place, leaving the
		// last slot empty.
		Project p = m_undoHistory[0];
		if (p != null) {
			for (int i = 0; i < m_undoHistory.length - 1; i++) {
				m_undoHistory[i] = m_undoHistory[i + 1];
			}
			m_undoHistory[m_undoHistory.length - 1] = null;

			// The old project's windows go before the copy becomes current and gets its own.
			m_currentProject.discardWindows();
			m_currentProject = p;
			// The copy lost its transient link to this history when it was copied.
			m_currentProject.setHistory(this);
			m_currentProject.newWindows();
		}
	}

	/**
	 * Erfragt das derzeitige Projekt.
	 * 
	 * @return m_currentProject
	 */
	public Project getProject() {
		return m_currentProject;
	}

	/**
	 * Erfragt die Anzahl der alten Projekte.
	 * 
	 * @return m_history.size()
	 */
	public int getHistorySize() {
		return m_history.size();
	}

	/**
	 * Erfragt das alte Projekt index.
	 * 
	 * @param index
	 *            Der Index des alten Projektes.
	 * @return Das alte Projekt. null falls nicht vorhanden.
	 */
	public Project getProject(int index) {
		Project p = null;
		try {
			// An index out of range is printed and yields null.
			p = (Project) (m_history.get(index));
		} catch (Exception e) {
			System.err.println(e);
		}
		return p;
	}

	/**
	 * Laedt eine Kopie eines der alten Projekte als derzeitiges Projekt.
	 * 
	 * @param index
	 *            Das Index des Projektes, das geholt werden soll.
	 * @return Ob des laden erfolgreich war.
	 * @see #getProject(int index)
	 */
	public boolean loadProject(int index) {
		Project p = null;
		try {
			p = (Project) (m_history.get(index));
		} catch (Exception e) {
			return false;
		}

		if (p == null) {
			return false;
		}
		try {
			// A serialization round trip gives a deep copy, so stepping the loaded project leaves
			// the stored one unchanged.
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(p);
			out.close();
			ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
			ObjectInputStream in = new ObjectInputStream(bin);
			p = (Project) in.readObject();
			in.close();
		} catch (Exception e) {
			return false;
		}

		if (p == null) {
			return false;
		}
		m_currentProject.discardWindows();
		// The copy has no link to this history until it is set here.
		p.setHistory(this);
		m_currentProject = p;
		restoreWindows();
		return true;
	}

	/**
	 * Speichert eine Kopie des derzeitigen Projekts unter den alten Projekten.
	 * 
	 * @return Ob das speichern erfolgreich war.
	 */
	public boolean saveProject() {
		Project p = null;
		try {
			// Stores a deep copy, so later steps of the current project do not alter the saved
			// state.
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(m_currentProject);
			out.close();
			ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
			ObjectInputStream in = new ObjectInputStream(bin);
			p = (Project) in.readObject();
			in.close();

		} catch (Exception e) {
			return false;
		}

		if (p == null) {
			return false;
		}

		p.setHistory(this);
		m_history.add(p);
		return true;

	}

	/**
	 * Löscht ein altes Projekt.
	 * 
	 * @param index
	 *            Index des Projektes.
	 */
	public void deleteProject(int index) {
		try {
			// A bad index is ignored without any message.
			m_history.remove(index);
		} catch (Exception e) {
		}
	}

	/**
	 * Legt die Anzahl der Undos fest, die der Algorithmus behalten soll.
	 * 
	 * @param size
	 *            Die neue Größe. Bei 0 oder weniger gibt es keine Undos.
	 */
	public void setUndoSize(int size) {
		s_undoHistorySize = size;
		if (s_undoHistorySize > 0) {
			// Changing the size discards all undo copies so far. A size of 0 or less turns undo
			// off.
			m_undoHistory = new Project[s_undoHistorySize];
		} else {
			m_undoHistory = null;
		}
	}

	/**
	 * Erfragt die Größe der Undos.
	 * 
	 * @return Größe der Undos
	 */
	public int getUndoSize() {
		return s_undoHistorySize;
	}

	/**
	 * Führt einen History-Step durch. Legt, falls Undos vorgesehen sind, eine Kopie des Projekts
	 * ab (sofern es sich kopieren lässt) und ruft dann step() des Projekts auf.
	 */
	private void historyStep() {
		if (m_currentProject != null) {
			// The copy is taken before the step, so undo returns to the state from before it.
			if (m_undoHistory != null) {
				Project p = null;
				try {
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					ObjectOutputStream out = new ObjectOutputStream(bout);
					out.writeObject(m_currentProject);
					out.close();
					ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
					ObjectInputStream in = new ObjectInputStream(bin);
					p = (Project) in.readObject();
					in.close();

				} catch (Exception e) {
					System.err.println(e); // no undo copy of this step, but the step is made
				}

				if (p != null) {
					// Shift one place toward the end and drop the oldest. With size 3 and steps on
					// A, B, C, D the array holds [D, C, B] and A is gone.
					for (int i = m_undoHistory.length - 1; i > 0; i--) {
						m_undoHistory[i] = m_undoHistory[i - 1];
					}
					m_undoHistory[0] = p;
				}
			}
			m_currentProject.step();
		}
	}

	/**
	 * Erledigt die notwendigen Aufgaben nach einer deserialisierung. <br>
	 * Delegiert an das derzeitige Projekt.
	 */
	public void afterDeserialisation() {
		m_currentProject.afterDeserialisation();
	}

}
