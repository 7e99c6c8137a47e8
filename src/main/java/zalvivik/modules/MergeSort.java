/*
 * Runs merge sort one visible step at a time over the comparable vector held by a data module.
 * Each step is a small inner command object whose doIt reads the shared pointer fields (left, left
 * beginning, current, right, run length), changes them or swaps two elements, and picks the next
 * command with setNextCommand. Algorithm.step runs the command that was picked last. Pointer
 * tests, pointer moves, value comparisons and swaps alternate until SetPointer doubles the run
 * length past the data size, or the data has at most one element. setDataModule must be given a
 * comparable vector before stepping; any command that finds the data missing or not comparable
 * calls reset and starts over.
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

public class MergeSort extends Algorithm {
	
	/**
	 * Set only by setDataModule, and only when the module holds a comparable ZalviVikVector; until
	 * then it is null and every step resets.
	 */
	private DataModule m_dataModule;

	/**
	 * m_loopNumber is the run length used in all index arithmetic and m_partSize is used only for
	 * the end test; both start at 1 and double together, so they stay equal. m_left is the element
	 * compared against m_current.
	 */
	private int m_loopNumber, m_partSize, m_left;
	/**
	 * The three indicator properties get their positions only in setProperties, which copies
	 * m_left, m_right and m_current into them.
	 */
	private IndicatorBarProperty m_leftProperty = new IndicatorBarProperty ("Left", new Color (0, 0, 255), -1, 1);
	/**
	 * Start of the left run being merged; IncreaseCurrent moves m_left back here before each new
	 * comparison.
	 */
	private int m_leftBeginning;
	/**
	 * Last index of the pair of runs being merged; -1 until a pointer-setting command runs.
	 */
	private int m_right;
	private IndicatorBarProperty m_rightProperty = new IndicatorBarProperty ("Right", new Color (128, 0, 0), -1, 2);
	/**
	 * Element being placed into the left run; it starts as the first element of the right run.
	 */
	private int m_current;
	private IndicatorBarProperty m_currentProperty = new IndicatorBarProperty ("Current", new Color (255, 255, 255), -1, -1);
	/**
	 * Result of the last compareTo(left, current); only its sign is used.
	 */
	private int m_comparation;
	/**
	 * These flags keep the outcome of the matching pointer test, readable through the protected
	 * getters.
	 */
	private boolean m_leftTheOnlyElement;
	private boolean m_leftAtEnd, m_leftAtEndMinusI, m_leftAtEndMinusII;
	private boolean m_currentAtRight;
	private boolean m_leftAtCurrentMinusOne;
	private boolean m_leftAtCurrent;
	
	/**
	 * m_commands holds one instance of each of the four command categories. The first step
	 * actually run is IsLeftTheOnlyElement, and the starting values match reset's.
	 */
	public MergeSort (Project p) {
	
		super ("MergeSort", p);
		m_done = false;
		m_commands = new Command[] {
			
			new PointerComparison (),
			new PointerSetting (),
			new ValueComparison (),
			new SwopValues ()
			
		};
		
		m_loopNumber = 1;
		m_partSize = 1;
		m_left = 0;
		m_leftBeginning = 0;
		m_right = -1;
		m_current = -1;
		m_comparation = 0;
		m_leftTheOnlyElement = false;
		setNextCommand (new IsLeftTheOnlyElement ());
	}
	
	public DataModule getDataModule () {
	    
	    return m_dataModule;
	}
	
	/**
	 * Rejected modules leave the old m_dataModule in place, although super.setDataModule has
	 * already been told. An accepted one restarts the sort and adds the three indicator properties
	 * to it.
	 */
	public void setDataModule (DataModule dm) {
		
		super.setDataModule (dm);
		if (dm == null) return;
		Object o = dm.getData ();
		if (o == null) return;
		if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable ()) {
			
			m_dataModule = dm;
			reset ();
			registerProperties ();
	    	m_done = false;
	    	fireEvent ();
		}
	} // setDataModule
	
	/**
	 * Needs a non-null m_dataModule; each call adds the three properties again.
	 */
	public void registerProperties () { 
		
	    m_dataModule.addProperty (m_leftProperty);
	    m_dataModule.addProperty (m_rightProperty);
	    m_dataModule.addProperty (m_currentProperty);
	} // registerProperties
	
	/**
	 * Builds the whole array with toArray just to read its length. If the data is no longer a
	 * comparable vector, the sort is reset, which also fires an event, and 0 is returned.
	 */
	public int getDataSize () {
		
		if (m_dataModule == null) return 0;
		Object o = m_dataModule.getData ();
		if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable ()) {
			
			ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
			return data.length;
		}
		reset ();
		return 0;
	}
	
	/**
	 * Returns null when there is no module or the data is not a comparable vector; x is passed
	 * through unchecked.
	 */
	public ZalviVikComparableData getDataElementAt (int x) {
		
		if (m_dataModule == null) return null;
		Object o = m_dataModule.getData ();
		if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable ())
			return (ZalviVikComparableData)((ZalviVikVector)o).getDataElementAt (x);
		else
			return null;
	} // getDataElementAt

	public int getLoopNumber () {
		
		return m_loopNumber;
	}
	
	public int getLeft () {
		
		return m_left;
	}
	
	public int getLeftBeginning () {
		
		return m_leftBeginning;
	}
	
	public int getRight () {
		
		return m_right;
	}
	
	public int getCurrent () {
		
		return m_current;
	}

	protected int getComparation () {
		
		return m_comparation;
	}

	protected boolean getLeftTheOnlyElement () { 

		return m_leftTheOnlyElement;
	}
	
	protected boolean getLeftAtEnd () {
		
		return m_leftAtEnd;
	}
	
	protected boolean getLeftAtEndMinusI () {
		
		return m_leftAtEndMinusI;
	}
	
	protected boolean getLeftAtEndMinusII () {
		
		return m_leftAtEndMinusII;
	}

	protected boolean getCurrentAtRight () {
		
		return m_currentAtRight;
	}

	protected boolean getLeftAtCurrentMinusOne () {
		
		return m_leftAtCurrentMinusOne;
	}

	protected boolean getLeftAtCurrent () {
		
		return m_leftAtCurrent;
	}
		
	/**
	 * Puts the pointers back to their starting values, clears the done flag and elapsed time, and
	 * notifies listeners, so the next step starts a fresh sort from IsLeftTheOnlyElement.
	 */
	protected void reset () {
		
		m_loopNumber = 1;
		m_partSize = 1;
		m_left = 0;
		m_leftBeginning = 0;
		m_right = -1;
		m_current = -1;
		m_comparation = 0;
		m_leftTheOnlyElement = false;
		setNextCommand (new IsLeftTheOnlyElement ());
		m_done = false;
    	m_time = 0;
    	fireEvent ();
	} // reset
		
	protected void setNextCommand (Command c) {
		
		super.setNextCommand (c);
	}

	protected void setDone (boolean b) {
		
		super.setDone (b);
	}

	private class PointerComparison extends AbstractCommand {
		
		public String toString () {
			
			return "Zeigervergleich";
		}
	} // class PointerComparison

	private class PointerSetting extends AbstractCommand {
		
		public String toString () {
			
			return "Zeiger setzen";
		}
	} // class PointerSetting

	private class ValueComparison extends AbstractCommand {
		
		public String toString () {
			
			return "Wertevergleich";
		}
	} // class ValueComparison

	private class SwopValues extends AbstractCommand {
		
		public String toString () {
			
			return "Vertauschung";
		}
	} // class SwopValues

	/**
	 * Entry test, run only at the start or after reset. With left at 0, any array of length 0 or 1
	 * fails the test, so the sort finishes at once with no next command.
	 */
	private class IsLeftTheOnlyElement extends PointerComparison {
		
		public void doIt () {
			
			// Each command starts with the same guard: without a module there is nothing to read,
			// so the sort restarts.
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable()) {
			
				ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
				if (getLeft () < data.length - 1) {
					
					m_leftTheOnlyElement = false;
					setNextCommand (new IsLeftAtEnd ());
				} else {
					
					m_leftTheOnlyElement = true;
					setNextCommand (null);
					setDone (true);
				}
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Zeigervergleich (m_left - Einziges Element des Arrays)";
		}
	} // class IsLeftTheOnlyElement

	/**
	 * Checks whether the left pointer has reached the last element. If it has, the pass is over
	 * and SetPointer starts the next, longer run length.
	 */
	private class IsLeftAtEnd extends PointerComparison {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable()) {
			
				ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
				if (getLeft () < data.length - 1) {
					
					m_leftAtEnd = false;
					setNextCommand (new IsLeftAtEndMinusII ());
				} else {
					
					m_leftAtEnd = true;
					setNextCommand (new SetPointer ());
				}
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Zeigervergleich (m_left - Ende des Arrays)";
		}
	} // class IsLeftAtEnd
	
	private class IsLeftAtEndMinusII extends PointerComparison {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable()) {
			
				ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
				// True when left plus twice the run length, minus one, is still a valid index, so
				// a full right run fits. Example: length 8, run 1, left 0 gives 0 < 7, so
				// SetCurrentAndRight is next.
				if (getLeft () < data.length - m_loopNumber - m_loopNumber + 1) {
					
					m_leftAtEndMinusII = false;
					setNextCommand (new SetCurrentAndRight ());
				} else {

					m_leftAtEndMinusII = true;
					setNextCommand (new IsLeftAtEndMinusI ());
				}
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Zeigervergleich (m_left - 2 I vom Ende des Arrays entfernt)";
		}
	} // class IsLeftAtEndMinusII	
	
	private class IsLeftAtEndMinusI extends PointerComparison {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable()) {
			
				ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
				// Reached when no full right run fits. If at least one element follows the left
				// run, the right run is cut at the array end; otherwise both pointers go to the
				// last element. Example: length 6, run 2, left 4 gives 4 < 3, false, so
				// SetPointerToEnd is next.
				if (getLeft () < data.length - m_loopNumber - 1) {
					
					m_leftAtEndMinusI = false;
					setNextCommand (new SetRightToEnd ());
				} else {

					m_leftAtEndMinusI = true;
					setNextCommand (new SetPointerToEnd ());
				}
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Zeigervergleich (m_left - I vom Ende des Arrays entfernt)";
		}
	} // class IsLeftAtEndMinusI

	/**
	 * Starts a new pass from index 0 with the run length doubled.
	 */
	private class SetPointer extends PointerSetting {
		
		public void doIt () {
			
			m_left = 0;
			m_leftBeginning = m_left;
			m_loopNumber = m_loopNumber + m_loopNumber;
			m_partSize *= 2;
			// The done flag is set as soon as the doubled size exceeds the data size, and step
			// then stops. Example: for 5 elements the size goes 2, 4, 8, and the sort stops at 8.
			if (m_partSize > getDataSize())
				setDone(true);
			setNextCommand (new IsLeftAtEndMinusII ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (marker)";
		}
	} // class SetPointer
	
	private class SetRight extends PointerSetting {
		
		public void doIt () {
						
			m_right = m_left + m_loopNumber;
			setNextCommand (new CompareLeftWithCurrent ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (marker)";
		}
	} // class SetRight
	
	/**
	 * Covers a full pair of runs. Example: left 4, run 2 gives current 6 and right 7.
	 */
	private class SetCurrentAndRight extends PointerSetting {
		
		public void doIt () {
						
			m_current = m_left + m_loopNumber;
			m_right = m_left + m_loopNumber + m_loopNumber - 1;
			setNextCommand (new CompareLeftWithCurrent ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (marker)";
		}
	} // class SetCurrentAndRight
		
	/**
	 * The right run is shorter than m_loopNumber, so right is clamped to the last index.
	 */
	private class SetRightToEnd extends PointerSetting {
		
		public void doIt () {
						
			m_right = getDataSize () - 1;
			m_current = m_left + m_loopNumber;
			setNextCommand (new CompareLeftWithCurrent ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (marker)";
		}
	} // class SetRightToEnd
		
	/**
	 * Both pointers go to the last element, so the next comparison sets an element against itself
	 * or a neighbour.
	 */
	private class SetPointerToEnd extends PointerSetting {
		
		public void doIt () {
						
			m_right = getDataSize () - 1;
			m_current = getDataSize () - 1;
			setNextCommand (new CompareLeftWithCurrent ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (marker)";
		}
	} // class SetPointerToEnd
				
	/**
	 * Indices must lie within the array; no bounds check is made here.
	 */
	private class CompareLeftWithCurrent extends ValueComparison {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable ()) {
			
				ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
				m_comparation = data[getLeft ()].compareTo (data[getCurrent ()]);
				// Only a strictly smaller left element counts as in order. Equal values go to the
				// swap branch.
				if (m_comparation < 0)
					setNextCommand (new IsLeftAtCurrentMinusOne ());
				else {

					setNextCommand (new SwopLeftAndCurrent ());
				}
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Wertevergleich (m_left - m_current)";
		}
	} // class CompareLeftWithCurrent

	private class CompareCurrentWithLeft extends ValueComparison {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable ()) {
			
				ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
				m_comparation = data[getLeft ()].compareTo (data[getCurrent ()]);
				if (m_comparation < 0)
					setNextCommand (new SetLeft ());
				else {

					setNextCommand (new SwopCurrentAndLeft ());
				}
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Wertevergleich (m_left - m_current)";
		}
	} // class CompareCurrentWithLeft

	/**
	 * While current has not reached right, IncreaseCurrent takes the next element of the right run
	 * and compares it from the left beginning again. Otherwise SetCurrent moves current back.
	 */
	private class IsCurrentAtRight extends PointerComparison {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable()) {
			
				ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
				if (getCurrent () < getRight ()) {
					
					m_currentAtRight = false;
					setNextCommand (new IncreaseCurrent ());
				} else {
					
					m_currentAtRight = true;
					setNextCommand (new SetCurrent ());
				}
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Zeigervergleich (m_current - m_right)";
		}
	} // class IsCurrentAtRight
	
	/**
	 * If left is directly before current, the block counts as merged and SetLeft jumps past it.
	 * Otherwise left moves one place and is compared again.
	 */
	private class IsLeftAtCurrentMinusOne extends PointerComparison {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable()) {
			
				ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
				if (getLeft () < getCurrent () - 1) {
					
					m_leftAtCurrentMinusOne = false;
					setNextCommand (new IncreaseLeft ());
				} else {
					
					m_leftAtCurrentMinusOne = true;
					setNextCommand (new SetLeft ());
				}
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Zeigervergleich (m_current - m_right)";
		}
	} // class IsLeftAtCurrentMinusOne

	/**
	 * Same index test as IsLeftAtCurrentMinusOne, but reached after a swap. When left is next to
	 * current, it moves on to the next element of the right run instead of closing the block.
	 */
	private class IsLeftAtCurrent extends PointerComparison {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable()) {
			
				ZalviVikComparableData[] data = (ZalviVikComparableData[])((ZalviVikVector)o).toArray ();
				if (getLeft () < getCurrent () - 1) {
					
					m_leftAtCurrent = false;
					setNextCommand (new IncreaseLeft ());
				} else {
					
					m_leftAtCurrent = true;
					setNextCommand (new IsCurrentAtRight ());
				}
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Zeigervergleich (m_left - m_current)";
		}
	} // class IsLeftAtCurrent
	
	/**
	 * Advances to the next right-run element and rewinds m_left to the run start, so the new
	 * element is checked against the whole left run.
	 */
	private class IncreaseCurrent extends PointerSetting {
		
		public void doIt () {
			
			m_current += 1;
			m_left = m_leftBeginning;
			setNextCommand (new CompareLeftWithCurrent ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (m_current)";
		}
	} // class IncreaseCurrent
	
	/**
	 * Example: left beginning 0, run 2, right 3 gives current = min(2, 3) = 2.
	 */
	private class SetCurrent extends PointerSetting {
		
		public void doIt () {
			
			m_current = Math.min (m_leftBeginning + m_loopNumber, m_right);
			setNextCommand (new IsLeftAtCurrentMinusOne ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (m_current)";
		}
	} // class SetCurrent
		
	/**
	 * The next block starts right after the current right run; IsLeftAtEnd then decides whether
	 * this pass is over.
	 */
	private class SetLeft extends PointerSetting {
		
		public void doIt () {
			
			m_left = m_right + 1;
			m_leftBeginning = m_left;
			setNextCommand (new IsLeftAtEnd ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (m_left)";
		}
	} // class SetLeft
		
	private class IncreaseLeft extends PointerSetting {
		
		public void doIt () {
			
			m_left += 1;
			setNextCommand (new CompareLeftWithCurrent ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (left)";
		}
	} // class IncreaseLeft

	private class IncreaseLeftAndRight extends PointerSetting {
		
		public void doIt () {
			
			m_left = m_right + 1;
			m_current = m_left + m_loopNumber;
			m_right = m_left + m_loopNumber;
			setNextCommand (new CompareLeftWithCurrent ());
		}
		
		public String toString () {
			
			return "Zeiger setzen (m_current)";
		}
	} // class IncreaseLeftAndRight
	
	/**
	 * Swaps the two elements in the vector in place.
	 */
	private class SwopLeftAndCurrent extends SwopValues {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable()) {
			
				ZalviVikVector v = (ZalviVikVector)o;
				v.swapValues (getLeft (), getCurrent ());
				setNextCommand (new IsLeftAtCurrent ());
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Vertauschung (left - m_current)";
		}
	} // class SwopLeftAndCurrent
	
	private class SwopCurrentAndLeft extends SwopValues {
		
		public void doIt () {
			
			if (m_dataModule == null) {
				
				reset ();
				return;
			}
			Object o = m_dataModule.getData ();
			if (o instanceof ZalviVikVector && ((ZalviVikVector)o).isComparable()) {
			
				ZalviVikVector v = (ZalviVikVector)o;
				v.swapValues (getLeft (), getCurrent ());
				setNextCommand (new IsCurrentAtRight ());
			} else
				reset ();
		}
		
		public String toString () {
			
			return "Vertauschung (left - m_current)";
		}
	} // class SwopCurrentAndLeft

	/**
	 * Invalid or missing data resets the sort before the done check, so the run starts over. A
	 * finished sort ignores further steps until reset.
	 */
	public void step () {
    	
    	if (m_dataModule == null ||
    		m_dataModule.getData () == null ||
    		(! (m_dataModule.getData () instanceof ZalviVikVector)) ||
    		!((ZalviVikVector)m_dataModule.getData ()).isComparable())
        	
        	reset ();
        if (m_done) return;
        super.step ();
    } // step

    /**
     * Any exception from building the window is caught and dropped, and the base method runs
     * either way.
     */
    public void newModuleWindow () {
        
        try {
            
            m_moduleWindow = new MergeSortWindow (m_name, this, m_moduleWindowBounds, m_moduleManager.getModuleWindowContainer ());
        } catch (java.lang.Exception e) { }
        super.newModuleWindow ();
    } // newModuleWindow

    /**
     * Copies the three pointers into the indicator properties and tells the data module to redraw;
     * before the first pointer-setting step, right and current show -1.
     */
    public void setProperties () {
    	
    	m_leftProperty.setIndicatorPosition (m_left);
    	m_rightProperty.setIndicatorPosition (m_right);
    	m_currentProperty.setIndicatorPosition (m_current);
    	if (m_dataModule != null) m_dataModule.propertyChanged ();
    } // setProperties
    
    /**
     * Any change to the watched module restarts the sort and shows the reset pointer positions.
     */
    public void moduleChanged (ModuleChangeEvent evt) {
		
		reset ();
		registerProperties ();
		setProperties ();
	} // moduleChanged

} // class MergeSort
