/*
 * Steps a selection sort one small command at a time, so a window can show each pointer move,
 * comparison and swap on a comparable ZalviVikVector held by a data module. Each command object's
 * doIt updates the shared pointers m_current, m_smallest and m_sorted and passes the command that
 * follows it to setNextCommand. The sort therefore runs as a loop of IsCurrentAtEnd,
 * IncreaseCurrent and CompareSmallestWithCurrent, then a swap, IncreaseSorted, IsSortedAtEnd and a
 * new scan from sorted + 1. setDataModule must store a valid module before stepping, and
 * setProperties mirrors the three pointers into indicator properties on that module. Commands that
 * read the data call reset when it is missing or is not a comparable vector.
 */
package zalvivik.modules;

import java.awt.Color;

import zalvivik.basics.AbstractCommand;
import zalvivik.basics.Algorithm;
import zalvivik.basics.Command;
import zalvivik.basics.DataModule;
import zalvivik.basics.Project;
import zalvivik.types.IndicatorBarProperty;
import zalvivik.types.ModuleChangeEvent;
import zalvivik.types.ZalviVikComparableData;
import zalvivik.types.ZalviVikVector;

public class SelectionSort extends Algorithm {
	
	/**
	 * Kept apart from the base class's module: it is assigned only after setDataModule has
	 * confirmed a comparable vector, and every data access in this class goes through it.
	 */
	private DataModule m_dataModule;

	/**
	 * Index of the last element already in its final place; -1 means nothing is sorted yet, and
	 * the sort ends when it reaches size - 1.
	 */
	private int m_sorted;
	private IndicatorBarProperty m_sortedProperty = new IndicatorBarProperty("Sorted", new Color(0,0,255), -1, 1);
	/**
	 * Index of the least element found so far in the current scan; ties keep the earlier index
	 * because only a strictly positive comparison replaces it.
	 */
	private int m_smallest;
	private IndicatorBarProperty m_smallestProperty = new IndicatorBarProperty("Smallest", new Color(255,255,255), -1, -1);
	/**
	 * Scan pointer that moves from sorted + 1 up to the last index.
	 */
	private int m_current;
	private IndicatorBarProperty m_currentProperty = new IndicatorBarProperty("Current", new Color(128,0,0), -1, 0);
	/**
	 * Result of the last compareTo of the smallest element against the current element, kept for
	 * getComparison.
	 */
	private int m_comparison;
	/**
	 * Set by IsCurrentAtEnd once the scan has reached the last index, which is what leads to the
	 * swap.
	 */
	private boolean m_currentAtEnd;
	
	/** Creates a new selection sort algorithm for the given project.  
	 * Initial values: 
	 * Current position = 0
	 * Last smallest = 0 
	 * Sorted position = -1
	 * Algorithm not done yet - m_done == false */
	public SelectionSort(Project p) {
		super("SelectionSort", p);
		// The four category commands that the concrete step classes below extend.
		m_commands = new Command[] {
				new PointerComparison(),
				new PointerSetting(),
				new ValueComparison(),
				new SwopValues()
		};  
		// Start state: nothing sorted and both scan pointers at index 0, the same values reset
		// restores.
		m_sorted = -1;
		m_smallest = 0;
		m_current = 0;
		m_comparison = 0;
		m_currentAtEnd = false;
		m_done = false;
		// Every run begins with the end-of-scan test, so an array of length 1 swaps index 0 with
		// itself and finishes at once.
		setNextCommand(new IsCurrentAtEnd());
	}

	
	/** Returns a reference to the ZalviVikComparableData object at given position! */
	public ZalviVikComparableData getDataElementAt(int index) {
		if(m_dataModule == null) {
			System.err.println("SelectionSort.getDataElementAt(): Data Module is null!");
			return null;
		}
		// Data is read from the module on each call, so the result follows whatever the module
		// holds now.
		Object moduleData = m_dataModule.getData();
		if (moduleData instanceof ZalviVikVector && ((ZalviVikVector) moduleData).isComparable()) {
			ZalviVikComparableData[] data = (ZalviVikComparableData []) ((ZalviVikVector) moduleData).toArray();
			// A bad index is logged and gives null rather than an exception.
			if(index >= 0 && index < data.length)
				return data[index];
			else {
				System.err.println("SelectionSort.getDataElementAt(): Index out of bounds!");
				return null;
			}
		} else {
            // Data that is not a comparable vector restarts the algorithm as a side effect of this
            // query.
            reset();
			return null;
        }
	}
	
