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

/** QuickSort is a class implementing the sorting algorithm quick sort. The 
 * implementation allows the sorting of any given ZalviVikVector in ZalviVik, as 
 * long as the vector is comparable. The pointers of the algorithm are 
 * indicated, and the result of the last value comparison is available. 
 * <br>
 * Each step of the algorithm is encapsulated in an inner command class.
 * <br>
 * The hierarchy of inner classes is grouped by logical similarity.
 * <ul>
 *  <li>PointerComparison</li>
 *      <ul>
 *          <li>IsLinksTheOnlyElement</li>
 *          <li>IsLinksAtSortedMinusOne</li>
 *          <li>IsLeftAtRight</li>
 *          <li>IsRightAtLeft</li>
 *          <li>IsLeftAtRechts</li>
 *      </ul>
 *  <li>PointerSetting</li>
 *      <ul>
 *          <li>SetLeftSidePointer</li>
 *          <li>SetRightAndRechts</li>
 *          <li>DecreaseRight</li>
 *          <li>IncreaseLeft</li>
 *          <li>SetRechtsToSorted</li>
 *          <li>SetRightSidePointer</li>
 *          <li>SetSortedToLeftMinusOne</li>
 *          <li>SetSortedToLeft</li>
 *      </ul>
 *  <li>ValueComparison</li>
 *      <ul>
 *          <li>CompareLeftWithPivot</li>
 *          <li>CompareRightWithPivot</li>
 *      </ul>
 *  <li>SwopValues</li>
 *      <ul>
 *          <li>SwopPivotAndLeft</li>
 *          <li>SwopPivotAndLeftMinusOne</li>
 *          <li>SwopLeftAndRight</li>
 *      </ul>
 *  <li>PointerName</li>
 *      <ul>
 *          <li>ZeigerName</li>
 *          <li>IncreaseR</li>
 *          <li>DecreaseR</li>
 *      </ul>
 * </ul>
 *
 * @see		AbstractCommand
 */
public class QuickSort extends Algorithm
{

  /** the DataModule on which the algorithm is working
   */
  private DataModule m_dataModule = null;

  /** the m_pivot variable contains the index of the pivot element of the 
   * QuickSort-algorithm, which is set to the left border of the current part
   */
  private int m_pivot;

  /** the IndicatorBarProperty of the pivot element, which contains the name of 
   * the indicator bar, the color of the pivot indicator and the numbers 
   * describing the position of the indicator
   */
  private IndicatorBarProperty m_pivotProperty;

  /** the m_left1 variable functions as the left border pointer of the current 
   * part of the QuickSort-algorithm, which is initially at the left side of the 
   * data vector
   */
  private int m_left1;

  /** r counts the nesting of the parts currently handled by the algorithm
   */
  private int r;
  /**
   * Right border of the current part. SetRechtsToSorted sets it to m_sorted and SetRightAndRechts
   * to the last index. It is read only by ZeigerName and IsLeftAtRechts.
   */
  private int m_right1;

  /** the m_left variable contains the left pointer of the QuickSort-algorithm. 
   * It runs to the right until it meets the right pointer or finds an element 
   * to swap.
   */
  private int m_left;

  /** the IndicatorBarProperty of the left pointer, containing the name of the 
   * left pointer bar, the color of the left pointer bar's indicator and the 
   * numbers describing the position of the indicator
   */
  private IndicatorBarProperty m_leftProperty;

  /** the m_right variable contains the right pointer of the QuickSort-
   * algorithm. It moves to the left until it has either met the left pointer 
   * (m_left) or finds an element to swap
   */
  private int m_right;

  /** the IndicatorBarProperty of the right pointer, containing the name of the 
   * right pointer indicator bar, the colour of the right pointer indicator bar's 
   * indicator and the numbers describing the position of the indicator
   */
  private IndicatorBarProperty m_rightProperty;

  /** the m_sorted variable contains the position of the last placed pivot 
   * element, initially the size of the data vector
   */
  private int m_sorted;

