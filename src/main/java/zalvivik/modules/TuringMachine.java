/*
 * Runs a Turing machine program held in a ZalviVikTuringMachineData one transition per step, and
 * writes the current state back into that data object. setDataModule and reset cache the program
 * list, its syntax type and the alphabet from the data, then schedule FindInitialState, which
 * takes the lowest state number as the start. Each SingleMachineStep after that calls
 * nextTuringMachineStep. That method reads the tape, reports a final state when no command
 * matches, and otherwise applies the first matching command in one of two command layouts. The
 * tape, head moves and step counts live in the data object.
 */
package zalvivik.modules;

import java.util.ArrayList;

import zalvivik.basics.AbstractCommand;
import zalvivik.basics.Algorithm;
import zalvivik.basics.Command;
import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.types.ZalviVikTuringMachineData;

public class TuringMachine extends Algorithm {

    private int m_state;

    private DataModule m_dataModule;

    private ZalviVikTuringMachineData m_turingMachineData;

    /**
     * The program as a list of int[] commands; characters and L/R/S are stored as their char
     * codes, as the comparisons below show.
     */
    private ArrayList m_turingProgramCode;

    /* TYPE: 1 means <state> <action: 1 move, 2 write, 3 if> <argument> <next state if not equal> <next state>
             2 means <state> <read char> <write char> <L/R/S> <new state>
    */
    private int m_turingProgramSyntaxType;

    /* alphabet symbols */
    private char[] m_tapeAlphabet;
    private int m_tapeAlphabetLength;

    /**
     * The state the machine is in now; each update is copied into the data object as well.
     */
    private int m_turingProgramCurrentState;



    public TuringMachine(String name, ModuleManager mm) {
        super(name,mm);

        m_done = false;
        m_turingMachineData = null;

        m_commands = new AbstractCommand[] {
				new FindInitialState(),
				new SingleMachineStep() };

        m_state = 1;
    }
    
    /** Deletes the getModuleWindow() content and creates a new one */
    public void newModuleWindow() {
        try {
            m_moduleWindow = new TuringMachineWindow(String.valueOf(m_name), this, m_moduleWindowBounds, m_moduleManager.getModuleWindowContainer());
        }
        catch (Exception e) {
            System.err.println(e);
        }
    }

    public void setDataModule(DataModule dm) {
        // Every check runs before anything is stored, so a rejected module leaves the previous
        // data and state untouched.
        if (dm == null) {
            System.err.println("Data Module is null!");
            return;
        }
        Object moduleData = dm.getData();
        if (moduleData == null) {
            System.err.println("Data Module has no data!");
            return;
        }
        if (!(moduleData instanceof ZalviVikTuringMachineData)) {
            System.err.println("Data is not of type ZalviVikTuringMachineData!");
            return;
        }
        super.setDataModule(dm);
        m_dataModule = dm;
        m_turingMachineData = (ZalviVikTuringMachineData)moduleData;
		// The machine is reset before its program fields are cached.
		m_turingMachineData.resetMachine();
        m_turingProgramCode = m_turingMachineData.m_turingProgramCode;
        m_turingProgramSyntaxType = m_turingMachineData.m_turingProgramSyntaxType;
        m_tapeAlphabet = m_turingMachineData.m_tapeAlphabet;
        m_tapeAlphabetLength = m_turingMachineData.m_alphabetLength;
        // A fresh run always starts by searching for the initial state.
        setNextCommand(new FindInitialState());
        setDone(false);
        System.out.println(" OK");

        fireEvent();
    }

	public DataModule getDataModule() {
		return m_dataModule;
	}

    /**
     * Performs one step of the machine.
     */
    public void step() {

		// A missing module is only logged; the step still goes to the base class.
		if(m_dataModule == null)
			System.err.println("Turingmachine.step(): Data Module is null!");  

        super.step();
    }

    public void setProperties() {

        if (m_dataModule != null)
		    m_dataModule.propertyChanged();
    }

    protected void setNextCommand(Command command) {
        super.setNextCommand(command);
    }

    /** Sets whether the algorithm has finished or not.
     */
    protected void setDone(boolean done) {
        super.setDone(done);
    }

	/**
	* Checks whether no program command matches the given state
	* (and, for syntax type 2, character); then it is a final state.
	*/
	private boolean finalStateReached(int state, char character) {
		// Returns true when no command can fire: for syntax type 1 only the state must match, and
		// for type 2 the character under the head must match too. With any other syntax type
		// nothing matches, so every state counts as final.
		int[] command = new int[5];
		for (int i = 0; i < m_turingProgramCode.size(); i++) {
				command = (int[]) m_turingProgramCode.get(i);
				if (m_turingProgramSyntaxType == 1) {
					if (command[0]== state)
					return false;
				}
				else if (m_turingProgramSyntaxType == 2) {
					if ( (command[0]== state) && (command[1]== character) )
					return false;
				}
			}
		return true;
	}