	/** Returns the reference the Data Module of this algorithm! */
	public DataModule getDataModule() {
		return m_dataModule;
	} 
	
	public int getDataSize() {
		if(m_dataModule == null) {
			System.err.println("SelectionSort.getDataSize(): Data Module is null!");
			return 0;
		}
		Object moduleData = m_dataModule.getData();
		// The size is the converted array's length; a wrong data type gives 0 and a reset, as in
		// getDataElementAt.
		if (moduleData instanceof ZalviVikVector && ((ZalviVikVector) moduleData).isComparable()) {
			ZalviVikComparableData[] data = (ZalviVikComparableData []) ((ZalviVikVector) moduleData).toArray();
			return data.length;
		} else {
            reset();
			return 0;
        }		
	} 

	/** Returns the current position */
	public int getCurrent() {
		return m_current;
	}

	/** Returns the position of the last smallest value */
	public int getSmallest() {
		return m_smallest;
	}

	/** Returns the last sorted position */
	public int getSorted() {
		return m_sorted;
	}


	/** Sets the data module if its data is a comparable ZalviVikVector */
	public void setDataModule(DataModule dm) {
		// The base class receives dm before any check, while m_dataModule here changes only for a
		// comparable vector, so a rejected module leaves the previous one in use for stepping.
		super.setDataModule(dm);

		if (dm == null) {
			System.err.println("SelectionSort.setDataModule(): Data Module is null!");
			return;
		}

		Object moduleData = dm.getData();

		if (moduleData == null) {
			System.err.println("SelectionSort.setDataModule(): Data Module has no data!");
			return;
		}

		if (moduleData instanceof ZalviVikVector && ((ZalviVikVector) moduleData).isComparable()) {
            // reset runs while the old module is still stored, so its event goes out before the
            // new module is assigned.
            reset();
            m_dataModule = dm;
			m_done = false;
			// Indicators are attached only after the module is stored, because registerProperties
			// dereferences it.
			registerProperties();
			fireEvent();
                                
        } else {
                System.err.println("SelectionSort.setDataModule(): Data is not of type ZalviVikComparableData!");
        }
	}	
	
	/** Performs one step; resets first if no data module is set. */
	public void step() {
		// A missing module is logged and the pointers are reset, but the step is still passed on
		// to the base class.
		if(m_dataModule == null) {
			System.err.println("SelectionSort.step(): Data Module is null!");
			reset();
		}

		super.step();
	}	


	/** Deletes the getModuleWindow() content and creates a new one */	
	public void newModuleWindow() {
		try {
			// A failure while creating the window is printed, not thrown, and leaves the old
			// window field in place.
			m_moduleWindow = new SelectionSortWindow(m_name, this,
					m_moduleWindowBounds, m_moduleManager.getModuleWindowContainer());

		}
		catch (Exception e) {
			System.err.println(e);
		}
	}

	/** Returns whether current has reached the last position */
	protected boolean getCurrentAtEnd() {
		return m_currentAtEnd;
	}

	/** Returns the result of the last value comparison */
	protected int getComparison() {
		return m_comparison;
	}

	protected void setDone(boolean b) {
		super.setDone(b);
	}

	protected void setNextCommand(Command ac) {
		super.setNextCommand(ac);
	}

	/** Resets all pointers and restarts the algorithm */
	protected void reset() {
		// Puts the pointers back to their start values, schedules the end-of-scan test again and
		// clears m_time before notifying listeners.
		m_sorted = -1;
		m_smallest = 0;
		m_current = 0;
		m_comparison = 0;
		m_currentAtEnd = false;
		setNextCommand(new IsCurrentAtEnd());
		m_done = false;
		m_time = 0;
		fireEvent();
	}



///////////////////////////////////////////////////////
//		Commands
//////////////////////////////////////////////////////

    
	private class PointerComparison extends AbstractCommand {
		
