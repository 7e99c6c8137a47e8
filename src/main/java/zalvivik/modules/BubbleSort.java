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

/**
 * Der Bubblesort Algorithmus implementiert den Algorithmus.<br>
 * Fuer die Darstellung hat der Bubblesort drei Eigenschaften:
 * <ul>
 * <li> biggest: Index des groessten noch unsortierten Wertes</li>
 * <li> current: Index des naechsten Wertes, mit dem der groesste Wert verglichen werden soll </li>
 * <li> sorted: Index des rechtesten sortierten Wertes </li>
 * </ul>
 * @see zalvivik.types.IndicatorBarProperty
 */
public class BubbleSort extends Algorithm {

  private DataModule m_dataModule;

  /* the changing values of Bubblesort */
  private int m_sorted; /* Anfangswert Data.lenth */
  /**
   * All three start at position -1, hidden until setProperties; relative positions -1, 0 and 1 put
   * Sorted above, Current on and Biggest below the row.
   */
  private IndicatorBarProperty m_sortedProperty = new IndicatorBarProperty("Sorted", new Color(0, 0, 255), -1, -1);
  private int m_biggest; /* Anfangswert 0 */
  private IndicatorBarProperty m_biggestProperty = new IndicatorBarProperty("Biggest", new Color(255, 255, 255), -1, 1);
  private int m_current; /* Anfangswert 0 */
  private IndicatorBarProperty m_currentProperty = new IndicatorBarProperty("Current", new Color(128, 0, 0), -1, 0);
  private int m_comparation; /* Anfangswert 0 */
  private boolean m_biggestAtSorted;

  public BubbleSort(final Project project) {
    super("BubbleSort", project);
    m_done = false;

    m_commands = new Command[] {
      new PointerComparison(),
      new PointerSetting(),
      new ValueComparison(),
      new SwopValues()};

    /* Werte zurücksetzen */
    m_sorted = getDataSize();
    m_biggest = 0;
    m_current = 0;
    m_comparation = 0;
    m_biggestAtSorted = false;

    /* first command is to compare bigest with sorted (if biggest alread at sorted do nothing) */
    setNextCommand(new IsBiggestAtSorted());
  }

  /* Get the m_dataModule */
  public DataModule getDataModule() {
    return m_dataModule;
  }

  /* Link between Alg and DataModule
   * Takes the DataModule only if its data is a comparable ZalviVikVector
   */
  public void setDataModule(final DataModule dataModule) {
    // The base class gets the module even when the checks below reject it; in that case
    // m_dataModule and all pointers stay as they were.
    super.setDataModule(dataModule);
    if (dataModule == null)
      /* leave algorithm unchanged at all */
      return;

    Object o = dataModule.getData();
    if (o == null)
      /* leave algorithm unchanged at all */
      return;

    if (!(o instanceof ZalviVikVector))
      /* leave algorithm unchanged at all */
      return;

    if (!((ZalviVikVector) o).isComparable())
      /* leave algorithm unchanged at all */
      return;

    ZalviVikComparableData data[] = (ZalviVikComparableData[]) ((ZalviVikVector) o).toArray();

    /* wrap up - Data is valid */
    m_dataModule = dataModule;

    /* reset */
    reset();

    // m_dataModule must be assigned before this point, because reset() took m_sorted from its
    // length and the properties are added to it.
    registerProperties();

    /* inform registered listeners */
    fireEvent();
  }

  /* Get the Size of the Data */
  public int getDataSize() {
    // Every unusable data state gives 0, which makes m_sorted 0 after reset and lets step() mark
    // the algorithm done.
    if (m_dataModule == null)
      /* no dataModule -> length = 0 */
      return 0;

    Object o = m_dataModule.getData();
    if (o == null)
      /* no Data -> length = 0 */
      return 0;

    if (!(o instanceof ZalviVikVector))
      /* this is not a ZalviVikVector -> length = 0 */
      return 0;

    if (!((ZalviVikVector) o).isComparable())
      /* data is not ZalviVikComparableData -> length = 0 */
      return 0;

    /* exactly one dimension */
    ZalviVikComparableData data[] = (ZalviVikComparableData[]) ((ZalviVikVector) o).toArray();
    return data.length;
  }

