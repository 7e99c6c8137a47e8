package zalvivik.basics;

/**
 * StepThread is an additional thread for stepping, it cyclically generates
 * steps of the System, e.g. it makes History enter a new level (and 
 * cur_level) increase and all on this level standing Modules step.
 *
 */
public class StepThread extends Thread {

    /**the history that forms the reference*/
    private History m_history;
    /**usual length of my time-(sleep) intervals*/
    private int m_delayTime;
    /**a storage variable*/
    private volatile boolean m_isStepping;

    /**
     * Constructs a StepThread, creates a Thread that will step the given History a delaytime intervall long
     * @param h the history this StepThread shall step
     * @param time the delaytime between its steps in ms
     */
    public StepThread(History h, int time) {
        super("Step Thread !");
        m_delayTime = time;
        m_history = h;
        m_isStepping = true;
    }

    /**
     * the central content of the stepthread, makes it 
     * cyclically stepping the History with
     * short pauses as long as it is active.<BR>
     */
    public void run() {
        // m_isStepping is volatile, so setActive(false) from another thread is seen. The loop ends
        // after the current step and sleep, and the thread cannot be restarted.
        while (m_isStepping) {
            m_history.step();
            try {
                // A negative delay makes sleep throw IllegalArgumentException, which ends run, so
                // the delay must be zero or more.
                sleep(m_delayTime);
            }
            catch (InterruptedException e) {}
        }
    }

    /**
     * sets the delay time each step.
     * @param value the delay time in milliseconds
     */
    public void setDelayTime(int value) {
        // Takes effect from the next sleep onward.
        m_delayTime = value;
    }
    
    /**
     * sets the boolea that indicates, 
     * if this thread will step or not, to `b´
     * @param b the new value for boolean <code>m_isStepping</code>
     */
    public void setActive(boolean b) {
        m_isStepping = b;
    }
}