  /** the IndicatorBarProperty of the sorted pointer, containing the name of the 
   * sorted pointer indicator bar, the colour of the indicator and the numbers 
   * describing the position of the indicator
   */
  private IndicatorBarProperty m_sortedProperty;

  /**  the m_comparation variable contains the result of the last value 
   * comparison of the QuickSort algorithm
   */
  private int m_comparation;
  /**
   * Results of the last pointer comparisons, kept only for the getters below. Each is written by
   * the command of the same name.
   */
  private boolean m_left1TheOnlyElement;
  private boolean m_left1AtSortedMinusOne;
  private boolean m_leftAtRight;
  private boolean m_rightAtLeft;
  private boolean m_leftAtRight1;
  
  /**  the QuickSort constructor initialises the parameters and builds the 
   * indicator bars for visualisation. It sets the indicator bars' names 
   * and colours, as well as the numbers indicating the bars' positions.
   */
  public QuickSort( Project p ) {
    super( "QuickSort", p );
    m_done = false;
    m_pivot = 0;
    m_pivotProperty = new IndicatorBarProperty( "Pivot", new Color( 255, 255, 255 ), -1, -1 );
    m_left1 = 0;
    // Field initializers run after super(), so m_dataModule is null here. getDataSize() therefore
    // returns 0, giving m_right1 = -1 and m_sorted = 0 until setDataModule calls reset().
    m_right1 = getDataSize() - 1;
    m_leftProperty = new IndicatorBarProperty( "Left", new Color( 0, 0, 255 ), -1, 1 );
    m_rightProperty = new IndicatorBarProperty( "Right", new Color( 128, 0, 0 ), -1, 0 );
    m_sortedProperty = new IndicatorBarProperty( "Sorted", new Color( 128, 100, 0 ), -1, 2 );

    r = 0;
    m_sorted = getDataSize();
    m_comparation = 0;
    m_left1TheOnlyElement = false;
    setNextCommand( new IsLinksTheOnlyElement() );
    // One instance of each category command. The concrete steps are created new at every
    // transition through setNextCommand.
    m_commands = new Command[]{new PointerComparison(), new PointerSetting(), new ValueComparison(), new SwopValues(), new PointerName()};
  }

  /** This method returns the current DataModule on which the algorithm is 
   * working.
   * @return the DataModule currently working on
   */
  public DataModule getDataModule() {
    return m_dataModule;
  }

  /**  Sets the DataModule to be sorted. The module is only taken over if it 
   * holds a comparable ZalviVikVector; then the algorithm is reset and its 
   * properties are registered.
   *
   * @param dataModule The Data Module to be sorted
   */
  public void setDataModule( DataModule dataModule ) {
    // The superclass always sees the new module. m_dataModule only changes for a comparable
    // vector; otherwise it keeps its previous value.
    super.setDataModule( dataModule );
    if( dataModule == null )
      return;
    Object object = dataModule.getData();
    if( object == null )
      return;
    if( object instanceof ZalviVikVector ) {
      if( ( (ZalviVikVector)object ).isComparable() ) // check that the vector elements are of types that can be compared
      {
        ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
        // m_dataModule must be set before reset(), which reads the size through it, and before
        // registerProperties(), which dereferences it.
        m_dataModule = dataModule;
        reset();
        registerProperties();
        fireEvent();
      }
    }
  }

  /**  The getDataSize method retrieves the size of the current data vector.
   *
   * @return the number of data vector elements, 0 if there is no comparable 
   * vector
   */
  public int getDataSize() {
    if( m_dataModule == null )
      return 0;
    Object object = m_dataModule.getData();
    if( object instanceof ZalviVikVector ) {
      if( ( (ZalviVikVector)object ).isComparable() ) // check if vector is comparable
      {
        ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
        return data.length;
      } else // vector is not comparable
        return 0;
    } else // data is not a vector
      return 0;
  }