  /* Get the data on a specified index */
  public ZalviVikComparableData getDataElementAt(int index) {
    // Returns null with no module or with data that is not a ZalviVikVector.
    if (m_dataModule == null)
      /* no dataModule -> no Data */
      return null;

    Object o = m_dataModule.getData();
    if (!(o instanceof ZalviVikVector))
      /* Data is no ZalviVikVector -> no Data */
      return null;

    return (ZalviVikComparableData) ((ZalviVikVector) o).getDataElementAt(index);
  }

  /* Index of the rightest sorted value */
  public int getSorted() {
    return m_sorted;
  }

  /* Index of the biggest value */
  public int getBiggest() {
    return m_biggest;
  }

  /* Current value for comparing */
  public int getCurrent() {
    return m_current;
  }

  /* Compare biggest with current */
  protected int getComparation() {
    return m_comparation;
  }

  /* If biggest is sorted oder not */
  protected boolean getBiggestAtSorted() {
    return m_biggestAtSorted;
  }

  /**
   * Returns to the first pass: m_sorted at the data length, both pointers at 0, next command
   * IsBiggestAtSorted. Fires an event on its own.
   */
  protected void reset() {
    /* reset algorithm */
    m_sorted = getDataSize();
    m_biggest = 0;
    m_current = 0;
    m_comparation = 0;
    m_biggestAtSorted = false;
    setNextCommand(new IsBiggestAtSorted());

    /* reset base algorithm */
    m_done = false;
    m_time = 0;

    /* for the tester or external views */
    fireEvent();
  }

  protected void setNextCommand(Command ac) {
    super.setNextCommand(ac);
  }

  protected void setDone(boolean b) {
    super.setDone(b);
  }

  /* die Commands des Bubblesort Algorithmus */
  private class PointerComparison extends AbstractCommand {
    public String toString() {
      return "Zeigervergleich";
    }
  }

  private class PointerSetting extends AbstractCommand {
    public String toString() {
      return "Zeiger setzen";
    }
  }

  private class ValueComparison extends AbstractCommand {
    public String toString() {
      return "Wertevergleich";
    }
  }

  private class SwopValues extends AbstractCommand {
    public String toString() {
      return "Vertauschung";
    }
  }

  /**
   * Entry of every pass step. Here m_current always equals m_biggest. Example with 3 elements:
   * sorted 3, biggest 0 < 2 so current moves on; when biggest reaches 2, sorted becomes 2, and so
   * on down to 0.
   */
  private class IsBiggestAtSorted extends PointerComparison {
    public void doIt() {
      if (m_dataModule == null) {
        reset();
        return;
      }

      Object o = m_dataModule.getData();
      if (o == null)
        return;

      if ((o instanceof ZalviVikVector) && (((ZalviVikVector) o).isComparable())) {
        /* we got valid and comparable data */
        ZalviVikComparableData data[] = (ZalviVikComparableData[]) ((ZalviVikVector) o).toArray();

        if (getBiggest() < getSorted() - 1) {
          /* biggest not at sorted - compare biggest with current */
          m_biggestAtSorted = false;
          setNextCommand(new IncreaseCurrent());
        } else {
          /* biggest at sorted - create new Biggest and Current */
          m_biggestAtSorted = true;
          setNextCommand(new SetSortedToBiggest());
        }
      } else {
        /* we got a wrong data type, reset */
        reset();
      }
    }

    public String toString() {
      return "Zeigervergleich (m_biggest - sorted)";
    }
  }

  private class IncreaseCurrent extends PointerSetting {
    public void doIt() {
      // Stays below m_sorted: this command is only chosen when biggest < sorted - 1 and current
      // equals biggest.
      m_current++;
      setNextCommand(new CompareBiggestWithCurrent());
    }

    public String toString() {
      return "Zeiger setzen (m_current)";
    }
  }