		public String toString() {
			return "Pointer Comparison";
		}
	}

	
	private class PointerSetting extends AbstractCommand {
		
		public String toString() {
			return "Set Pointer";
		}
	}
	
	private class ValueComparison extends AbstractCommand {
		
		public String toString() {
			return "Value Comparison";
		}
	}
	
	private class SwopValues extends AbstractCommand {
		
		public String toString() {
			return "Exchange of Values";
		}
	}
	
	
	/** Stop Condition:
          is current at last position? yes/no */
	private class IsCurrentAtEnd extends PointerComparison {
        
        /**
         * Decides whether the scan is over. Example: with length 4, current 2 moves on to
         * IncreaseCurrent, while current 3 sets m_currentAtEnd and moves on to the swap.
         */
        public void doIt() {
			if(m_dataModule == null) {
				System.err.println("IsCurrentAtEnd.doIt(): Data Module is null!");
				reset();
				return;
			}

			Object moduleData = m_dataModule.getData();
            if (moduleData instanceof ZalviVikVector && ((ZalviVikVector) moduleData).isComparable()) {
                ZalviVikComparableData[] data = (ZalviVikComparableData []) ((ZalviVikVector) moduleData).toArray();
            	if (getCurrent() < (data.length - 1)) {
                    m_currentAtEnd = false;                    
                    setNextCommand(new IncreaseCurrent());
            	} else {
            		m_currentAtEnd = true;                                                    
            		setNextCommand(new SwopSmallestAndSortedPlusOne());
            	}
            } else {
                reset();
            }	   
        }
        
		public String toString() {
			return "Pointer comparison: Current position and lenght of array.)";
		}
	}


	/** Increment current position */
    private class IncreaseCurrent extends PointerSetting {
        
        public void doIt() {
            // Current is advanced before the comparison, so the element at sorted + 1 that seeded
            // smallest is never compared with itself.
            m_current++;     
            setNextCommand(new CompareSmallestWithCurrent());
        }
        
		public String toString() {
			return "Set pointer: Increment current.";
		}
    }
    
    
	/* If current is less than smallest its value is assigned to smallest */
    private class CompareSmallestWithCurrent extends ValueComparison {
    	
        public void doIt() {
			if(m_dataModule == null) {
				System.err.println("CompareSmallestWithCurrent.doIt(): Data Module is null!");
				reset();
				return;
			}

			Object moduleData = m_dataModule.getData();
            if (moduleData instanceof ZalviVikVector && ((ZalviVikVector) moduleData).isComparable()) {
                ZalviVikComparableData[] data = (ZalviVikComparableData []) ((ZalviVikVector) moduleData).toArray();
            	// A positive result means the element at smallest is larger than the one at
            	// current. Example: data [3, 1] with smallest 0 and current 1 gives a positive
            	// result, so smallest becomes 1.
            	m_comparison = data[getSmallest()].compareTo(data[getCurrent()]);
            	if (m_comparison > 0) 
                    setNextCommand(new SetSmallestToCurrent());            
            	else 
                    setNextCommand(new IsCurrentAtEnd());        
			
            } else {
                reset();
            }	   
		}
		        
		public String toString() {
			return "Value Comparison: current lower than smallest.)";
		}
    }
    
    
    /** Set smallest to current */
	private class SetSmallestToCurrent extends PointerSetting  {
        
        /**
         * Also used when a new scan starts, to seed smallest with the first unsorted index.
         */
        public void doIt() {
            m_smallest = m_current;
            setNextCommand(new IsCurrentAtEnd());
        }

		public String toString() {
			return "Set pointer: Smallest to current.";
		}
	}
    
	/**Swop Sorted+1 with Smallest */	
	private class SwopSmallestAndSortedPlusOne extends SwopValues {
        
