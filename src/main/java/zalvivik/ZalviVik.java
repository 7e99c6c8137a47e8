package zalvivik;

import zalvivik.basics.Application;

/**
 * <P>
 * Hauptklasse zum Visualisierungssystem ZalviVik.
 * <P>
 * Sie dient alleine der main-Methode.
 */
public class ZalviVik {

	/**
	 * Er erzeugt mit "new Application()" die Anwendung.
	 * 
	 * @param args
	 *            wird nicht ausgewertet.
	 */
	public static void main(String[] args) {
		// The constructor builds and shows the window itself, so no reference is kept.
		new Application();

	}

}
