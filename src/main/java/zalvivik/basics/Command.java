package zalvivik.basics;

import java.io.Serializable;

/**
 * <P>
 * Interface für ausführbare Kommandos.
 * <P>
 * Initiator ist der Algorithmus.
 *         <dt>Hierarchieebene<dd>Ein:<dd>DataModule<dd>Aus:<dd>ViewerModule.
 */

public interface Command extends Serializable {

	/**
	 * Das Kommando wird ausgeführt.
	 */
	public void doIt();

	/**
	 * Text über das Kommando.
	 * 
	 * @return die Zeichenkette.
	 */
	public String toString();

}
