package zalvivik.basics;

import zalvivik.types.ModuleChangeEvent;

/**
 * <P>
 * Interface für einen Beobachter.
 */

/**
 * Schnittstelle um {@link ModuleChangeEvent} zu bearbeiten
 * 
 */
public interface ModuleListener {

	/**
	 * Wird gebraucht um {@link ModuleChangeEvent} zu bearbeiten.
	 * 
	 * @param evt
	 *            Aktuelle Event
	 */
	public void moduleChanged(ModuleChangeEvent evt);

}
