package zalvivik.basics;

/**
 * <P>
 * Default-Implememtierung des Command-Interfaces.
 * <P>
 * Es führt keine Aktion aus.
 */

public class AbstractCommand implements Command {

	/**
	 * Führt keine Aktion aus.
	 */
	public void doIt() {
	}

	/**
	 * Erzeugt den leeren String.
	 * 
	 * @return der leere String.
	 */
	public String toString() {
		// Returns empty text instead of Object's default class-and-hash string.
		return "";
	}

}