  /** The getDataElementAt method retrieves a specific element in the given data 
   * vector identified by the int index.
   * @return the data vector element indicated by index 
   * @param  index   the index of the retrieved data vector element
   */
  public ZalviVikComparableData getDataElementAt( int index ) {
    if( m_dataModule == null )
      return null;
    Object object = m_dataModule.getData();
    if( object instanceof ZalviVikVector ) {
      if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
      {
        ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
        // An out-of-range index yields null rather than an exception.
        if( ( index < 0 ) || ( index >= ( data.length ) ) )
          return null;
        return data[index];
      } else
        return null;
    } else
      return null;
  }

  public int getR() {
    return r;
  }

  /** the method getPivot retrieves the index of the current pivot element in 
   * the vector. It is used for indicating the pivot element in the 
   * visualisation of the algorithm.
   * @return the index of the pivot element of the vector
   */
  public int getPivot() {
    return m_pivot;
  }

  /** the method getLeft1 retrieves the position of the left1 pointer. It is 
   * used for making the left1 pointer visible to the user during the 
   * visualisation.
   * @return the left1 pointer position
   */
  public int getLeft1() {
    return m_left1;
  }

  public int getRight1() {
    return m_right1;
  }

  /** the method getLeft retrieves the position of the left pointer. It is used 
   * for making the left pointer visible to the user during the visualisation.
   * @return the left pointer position
   */
  public int getLeft() {
    return m_left;
  }

  /** the method getRight retrieves the position of the right pointer. It is 
   * used for making the right pointer visible to the user during the 
   * visualisation.
   * @return the right pointer position
   */
  public int getRight() {
    return m_right;
  }

  /** the method getSorted retrieves the position of the sorted pointer. It is 
   * used for making the sorted pointer visible to the user during the 
   * visualisation.
   * @return the sorted pointer position
   */
  public int getSorted() {
    return m_sorted;
  }

  /** the method getComparation makes the result of the last value comparison 
   * of this algorithm accessible, e.g. to display it during the steps of the 
   * QuickSort algorithm.
   * @return the result of the last comparison
   */
  protected int getComparation() {
    return m_comparation;
  }

  /** the method getLinksAtSortedMinusOne returns the result of the check 
   * whether the left1 pointer has reached the last element before the sorted 
   * pointer.
   * @return true if left1 is not before sorted - 1
   */
  protected boolean getLinksAtSortedMinusOne() {
    return m_left1AtSortedMinusOne;
  }

  /** the method getLinksTheOnlyElement returns the result of the check whether 
   * the left1 pointer stands at the last element of the data vector.
   * @return true if left1 is at or behind the last element
   */
  protected boolean getLinksTheOnlyElement() {
    return m_left1TheOnlyElement;
  }

  /**  the method getLeftAtRight returns the result of the check whether the 
   * left pointer has reached the right pointer.
   * @return true if left is not before right
   */
  protected boolean getLeftAtRight() {
    return m_leftAtRight;
  }
  
  /**  the method getRightAtLeft returns the result of the check whether the 
   * right pointer has reached the left pointer.
   * @return true if left is not before right
   */
  protected boolean getRightAtLeft() {
    return m_rightAtLeft;
  }

  /**  the method getLeftAtRechts returns the result of the check whether the 
   * left pointer has reached the right1 pointer.
   * @return true if left is not before right1
   */
  protected boolean getLeftAtRechts() {
    return m_leftAtRight1;
  }
  
  /**  the reset method restores the starting values of the algorithm and sets 
   * the first command again.
   */
  protected void reset() {
    m_pivot = 0;
    m_left1 = 0;
    // With a vector of 5 elements, sorted=5 means no pivot is placed yet, so the first part spans
    // 0..4.
    m_right1 = getDataSize();
    r = 0;
    m_sorted = getDataSize();
    m_comparation = 0;
    m_left1TheOnlyElement = false;
    setNextCommand( new IsLinksTheOnlyElement() );
    m_done = false;
    m_time = 0;
    fireEvent();
  }

  /**  the setNextCommand method sets the Algorithm's next command to execute.
   *
   * @param newNextCommand The new command to set
   */
  protected void setNextCommand( Command newNextCommand ) {
    super.setNextCommand( newNextCommand );
  }

  protected void setDone( boolean value ) {
    super.setDone( value );
  }

