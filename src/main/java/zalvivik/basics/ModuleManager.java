package zalvivik.basics;

import java.util.Vector;

import zalvivik.graphics.MenuBarContainer;
import zalvivik.graphics.ModuleWindowContainer;

/**
 * <P>
 * Interface für alle Module-Behaelter und deren Behaelter.
 */

public interface ModuleManager {
	/**
	 * Aufnahme eines Submoduls.
	 * 
	 * @param mo
	 *            Das neue Submodul.
	 */
	public boolean addModule(Module mo);

	/**
	 * Löscht ein Modul. Wird verwendet in Beziehung mit {@link #addModule(Module)} . Noetig zB bei
	 * {@link DataModule}.
	 * 
	 * @param mo
	 *            Das zu löschende Submodul.
	 */
	public boolean removeModule(Module mo);

	/**
	 * Tauscht bestimmte Module
	 * 
	 * 
	 * @param indexOfFirstModule
	 *            Index of First Module
	 * @param indexOfSecondModule
	 *            Index of Second Module
	 */
	public void swapModules(int indexOfFirstModule, int indexOfSecondModule);

	/**
	 * Erfragt die Module.
	 * 
	 * @return Die Module.
	 */
	public Vector getModules();

	/**
	 * Erfragt die DataModule des übergeordneten Modul-Operators.
	 * 
	 * @return Die DataModule des zugeordneten Modul-Operators, oder null.
	 */
	public Vector getDataModules();

	/**
	 * Erfragt den ModuleWindowContainer.
	 * 
	 * @return ModuleWindowContainer
	 */
	public ModuleWindowContainer getModuleWindowContainer();

	/**
	 * Führt einen Run aus.
	 */
	public void historyStep();

	/**
	 * Stoesst das repainten des ModuleMangers an. Wird gebraucht nach einer Veraenderung an den
	 * zugeordneten Modulen, zb laden von Daten, durchlauf von Algorithmus
	 */
	public void repaint();

	/**
	 * Erfragt den MenuBarContainer.
	 * 
	 * @return MenuBarContainer
	 */
	public MenuBarContainer getMenuBarContainer();

}
