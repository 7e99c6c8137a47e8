package zalvivik.basics;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * <P>
 * Liest ein serialisiertes Objekt aus einer Datei, so wie es
 * <code>DataModule.saveData</code> schreibt.
 */
public class ObjectReader {
	/** Das gelesene Objekt, null falls die Datei nicht gelesen werden konnte. */
	public Object object = null;

	/**
	 * Liest das Objekt aus der Datei.
	 * 
	 * @param f
	 *            Die Datei.
	 */
	public ObjectReader(File f) {
		// Every failure, from opening the file to reading an unknown class, is only printed, and
		// object stays null.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			object = in.readObject();
		} catch (Exception e) {
			System.err.println(e);
		}
	}
}