  /** This is a wrapper class for all commands that are doing some kind of
   * pointer comparison. This is only a useful categorisation. No command
   * related functionality is implemented here.
   */
  private class PointerComparison extends AbstractCommand {

    public String toString() {
      return "Zeigervergleich";
    }
  }

  /** This is a wrapper class for all commands that set a pointer. This is 
   * only a useful categorisation. No command related functionality is 
   * implemented here.
   */
  private class PointerSetting extends AbstractCommand {

    public String toString() {
      return "Set Pointer";
    }
  }

  /** This is a wrapper class for all commands that do some kind of value 
   * comparison. This is only a useful categorisation. No command related 
   * functionality is implemented here.
   */
  private class ValueComparison extends AbstractCommand {

    public String toString() {
      return "Compare Values";
    }
  }

  /** This is a wrapper class for all commands that swap data values.
   * This is only a useful categorisation. No command related functionality is 
   * implemented here.
   */
  private class SwopValues extends AbstractCommand {

    public String toString() {
      return "Swap Values";
    }
  }

  /** This is a wrapper class for all commands that handle pointer names. 
   * This is only a useful categorisation. No command related functionality is 
   * implemented here.
   */
  private class PointerName extends AbstractCommand {

    public String toString() {
      return "Name Pointer";
    }
  }

