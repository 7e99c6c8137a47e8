package zalvivik.basics;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import zalvivik.types.ModuleChangeEvent;

/**
 * <P>
 * Abstrakte Oberklasse für Algorithmen.
 * <dt>Hierarchieebene<dd>Ein:<dd>Command<dd>Aus:<dd>DataModule
 */

public abstract class Algorithm extends AbstractModule implements ModuleListener {
	/** Die Kommandos des Algorithmus. */
	protected Command[] m_commands;
	/** Das zuletzt ausgeführte Kommando. */
	protected Command m_lastCommand;
	/** Das als nächstes auszuführende Kommando. */
	protected Command m_nextCommand;
	/** Zeigt ob der Algorithmus fertig ist. */
	protected boolean m_done = true;

	/** Icon für das übergeordnete Modul. */
	private static ImageIcon s_icon = new ImageIcon("images/algorithm.gif"); //$NON-NLS-1$

	/** Die Submodule des Algorithmus. */
	protected Vector m_subModules = null;

	/** Konstruktor */
	public Algorithm(String s, ModuleManager mm) {
		// m_done starts true, so step() does nothing until a subclass clears it.
		super(s, mm);
		m_commands = null;
		m_lastCommand = null;
		m_nextCommand = null;
		m_subModules = new Vector();
	}

	/**
	 * Erfragt die Kommandos des Algorithmus.
	 * 
	 * @return Die Kommandos des Algorithmus.
	 */
	public Command[] getCommands() {
		return m_commands;
	}

	/**
	 * Erfragt das zuletzt ausgeführte Kommando.
	 * 
	 * @return Das zuletzt ausgeführte Kommando.
	 */
	public Command getLastCommand() {
		return m_lastCommand;
	}

	/**
	 * Erfragt, ob die Arbeit des Algorithmus bereits abgeschlossen ist.
	 * 
	 * @return Ist die Arbeit des Algorithmus abgeschlossen?
	 */
	public boolean isDone() {
		return m_done;
	}

	/**
	 * Setzt m_done.
	 * 
	 * @param done
	 *            Der neue Wert fuer m_done.
	 */
	protected void setDone(boolean done) {
		m_done = done;
	}

	/**
	 * Setzt das naechste Kommando.
	 * 
	 * @param c
	 *            Das naechste Kommando.
	 */
	protected void setNextCommand(Command c) {
		m_nextCommand = c;
	}

	/**
	 * Der Standard step-Befehl aller Algorithmen. Ist der Algorithmus fertig,
	 * passiert nichts. Sonst wird zuerst das Kommando ausgeführt -> doIt. Dann
	 * die Eigenschaften gesetzt -> setProperties. Zuletzt wird step des Moduls
	 * aufgerufen.
	 */
	public void step() {
		if (m_done) {
			return;
		}
		// The command is not cleared after it runs. Without a new setNextCommand it runs again on
		// the next step.
		if (m_nextCommand != null) {
			Command c = m_nextCommand;
			c.doIt();
			m_lastCommand = c;
		}

		// Order matters: the command changes the data first, then the properties are set from the
		// result, and last the time counter rises and listeners are told.
		setProperties();
		super.step();
	}

	public Icon getNodeIcon() {
		return s_icon;
	}

	public void setDataModule(DataModule data) {
		if (data != null) {
			// Registers this algorithm as a listener, so any change to the data module resets it
			// through moduleChanged.
			data.addModuleListener(this);
		}
	}

	public abstract DataModule getDataModule();

	public Vector getSubModules() {
		return m_subModules;
	}

	/**
	 * The algorithm has no window of its own. Only submodules that are showing get one.
	 */
	public void newModuleWindow() {
		Enumeration e = m_subModules.elements();
		while (e.hasMoreElements()) {
			Module m = (Module) e.nextElement();
			if (m.isShowing()) {
				m.newModuleWindow();
			}
		}
	}

	public void setProperties() {
	}

	public void registerProperties() {
	}

	public void afterDeserialisation() {
	}

	protected abstract void reset();

	public void moduleChanged(ModuleChangeEvent mc) {
		// Any change event, whatever its source, restarts the algorithm.
		reset();
	}

}
