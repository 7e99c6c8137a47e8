package zalvivik.modules;

import java.util.Enumeration;

import zalvivik.basics.AbstractModule;
import zalvivik.basics.Algorithm;
import zalvivik.basics.Command;
import zalvivik.basics.ModuleListener;
import zalvivik.basics.ModuleManager;
import zalvivik.types.ModuleChangeEvent;

/**
 * Ein Modul zum Sammeln von Statistiken über die Ausführung eines Algorithmusmoduls
 */
public class PrimitiveStatistics extends AbstractModule implements ModuleListener {

    // Attribute

    /**
     * Algorithmus, über dessen Ausführung Statistiken gesammelt werden sollen.
     */
    private Algorithm m_algorithm = null;

    /**
     * primitive Operationen des Algorithmus
     */
    private Command m_commands[];

    /**
     * Der i-te Eintrag in diesem Array wird für die i-te primitive Operation des Algorithmus hochgezählt.
     */
    private int m_commandCounter[];

    /**
     * Der maximale Zählerstand in <code>m_commandCounter</code>.
     */
    private int m_maxValue;

    // Konstruktoren

    /** Erzeugt ein <code>PrimitiveStatistics</code>-Objekt, welches Statistiken über einen beobachteten Algorithmus
     * sammelt.
     * @param mm <code>moduleManager</code>, bei dem dieses Modul angemeldet werden soll
     */
    public PrimitiveStatistics(ModuleManager mm) {
        super("Primitive Statistics module", mm);
    }


    // Methoden.

    /**
     * Liefert den Namen des durch dieses Modul beobachteten Algorithmus.
     */
    public String getAlgorithmName() {
        return m_algorithm.toString();
    }

    /**
     * Liefert die Anzahl der primitiven Operationen, die von dem Algorithmus, der in diesem Modul betrachtet wird, verwendet
     * werden.
     * @return Anzahl der primitiven Operationen im Algorithmus
     */
    public int getNumberOfCommands() {
        return m_commands.length;
    }

    /**
     * Liefert die i-te primitive Operation, die von dem Algorithmus, der durch dieses Modul beobachtet wird, verwendet wird.
     * @param i Nummer der zu liefernden primitiven Operation
     * @return i-te primitive Operation im Algorithmus oder null, wenn keine solche Operation existiert
     */
    public Command getCommand(int i) {
        if ((i >= 0) && (i < m_commands.length)) {
            return m_commands[i];
        } else {
            return null;
        }
    }

    /**
     * Liefert die Anzahl wieviel mal die i-te primitive Operation in dem Algorithmus, der durch dieses Modul beobachtet
     * wird, verwendet wird.
     * @param i Nummer der zu liefernden primitiven Operation
     * @return Anzahl, wieviel mal die i-te primitive Operation verwendet wird
     */
    public int getCommandCounter(int i) {
        // Out-of-range indices count as zero, just as getCommand returns null for them.
        if ((i >= 0) && (i < m_commandCounter.length)) {
            return m_commandCounter[i];
        } else {
            return 0;
        }
    }

    /**
     * Liefert wieviel mal die primitive Operation, die in diesem Algorithmus am häufigsten ausgeführt wird, verwendet wird.
     * @return Anzahl der am häufigsten verwendeten primitiven Operation
     */
    public int getMax() {
        return m_maxValue;
    }

    /**
     * If building the window throws, the exception is printed and m_moduleWindow keeps its
     * previous value.
     */
    public void newModuleWindow() {
        try {
            m_moduleWindow = new PrimitiveStatisticsWindow("Primitive Statistics module", this, m_moduleWindowBounds, m_moduleManager.getModuleWindowContainer());
        } catch (Exception exc){
            System.err.println(exc);
        }
    }

    /**
     * Counting is driven by the algorithm's change events, not by steps of this module.
     */
    public void step(){}

    /**
     * Aktualisiert die Statistiken falls im Algorithmusmodul ein Schritt ausgeführt wurde.
     */
    public void moduleChanged(ModuleChangeEvent cEvt){
        // No last command yet, for example before the first step, so there is nothing to count.
        Command c = m_algorithm.getLastCommand();
        if(c == null){
            return;
        }
        for(int i=0; i<m_commands.length; i++){
            // Matching is by the class of each listed command, so subclasses count too. If several
            // entries match, each is incremented and an event fires for each match.
            if(m_commands[i].getClass().isInstance(c)){
                m_commandCounter[i]++;
                // m_maxValue only grows until the next setAlgorithm, so it stays the largest
                // counter.
                if(m_maxValue < m_commandCounter[i]){
                    m_maxValue = m_commandCounter[i];
                }
                fireEvent();
            }
        }
    }

    /**
     * Ändert den Algorithmus, der beobachtet werden soll und passt die Attribute dementsprechend an.
     * @param alg der zu beobachtende Algorithmus
     */
    public void setAlgorithm(Algorithm alg){
        // Unregister from the previous algorithm first; otherwise its steps would still be counted
        // into the new arrays. alg must not be null, because it is dereferenced below.
        if(m_algorithm != null){
            m_algorithm.removeModuleListener(this);
        }
        m_algorithm = alg;
        m_algorithm.addModuleListener(this);
        m_commands = m_algorithm.getCommands();
        // Counters are sized from m_commands, so index i means the same operation in both arrays.
        m_commandCounter = new int[m_commands.length];
        for(int i=0; i<m_commandCounter.length; i++){
            m_commandCounter[i] = 0;    //ist bereits durch den Konstruktor von Java gemacht
        }
        m_maxValue = 0;
    }

    /**
     * Keeps the last Algorithm listed before this module in the manager. Algorithms after this
     * module are ignored, and m_algorithm is null if there is none.
     */
    private void findAlgorithm(){
        m_algorithm = null;
        Enumeration e = m_moduleManager.getModules().elements();
        while(e.hasMoreElements()){
            Object o = e.nextElement();
			if(o instanceof Algorithm){m_algorithm = (Algorithm)o;}
			if(o == this){return;}
        }
    }
}
