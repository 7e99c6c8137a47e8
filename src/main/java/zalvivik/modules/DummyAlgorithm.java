/*
 * Runs a fixed sequence of counting steps through the Algorithm base class, with no data involved.
 * The shared counter m_state starts at 1, and each doIt of the current command raises it by one.
 * Command0 to Command3 each reschedule themselves until their threshold, then hand over to the
 * next command. Command3 finally clears the next command and marks the algorithm done.
 */
package zalvivik.modules;

import zalvivik.basics.AbstractCommand;
import zalvivik.basics.Algorithm;
import zalvivik.basics.Command;
import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;

/**
 * implementation of a dummy algorithm which does not do anything noteworthy but return values in fired events
 */
public class DummyAlgorithm extends Algorithm {

  /* member of the DummyAlgorithm */
  private int m_state;

  public DummyAlgorithm(final String name, final ModuleManager moduleManager) {
    super(name, moduleManager);
    m_done = false;
    m_commands = new AbstractCommand[4];
    m_commands[0] = new Command0();
    m_commands[1] = new Command1();
    m_commands[2] = new Command2();
    m_commands[3] = new Command3();
    // Counting doIt calls, Command0 runs at m_state 1 to 50, Command1 at 51 to 100, Command2 at
    // 101 to 150 and Command3 at 151 to 200, so the run ends after 200 commands with m_state at
    // 201.
    m_state = 1;
    m_nextCommand = new Command0();
  }

  /* Funktion um ein speziellen Command zu setzten */
  protected void setNextCommand(Command ac) {
    super.setNextCommand(ac);
  }

  /* Funktion um den Algorithmus als beendet zu markieren */
  protected void setDone(boolean b) {
    super.setDone(b);
  }

  private class Command0 extends AbstractCommand {
    public void doIt() {
      if (m_state < 50) {
        setNextCommand(new Command0());
        m_state++;
      } else {
        setNextCommand(new Command1());
        m_state++;
      }
    }

    public String toString() {
      return "operation 0";
    }
  }

  private class Command1 extends AbstractCommand {
    public void doIt() {
      if (m_state < 100) {
        setNextCommand(new Command1());
        m_state++;
      } else {
        setNextCommand(new Command2());
        m_state++;
      }
    }

    public String toString() {
      return "operation 1";
    }
  }

  private class Command2 extends AbstractCommand {
    public void doIt() {
      if (m_state < 150) {
        setNextCommand(new Command2());
        m_state++;
      } else {
        setNextCommand(new Command3());
        m_state++;
      }
    }

    public String toString() {
      return "operation 2";
    }
  }

  private class Command3 extends AbstractCommand {
    public void doIt() {
      if (m_state < 200) {
        setNextCommand(new Command3());
        m_state++;
      } else {
        // A null next command together with setDone(true) ends the run, and m_state still advances
        // to 201.
        setNextCommand(null);
        setDone(true);
        m_state++;
      }
    }

    public String toString() {
      return "operation 3";
    }
  }

  public void newModuleWindow() {
    try {
      // Any exception while building the window is caught and ignored, leaving m_moduleWindow as
      // it was.
      m_moduleWindow = new DummyAlgorithmWindow(
        "DummyAlgorithm" + m_name,
        this,
        m_moduleWindowBounds,
        m_moduleManager.getModuleWindowContainer());
    } catch (Exception e) {
    }
  }

  /**
   * @see zalvivik.basics.Algorithm#setDataModule( DataModule )
   */
  public void setDataModule(final DataModule dataModule) {
  }

  /**
   * @see zalvivik.basics.Algorithm#getDataModule
   */
  public DataModule getDataModule() {
    return null;
  }

  /**
   * Leaves m_state and the next command unchanged.
   */
  protected void reset() {
  }

}