    private int nextTuringMachineStep() {
        char actualCharacter;
        int[] command = new int[5];

		// get character under head
        actualCharacter = m_turingMachineData.readFromTape();

		// Checking first guarantees that the search below finds a command, so the array left in
		// command after the loop is a real match.
		if (finalStateReached(m_turingProgramCurrentState,actualCharacter))
			return -1;


        // Search for the matching program command
        for (int i = 0; i < m_turingProgramCode.size(); i++) {
            command = (int[]) m_turingProgramCode.get(i);
            // The first matching command wins; later commands for the same state, or the same
            // state and character, are ignored.
            if ( (m_turingProgramSyntaxType == 1 && command[0] == m_turingProgramCurrentState) || (m_turingProgramSyntaxType == 2 && command[0] == m_turingProgramCurrentState	&& actualCharacter == command[1])) {
			break;
            }
        }


		// Type 1 layout is state, action, argument, next state if unequal, next state; moves and
		// writes always continue at index 4.
		if (m_turingProgramSyntaxType == 1) {

            //execute and set new index along action type
            int nextPos = 4;

            if (command[1] == 1) { // if movehead Left-Right-Stay
                if (command[2] == 'L') { // move Left
					m_turingMachineData.moveHead(-1);
				}
				else if (command[2] == 'R') { // Right
					m_turingMachineData.moveHead(1);
				}
				else if (command[2] == 'S') { // Stay
					m_turingMachineData.moveHead(0);
				}
            }
            else if (command[1] == 2) { // write
					m_turingMachineData.writeToTape ((char) command[2]);
            }
            else if (command[1] == 3) { // if it is if
                // Example: {5, 3, 'a', 7, 8} goes to state 8 when it reads 'a' and to state 7 when
                // it reads 'b'.
                if (actualCharacter == command[2]) {
					nextPos = 4;
				}
				else {
					nextPos = 3;
				}
            }
            m_turingProgramCurrentState = command[nextPos];
            m_turingMachineData.m_turingProgramCurrentState = m_turingProgramCurrentState;
		}
		else if (m_turingProgramSyntaxType == 2) {
					// Type 2 writes first and then moves, so the write lands on the cell that was
					// read. Example: {1, '0', '1', 'R', 2} in state 1 over '0' writes '1', steps
					// right and enters state 2.
					m_turingMachineData.writeToTape ((char) command[2]);
                if (command[3] == 'L') { // move Left
					m_turingMachineData.moveHead(-1);
				}
				else if (command[3] == 'R') { // Right
					m_turingMachineData.moveHead(1);
				}
				else if (command[3] == 'S') { // stay
					m_turingMachineData.moveHead(0);
				}
          		m_turingProgramCurrentState = command[4];
         		m_turingMachineData.m_turingProgramCurrentState = m_turingProgramCurrentState;
		}

        m_turingMachineData.m_turingProgramCurrentState = m_turingProgramCurrentState;
		// 0 means a transition was made, while -1 above means a final state.
		return 0;
    }


	private class FindInitialState extends AbstractCommand {

		public void doIt() {
        	int[] command = new int[5];
            // Needs a non-empty program, because get(0) throws on an empty list.
            command = (int[]) m_turingProgramCode.get(0);
            m_turingProgramCurrentState = command[0]; // start with the first state
            for (int i = 0; i < m_turingProgramCode.size(); i++) {
                command = (int[]) m_turingProgramCode.get(i);
                // Example: commands for states 3, 1 and 2 give initial state 1.
                if (command[0] < m_turingProgramCurrentState)
					m_turingProgramCurrentState = command[0]; // the lowest state is the initial state
            }
            m_turingMachineData.m_turingProgramCurrentState = m_turingProgramCurrentState;
            // Both error fields are cleared so that a restarted run shows no old result.
            m_turingMachineData.m_turingProgramInitialError = 0;
            m_turingMachineData.m_turingProgramRunningError = 0;
			setNextCommand(new SingleMachineStep());
		}

		public String toString() {
			return "FindInitialState";
		}
	}

	private class SingleMachineStep extends AbstractCommand {

		public void doIt() {
			int err = nextTuringMachineStep();
			// The result is stored on the data object before the check, so a finished run keeps -1
			// there.
			m_turingMachineData.m_turingProgramRunningError = err;
			if (err == -1) {
            	System.out.println(" program terminated after " + m_turingMachineData.m_numberOfTuringProgramSteps + " steps, " + m_turingMachineData.numberOfVisitedCells() + " cells visited." + "\n\tOutput: " +m_turingMachineData.getOutput() + ".");
				setDone(true);
			}
			else {
				// The step count rises only for transitions made, not for the check that found the
				// final state.
				m_turingMachineData.increaseNumberOfSteps();
			}
			// Another machine step is scheduled even after the run is marked done.
			setNextCommand(new SingleMachineStep());
		}

		public String toString() {
			return "single Turing Machine step";
		}

	}


	public void reset () {

		m_time = 0;
		// Needs setDataModule to have stored a module, since m_dataModule is dereferenced without
		// a check.
		if (m_dataModule.getData() instanceof ZalviVikTuringMachineData)
			m_turingMachineData = (ZalviVikTuringMachineData)m_dataModule.getData(); // Reset Data replaces the object
		// The same caching as in setDataModule follows, so both paths leave the machine in the
		// same start state.
		m_turingMachineData.resetMachine();
        m_turingProgramCode = m_turingMachineData.m_turingProgramCode;
        m_turingProgramSyntaxType = m_turingMachineData.m_turingProgramSyntaxType;
        m_tapeAlphabet = m_turingMachineData.m_tapeAlphabet;
        m_tapeAlphabetLength = m_turingMachineData.m_alphabetLength;
        setNextCommand(new FindInitialState());
        setDone(false);
        System.out.println(" OK");

        fireEvent();
	}

}