  /** This command checks whether the left1 pointer stands before the last 
   * element of the vector. The result is stored in m_left1TheOnlyElement. If 
   * left1 is at the last position, the algorithm is done; otherwise the next 
   * command is ZeigerName.
   */
  private class IsLinksTheOnlyElement extends PointerComparison {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
          // A vector of length 0 or 1 ends the run at once: data.length - 1 is then -1 or 0, and
          // left1 starts at 0.
          if( getLeft1() < ( data.length - 1 ) ) {
            m_left1TheOnlyElement = false;
            setNextCommand( new ZeigerName() );
          } else {
            m_left1TheOnlyElement = true;
            // No command follows a finished run.
            setNextCommand( null );
            setDone( true );
          }
        } else
          reset();
      } else
        reset();
    }

    public String toString() {
      return "Compare left1 - only element";
    }
  }

  /** This command marks the algorithm as done when sorted, left1 and right1 
   * all stand at the last element; it is followed by IsLinksAtSortedMinusOne.
   */
  private class ZeigerName extends PointerName {

    public void doIt() {
      // The run ends when the last pivot was placed at index n-1, at most one element lies between
      // left1 and it, and right1 equals sorted. For [3,1,2] this holds once sorted=2, left1=2 and
      // right1=2.
      if( ( m_sorted == ( getDataSize() - 1 ) ) && ( m_left1 >= m_sorted - 1 ) && ( m_right1 == m_sorted ) )
        setDone( true );

      // The next command is set even after setDone(true), so the chain still names a following
      // step.
      setNextCommand( new IsLinksAtSortedMinusOne() );
    }

    public String toString() {
      return "Name Pointer";
    }
  }

  /** This command checks whether the left1 pointer stands before sorted - 1. 
   * The next command will be IncreaseR or SetRightSidePointer.
   */
  private class IsLinksAtSortedMinusOne extends PointerComparison {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
          // If left1 < sorted-1, the part [left1, sorted-1] has at least two elements and is
          // partitioned next. Otherwise it holds one element or none and is already in place, so
          // work moves to the right of sorted. Example: left1=0, sorted=1 goes right.
          if( getLeft1() < ( getSorted() - 1 ) ) {
            m_left1AtSortedMinusOne = false;
            setNextCommand( new IncreaseR() );
          } else {
            m_left1AtSortedMinusOne = true;
            setNextCommand( new SetRightSidePointer() );
          }
        } else
          reset();
      } else
        reset();
    }
  }

  /** This command is increasing the position of r = r+1
   */
  private class IncreaseR extends PointerName {

    public void doIt() {
      // r only changes here and in DecreaseR and is read only by getR(); no pointer decision
      // depends on it.
      r = r + 1;
      setNextCommand( new SetLeftSidePointer() );
    }

    public String toString() {
      return "Name Pointer";
    }
  }

  /** This command sets left and pivot to left1 and right to the element 
   * before sorted. The next command will be IsLeftAtRight.
   */
  private class SetLeftSidePointer extends PointerSetting {

    public void doIt() {
      m_left = m_left1;
      m_pivot = m_left1;
      // m_sorted holds a placed pivot, or n before the first partition, so the scan ends just
      // before it.
      m_right = ( m_sorted - 1 );
      setNextCommand( new IsLeftAtRight() );
    }

    public String toString() {
      return "Set Pointer m_sorted";
    }
  }

  /** This command compares the positions of left and right (m_left < m_right). 
   * The result is stored in the attribute m_leftAtRight. If the condition holds, 
   * the next command is IncreaseLeft, otherwise SwopPivotAndLeft.
   */
  private class IsLeftAtRight extends PointerComparison {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
          if( getLeft() < getRight() ) {
            m_leftAtRight = false;
            setNextCommand( new IncreaseLeft() );
          } else {
            m_leftAtRight = true;
            setNextCommand( new SwopPivotAndLeft() );
          }
        } else
          reset();
      } else
        reset();
    }

    public String toString() {
      return "Compare Pointer m_left - m_right";
    }
  }

  /** This command is increasing the position of left = left+1
   */
  private class IncreaseLeft extends PointerSetting {

    public void doIt() {
      m_left = m_left + 1;
      setNextCommand( new CompareLeftWithPivot() );
    }

    public String toString() {
      return "Set Pointer m_left";
    }
  }

  /** This command compares the value at left with the value at pivot. The 
   * result is stored in the variable m_comparation: if left is bigger than 
   * pivot, the next command is IsRightAtLeft, otherwise IsLeftAtRight.
   */
  private class CompareLeftWithPivot extends ValueComparison {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
          // The index is in range here. IsLeftAtRight or IsLeftAtRechts only lets IncreaseLeft run
          // while left < right, so left <= right <= n-1 afterwards.
          m_comparation = data[getLeft()].compareTo( data[getPivot()] );
          // Only a strictly greater value stops the left scan. Values equal to the pivot stay on
          // the left side.
          if( m_comparation > 0 ) { //left > pivot
            setNextCommand( new IsRightAtLeft() );
          } else {
            setNextCommand( new IsLeftAtRight() );
          }
        } else
          reset();
      } else
        reset();
    }

    public String toString() {

      return "Compare values m_left - m_pivot";
    }
  }

  /** This command compares the positions of left and right (m_left < m_right). 
   * The result is stored in the attribute m_rightAtLeft. If the condition 
   * holds, the next command is CompareRightWithPivot, otherwise 
   * SwopPivotAndLeftMinusOne.
   */
  private class IsRightAtLeft extends PointerComparison {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
          if( getLeft() < getRight() ) {
            m_rightAtLeft = false;
            setNextCommand( new CompareRightWithPivot() );
          } else {
            m_rightAtLeft = true;
            setNextCommand( new SwopPivotAndLeftMinusOne() );
          }
        } else {
          reset();
        }
      } else {
        reset();
      }
    }

    public String toString() {
      return "Compare Values m_left - m_right";
    }
  }

  /** This command compares the value at right with the value at pivot. The 
   * result is stored in the variable m_comparation: if right is smaller than 
   * pivot, the next command is SwopLeftAndRight, otherwise DecreaseRight.
   */
  private class CompareRightWithPivot extends ValueComparison {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
          m_comparation = data[getRight()].compareTo( data[getPivot()] );
          // Only a strictly smaller value is swapped. Values equal to the pivot make the right
          // pointer move on.
          if( m_comparation < 0 )
            setNextCommand( new SwopLeftAndRight() );
          else
            setNextCommand( new DecreaseRight() );
        } else
          reset();
      } else
        reset();
    }

    public String toString() {
      return "Compare Values m_right - m_pivot";
    }
  }
  
  /** This command swaps the values at left and right
   */
  private class SwopLeftAndRight extends SwopValues {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikVector vector = (ZalviVikVector)object;
          // After the swap, data[left] < pivot and data[right] > pivot. Right is not moved;
          // control goes back to the left scan.
          vector.swapValues( getLeft(), getRight() );
          setNextCommand( new IsLeftAtRight() );
        } else
          reset();
      } else
        reset();
    }

    public String toString() {
      return "Swap Values m_left - m_right";
    }
  }

  /** This command is decreasing the position of right = right-1
   */
  private class DecreaseRight extends PointerSetting {

    public void doIt() {
      m_right = m_right - 1;
      setNextCommand( new IsRightAtLeft() );
    }

    public String toString() {
      return "Set Pointer m_right";
    }
  }

  /** This command swaps the values at pivot and left-1
   */
  private class SwopPivotAndLeftMinusOne extends SwopValues {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikVector vector = (ZalviVikVector)object;
          // IsRightAtLeft is only reached after IncreaseLeft, so left-1 >= pivot. data[left] is
          // greater than the pivot and everything before it is not, so left-1 is the pivot's final
          // place. Example: [2,3,1] becomes [2,1,3] after the left/right swap, then [1,2,3] with
          // sorted=1.
          vector.swapValues( getPivot(), getLeft() - 1 );
          setNextCommand( new SetSortedToLeftMinusOne() );
        } else
          reset();
      } else
        reset();
    }

    public String toString() {
      return "Swap Values m_pivot - m_left-1";
    }
  }

  /** This command sets the sorted pointer to left-1, where the pivot value 
   * has been placed.
   */
  private class SetSortedToLeftMinusOne extends PointerSetting {

    public void doIt() {
      // The pivot now sits at left-1. m_sorted marks it as the right border for the following
      // left-part check.
      m_sorted = m_left - 1;
      setNextCommand( new SetRechtsToSorted() );
    }

    public String toString() {
      return "Set Pointer m_sorted";
    }
  }

  /** This command is setting the right1 pointer to sorted.
   */
  private class SetRechtsToSorted extends PointerSetting {

    public void doIt() {
      // right1 follows sorted so that ZeigerName's end test can compare them.
      m_right1 = m_sorted;
      setNextCommand( new ZeigerName() );
    }

    public String toString() {
      return "Set Pointer m_right1 to m_sorted";
    }
  }

  /** This command swaps the values at pivot and left.
   */
  private class SwopPivotAndLeft extends SwopValues {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikVector vector = (ZalviVikVector)object;
          // Here data[left] is never greater than the pivot: the last left comparison was not > 0,
          // or a swap just put a smaller value there. Swapping puts the pivot at left. For
          // [3,1,2], left runs to 2 and the result is [2,1,3] with sorted=2.
          vector.swapValues( getPivot(), getLeft() );
          setNextCommand( new SetSortedToLeft() );
        } else
          reset();
      } else
        reset();
    }

    public String toString() {
      return "Swap Values m_pivot - m_left";
    }
  }

  /** This command sets the sorted pointer to left, where the pivot value 
   * has been placed.
   */
  private class SetSortedToLeft extends PointerSetting {

    public void doIt() {
      m_sorted = m_left;
      setNextCommand( new SetRechtsToSorted() );
    }

    public String toString() {
      return "Set Pointer m_sorted";
    }
  }

  /** This command sets left1, left and pivot to the element right after the 
   * sorted pointer.
   */
  private class SetRightSidePointer extends PointerSetting {

    public void doIt() {
      // The pivot at m_sorted is final, so the next part starts right after it. left, pivot and
      // left1 move together.
      m_left1 = m_sorted + 1 ;
      m_left = m_sorted  + 1;
      m_pivot = m_sorted + 1 ;
      setNextCommand( new DecreaseR() );
    }

    public String toString() {
      return "Set Right Side Pointers";
    }
  }

  /** This command is decreasing the position of r = r-1
   */
  private class DecreaseR extends PointerName {

    public void doIt() {
      // Decremented once each time work moves from a finished left part to the part right of the
      // pivot.
      r = r - 1;
      setNextCommand( new SetRightAndRechts() );
    }

    public String toString() {
      return "Name Pointer";
    }
  }

  /** This command is setting right and right1 to the last element of the 
   * vector.
   */
  private class SetRightAndRechts extends PointerSetting {

    public void doIt() {
      // The right part always runs to the last element of the vector.
      m_right1 = ( getDataSize() - 1 );
      m_right = ( getDataSize() - 1 );
      setNextCommand( new IsLeftAtRechts() );
    }

    public String toString() {
      return "Set Right Border Pointers";
    }
  }

  /** This command compares the positions of left and right1 
   * (m_left < m_right1). The result is stored in the attribute m_leftAtRight1. 
   * If the condition holds, the next command is IncreaseLeft, otherwise 
   * SwopPivotAndLeft.
   */
  private class IsLeftAtRechts extends PointerComparison {

    public void doIt() {
      if( m_dataModule == null ) {
        reset();
        return;
      }
      Object object = m_dataModule.getData();
      if( object instanceof ZalviVikVector ) {
        if( ( (ZalviVikVector)object ).isComparable() ) // vector must be comparable              
        {
          ZalviVikComparableData[] data = (ZalviVikComparableData[])( (ZalviVikVector)object ).toArray();
          // With right and right1 both at n-1, this is the same test as IsLeftAtRight. It is used
          // only on entry to a right part; later rounds go through CompareLeftWithPivot and
          // IsLeftAtRight.
          if( getLeft() < getRight1() ) {
            m_leftAtRight1 = false;
            setNextCommand( new IncreaseLeft() );
          } else {
            m_leftAtRight1 = true;
            setNextCommand( new SwopPivotAndLeft() );
          }
        } else
          reset();
      } else
        reset();
    }

    public String toString() {
      return "Compare Pointer m_left - m_right1";
    }
  }

  /** With step, the algorithm of quicksort proceeds by one command. This 
   * method first checks if the datamodule is available and is holding a 
   * comparable vector object, and resets the algorithm otherwise.
   */
  @Override
  public void step() {
      
    // Any missing, replaced or non-comparable data restarts from the first command before
    // stepping, so stale pointers are never used as indices.
    if( ( m_dataModule == null ) || ( m_dataModule.getData() == null ) || !( m_dataModule.getData() instanceof ZalviVikVector ) || !( (ZalviVikVector)m_dataModule.getData() ).isComparable() )
      reset();
    super.step();
  }

  public void newModuleWindow() {
    try {
      m_moduleWindow = new QuickSortWindow( m_name, this, m_moduleWindowBounds, m_moduleManager.getModuleWindowContainer() );
    } catch( Exception exception ) {
    }
  }

  /** The registerProperties method adds the indicator properties of the 
   * QuickSort algorithm to the data module, allowing their visualisation.
   */
  public void registerProperties() {
    m_dataModule.addProperty( m_pivotProperty );
    m_dataModule.addProperty( m_leftProperty );
    m_dataModule.addProperty( m_rightProperty );
    m_dataModule.addProperty( m_sortedProperty );
  }

  /** Sets the indicator positions of the pivot, left, right and sorted 
   * properties to the current pointer values and notifies the data module.
   */
  public void setProperties() {
    // m_left and m_right stay at their default 0 until the first SetLeftSidePointer.
    m_pivotProperty.setIndicatorPosition( m_pivot );
    m_leftProperty.setIndicatorPosition( m_left );
    m_rightProperty.setIndicatorPosition( m_right );
    m_sortedProperty.setIndicatorPosition( m_sorted );
    if( m_dataModule != null )
      m_dataModule.propertyChanged();
  }

  /**  the moduleChanged method resets the algorithm, registers the properties 
   * and sets their values.
   *
   * @param evt the ModuleChangeEvent object
   */
  public void moduleChanged( ModuleChangeEvent evt ) {
    // reset() comes first so that the indicators registered and positioned below show the start
    // values.
    reset();
    registerProperties();
    setProperties();
  }
}
