package zalvivik.basics;

import java.io.Serializable;

/**
 * <P>
 * Interface für alle Module.
 */

public interface OtherModule extends Serializable {
	/**
	 * Fügt ein Beobachter {@link ModuleListener} fuer das aktuelle Module.
	 * 
	 * @param mcl
	 *            Der Beobachter, der ein Module darstellt.
	 */
	public void addModuleListener(ModuleListener mcl);

	/**
	 * Erfragt die Zeit des Moduls.
	 * 
	 * @return Anzahl wie viele step()s das Modul bisher erhalten hat.
	 */
	public int getTime();

	/**
	 * Entfernen eines Beobachters ModuleListener
	 * 
	 * @param mcl
	 *            Der Beobachter, der entfernt werden soll.
	 */
	public void removeModuleListener(ModuleListener mcl);

	/**
	 * Die Bezeichnung des Moduls.
	 * 
	 * @return So wird das Modul kurz bezeichnet
	 */
	public String toString();

}