  private class CompareBiggestWithCurrent extends ValueComparison {
    public void doIt() {
      if (m_dataModule == null) {
        reset();
        return;
      }

      Object o = m_dataModule.getData();
      if (o == null)
        return;

      if ((o instanceof ZalviVikVector) && (((ZalviVikVector) o).isComparable())) {
        /* we got valid and comparable data */
        ZalviVikComparableData data[] = (ZalviVikComparableData[]) ((ZalviVikVector) o).toArray();

        /* neuen groessten Wert bestimmen */
        m_comparation = (data[getBiggest()]).compareTo(data[getCurrent()]);
        // Only a strictly larger value is moved right; equal values are not swapped, so their
        // order is kept.
        if (m_comparation > 0)
          /* neuer groesster Wert */
          setNextCommand(new SwopBiggestAndCurrent());
        else
          /* kein neuer groesster Wert */
          setNextCommand(new SetBiggestToCurrent());
      } else {
        /* we got a wrong data type, reset */
        reset();
      }
    }

    public String toString() {
      return "Wertevergleich (m_biggest - m_current)";
    }
  }

  private class SetBiggestToCurrent extends PointerSetting {
    public void doIt() {
      /* neuer groesster Wert */
      m_biggest = m_current;
      setNextCommand(new IsBiggestAtSorted());
    }

    public String toString() {
      return "Zeiger setzen (m_biggest)";
    }
  }

  private class SwopBiggestAndCurrent extends SwopValues {
    public void doIt() {
      if (m_dataModule == null) {
        reset();
        return;
      }

      Object o = m_dataModule.getData();
      if (o == null)
        return;

      if ((o instanceof ZalviVikVector) && (((ZalviVikVector) o).isComparable())) {
        /* we got valid and comparable data */
        ((ZalviVikVector) o).swapValues(getCurrent(), getBiggest());
        // After the swap the larger value sits at current, so biggest follows it there.
        setNextCommand(new SetBiggestToCurrent());
      } else {
        /* we got a wrong data type, reset */
        reset();
      }
    }

    public String toString() {
      return "Vertauschung (m_current - m_biggest)";
    }
  }

  private class SetSortedToBiggest extends PointerSetting {
    public void doIt() {
      // Here biggest is sorted - 1, so each pass shrinks the unsorted part by one; with sorted
      // already 0 it stays 0.
      m_sorted = m_biggest;
      m_biggest = 0;
      m_current = 0;
      m_biggestAtSorted = false;
      setNextCommand(new IsBiggestAtSorted());
    }

    public String toString() {
      return "Zeiger setzen (sorted)";
    }
  }

  /* Bubblesort Algorithmus Schritt fuer Schritt abarbeiten */
  public void step() {

    /* reset if necessary - elements are already sorted if m_sorted = 0; */
    if ((m_dataModule == null) || (m_dataModule.getData() == null)
      || (!(m_dataModule.getData() instanceof ZalviVikVector))
      || (!((ZalviVikVector) m_dataModule.getData()).isComparable())) {
      // reset() with unusable data sets m_sorted to 0, so the check below marks the algorithm
      // done.
      reset();
    }

    // m_sorted 0 means every element is in place or there is no data.
    if (m_sorted == 0)
      setDone(true);

    super.step();
  }

  public void newModuleWindow() {
    try {
      // An exception from the window constructor is dropped and m_moduleWindow keeps its earlier
      // value.
      m_moduleWindow = new BubbleSortWindow(
        m_name,
        this,
        m_moduleWindowBounds,
        m_moduleManager.getModuleWindowContainer());
    } catch (Exception e) {
    }
  }

  public void registerProperties() {
    // Called after each accepted setDataModule, so the indicators belong to the current data
    // module.
    m_dataModule.addProperty(m_biggestProperty);
    m_dataModule.addProperty(m_currentProperty);
    m_dataModule.addProperty(m_sortedProperty);
  }

  public void setProperties() {
    // Indicators show only what this copies; pointer changes stay unseen until it runs.
    m_biggestProperty.setIndicatorPosition(m_biggest);
    m_currentProperty.setIndicatorPosition(m_current);
    m_sortedProperty.setIndicatorPosition(m_sorted);
    if (m_dataModule != null) {
      m_dataModule.propertyChanged();
    }
  }

  /**
   * Any module change restarts the sort from the first pass.
   */
  public void moduleChanged(ModuleChangeEvent evt) {
    reset();
    registerProperties();
    setProperties();
  }

} /* class BubbleSort */