        public void doIt() {
			if(m_dataModule == null) {
				System.err.println("SwopSmallestAndSortedPlusOne.doIt(): Data Module is null!");
				reset();
				return;
			}

			Object moduleData = m_dataModule.getData();
            if (moduleData instanceof ZalviVikVector && ((ZalviVikVector) moduleData).isComparable()) {                
            	ZalviVikVector vector = (ZalviVikVector) moduleData;
            	// Moves the least element of the unsorted tail into the first unsorted slot.
            	// Example: [3, 1, 2] with sorted -1 and smallest 1 swaps indexes 0 and 1, giving
            	// [1, 3, 2]; when the least element is already in place, both indexes are equal.
            	vector.swapValues((getSorted() + 1), getSmallest());
                setNextCommand(new IncreaseSorted());
            } else {
                reset();
            }	    
        }
        
		public String toString() {
			return "Exchange of Values:  sorted+1 with smallest.";
		}
    }
    
   

	/** Increase sorted */
    private class IncreaseSorted extends PointerSetting {
        
        public void doIt() {
            ++m_sorted;
            setNextCommand(new IsSortedAtEnd());
        }
        
		public String toString() {
			return "Set Pointer: Increment sorted";
		}
    }
	
	
	
	/** Loop condition "Sorted < dataSize or not" */
	private class IsSortedAtEnd extends PointerComparison {
                
        public void doIt() {
			if(m_dataModule == null) {
				System.err.println("IsSortedAtEnd.doIt(): Data Module is null!");
				reset();
				return;
			}

			Object moduleData = m_dataModule.getData();
            if (moduleData instanceof ZalviVikVector && ((ZalviVikVector) moduleData).isComparable()) {
                ZalviVikComparableData[] data = (ZalviVikComparableData []) ((ZalviVikVector) moduleData).toArray();
            	
            	// The sort ends once the last index is sorted; with length 3 that happens after
            	// the third swap, when m_sorted reaches 2.
            	if (m_sorted == (data.length - 1)) {
            		// if sorted = length of data array(-1) end method
                    setNextCommand(null);  // stop selection
                    setDone(true);
            	} else {
            		// else get back to current = sorted + 1
                    setNextCommand(new SetCurrentToSortedPlusOne());
            	}
            } else {
                reset();
            }	   
        }

 		public String toString() {
			return "Pointer comparison: sorted with end of array.";
		}
    }
	
	
	/** Sets current to sorted + 1 */ 
	private class SetCurrentToSortedPlusOne extends PointerSetting {
        
        public void doIt() {
            // The new scan starts at the first unsorted index; SetSmallestToCurrent then seeds
            // smallest there before the end-of-scan test.
            m_current = m_sorted + 1;
            setNextCommand(new SetSmallestToCurrent());
        }
        
		public String toString() {
			return "Set pointer: current to sorted + 1.";
		}
    }
	
	 /** Registers the indicator properties (for visualization) at the data module. */
	public void registerProperties() {
		    // Adds the three indicators to m_dataModule, which must already be set, since there is
		    // no null check here.
		    m_dataModule.addProperty(m_currentProperty);

		    m_dataModule.addProperty(m_smallestProperty);

		    m_dataModule.addProperty(m_sortedProperty);
	}
	

	
	/** Updates the indicator properties (for the visualization) after every algorithm step. */	    
	public void setProperties() {
	    // Positions are copied straight from the pointers, so the sorted indicator sits at -1
	    // until the first swap has been counted.
	    m_sortedProperty.setIndicatorPosition(m_sorted);
	    m_currentProperty.setIndicatorPosition(m_current);
	    m_smallestProperty.setIndicatorPosition(m_smallest);
	    
	    if (m_dataModule != null)
	    	m_dataModule.propertyChanged();
	}

	/* Restarts the algorithm when the input data has changed. */
	public void moduleChanged(ModuleChangeEvent evt) {
		// Changed input invalidates every pointer, so the sort starts over and the indicators are
		// pushed out at their start positions.
		reset();
		registerProperties(); 
		setProperties();
	}


}
