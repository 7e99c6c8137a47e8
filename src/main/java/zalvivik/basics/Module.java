package zalvivik.basics;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.Icon;

import zalvivik.graphics.ModuleWindow;

/**
 * <P>
 * Interface für alle Module.
 */

public interface Module extends OtherModule {

	/**
	 * Sorgt dafür, dass es von diesem Modul keine Moduffenster mehr gibt. Wird
	 * gebraucht beim löschen eines Moduls.
	 */
	public void discardWindows();

	/**
	 * Erfragt den Manager des Moduls, von dem es ein Submodul ist.
	 * 
	 * @return Der Manager dieses Moduls.
	 */
	public ModuleManager getModuleManager();

	/**
	 * Erfragt das Icon für das <code>Module</code> um es im Darstellungsbaum zu
	 * visualisieren.
	 * 
	 * @return Das Icon für ein <code>Module</code>, aufgefasst als Knoten in
	 *         einem Darstellungsbaum.
	 */
	public Icon getNodeIcon();

	/**
	 * Erfragt die Submodule dieses Moduls.
	 * 
	 * @return Ein Vector mit den Submodulen von diesem Modul.
	 */
	public Vector getSubModules();

	/**
	 * Zeigt, ob das Modulfenster hochgezogen ist.
	 * 
	 * @return boolean, der angibt, ob das Modulfenster hochgezogen ist.
	 */
	public boolean isShowing();

	/**
	 * Zum Auf- oder Zuziehen der Modulfenster.
	 * 
	 * @param showing
	 *            Auf- oder Zuziehen.
	 */
	public void setShowing(boolean showing);

	/**
	 * Legt fest ob das Module für jeden step() das Modulfenster neu malen darf.
	 * 
	 * @param stepping
	 *            boolean, der angibt, ob das Modul auf step() auch ein paint
	 *            ausführen darf.
	 */
	public void setStepping(boolean stepping);

	/**
	 * Abfrage ob das Module für jeden step() das Modulfenster neu malt.
	 * 
	 * @return boolean, der angibt, ob das Modul auf step() auch ein paint
	 *         ausführt.
	 */
	public boolean isStepping();

	/**
	 * Erzeugt ein neues Modulfenster für das Modul.
	 */
	public void newModuleWindow();

	/**
	 * Setzt den Manager des Moduls, von dem es ein Submodul ist.
	 * 
	 * @param mm
	 *            Das Managermodul, dem dieses AbstractModule untergeordnet ist.
	 */
	public void setModuleManager(ModuleManager mm);

	/**
	 * Setzt die Position des Modulfensters und ob es gezeichnet werden soll.
	 * 
	 * @param showing
	 *            Zeigt an, ob das Fenster offen ist.
	 * @param bounds
	 *            Gibt die Position und Größe des Modulfensters an.
	 */
	public void setModuleWindowBounds(boolean showing, Rectangle bounds);

	/**
	 * Führt einen Schritt des Moduls aus.
	 */
	public void step();

	/**
	 * Muss automatisch nach der deserialisierung vom System aufgerufen werden.
	 * <p>
	 * Druch transiente Variablen entstandene Konflikte sind von dieser Methode
	 * zu beheben.
	 */
	public void afterDeserialisation();

	/**
	 * Erfragt das aktuelle Modulfenster.
	 * 
	 * @return m_moduleWindow.
	 */
	public ModuleWindow getModuleWindow();

}
