package zalvivik.basics;

import java.io.File;

/**
 * <P>
 * Interface für Konverter.
 * <P>
 * Liest Daten aus einer externen Datei in ein Objekt.
 */

public interface Converter {

	/**
	 * Liefert die Daten aus einer externen Datei.
	 * 
	 * @param f
	 *            Datei, aus der die Daten gelesen werden sollen.
	 * @return Die Daten als Objekt.
	 */
	public Object getData(File f);

}
