package zalvivik.modules;

import zalvivik.basics.AbstractModule;
import zalvivik.basics.Algorithm;
import zalvivik.basics.Command;
import zalvivik.basics.ModuleListener;
import zalvivik.basics.ModuleManager;
import zalvivik.types.ModuleChangeEvent;

/**
 * Primitivenmodul
 */

public class PrimitiveTrigger extends AbstractModule implements ModuleListener {

    // Attributes.

    // Algorithm which can be triggered.
    private Algorithm m_algorithm = null;

    /**
     * The primitive operations that can be triggered.
     */
    private Command m_commands[] = null;

    /**
     * The last command that was done by the algorithm.
     */
    private Command m_lastCommand = null;

    /**
     * The operation on which the triggering module triggers.
     */
    private Command m_triggerCommand = null;

    /**
     * boolean to hold information about the state (on or off).
     */
    private boolean m_triggering = false;

    /**
     * Set when another history step is to be made on the next step.
     */
    private boolean m_myHistoryStep = false;

    // Constructors.

    /** Creates a <code>PrimitiveTrigger</code> object, which triggers stops on a given operation.
     * @param mm <code>moduleManager</code>
     */
    public PrimitiveTrigger(ModuleManager mm) {
        super("Primitive Trigger module", mm);
    }

    // Methods.

    /**
     * Gets the name of the triggered algorithm.
     */
    public String getAlgorithmName() {
        return m_algorithm.toString();
    }

    /**
     * Gets the the operations, which can be used for triggering.
     * @return die primitiven Operationen im Algorithmus
     */
    public Command[] getCommands() {
        return m_commands;
    }

   /**
     * Returns true if m_triggering is true.
     * @return m_triggering
     */
    public boolean isTriggering() {
        return m_triggering;
    }


    /**
     * Sets m_triggering to true, updates attributes and gives a step.
     * @param op operation, on which will be triggered.
     */
    public void triggerOnOperation(Command op){
        if(op != null){
            m_triggering = true;
            m_triggerCommand = op;
            // The event goes out before the step, so windows show the triggering state; the step
            // itself may end triggering again through moduleChanged.
            fireEvent();
            m_moduleManager.historyStep();
        }
    }

    /**
     * Sets m_triggering on false and updates attributes.
     */
    public void stopTriggering(){
        m_triggering = false;
        fireEvent();
    }

    /**
     * Changes the algorithm that will be triggered and dependent attributes.
     * @param alg the algorithm, which will be triggered
     */
    public void setAlgorithm(Algorithm alg){
        if(m_algorithm != null){
            m_algorithm.removeModuleListener(this);
        }
        m_algorithm = alg;
        m_algorithm.addModuleListener(this);
        m_commands = m_algorithm.getCommands();
        m_lastCommand = m_algorithm.getLastCommand();
        // Switching algorithms cancels any running trigger, because the old trigger operation
        // belongs to the previous algorithm.
        m_triggerCommand = null;
        m_triggering = false;
        m_myHistoryStep = false;
    }

    public void newModuleWindow() {
        try {
            m_moduleWindow = new PrimitiveTriggerWindow("Primitives Triggermodul", this, m_moduleWindowBounds, m_moduleManager.getModuleWindowContainer());
        } catch (Exception exc) {
            System.err.println(exc);
        }
    }

    /**
     * Makes the history step requested in moduleChanged, if there is one.
     */
    public void step(){
        // moduleChanged only sets the flag. The history step is made here, on the next step call,
        // rather than inside the change notification.
        super.step();
        if(m_myHistoryStep){
            m_myHistoryStep = false;
            m_moduleManager.historyStep();
        }
    }

    /**
     * If the state changed and if this module is triggering, it must be look,
     * if a step is to do or if triggering must stop.
     */
    public void moduleChanged(ModuleChangeEvent cEvt){
        if(m_triggering){
            m_lastCommand = m_algorithm.getLastCommand();
            // Without a last command or a chosen operation there is nothing to compare, so
            // triggering stops.
            if((m_lastCommand == null) || (m_triggerCommand == null)){
                // nothing to compare with >>> stop triggering
                m_triggering = false;
                fireEvent();
                return;
            } else if (m_triggerCommand.getClass().isInstance(m_lastCommand)){
                // stop triggering
                m_triggering = false;
            }
            // A finished algorithm also ends triggering, even if the operation never occurred.
            if(m_algorithm.isDone()){
                m_triggering = false;
            }
            fireEvent();
            if(m_triggering){
                m_myHistoryStep = true;
            }
        }
    }
}
