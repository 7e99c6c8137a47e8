/*
 * Keeps a list of data objects that all share the exact class of the sample given to the
 * constructor, and rejects others. It can deep-copy itself, return a typed array, swap entries and
 * print them. Viewers are registered only when the element class implements
 * ZalviVikComparableData.
 */
package zalvivik.types;

import java.awt.Graphics;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.modules.ArrayViewer;
import zalvivik.modules.MatrixArrayViewer;

public class ZalviVikVector implements ZalviVikData {

  private Vector m_data;
  private Class m_classType;

  public ZalviVikVector(ZalviVikData dataType) {
    m_data = new Vector();
    // Only the sample's runtime class is kept, not the sample.
    m_classType = dataType.getClass();
  }

  public void addData(ZalviVikData datum) throws IllegalArgumentException {
    // Class equality is exact, so an instance of a subclass is rejected as well.
    if (datum.getClass().equals (m_classType)) {
      m_data.add(datum);
    } else {
      throw new IllegalArgumentException("Error in ZalviVikVectorArray.addData(...) : Argument is not of same type !");
    }
  }

  public ZalviVikData cloneData() {
    ZalviVikVector newVector = null;
    try {
      // A fresh element from the no-argument constructor only fixes the copy's class, so the
      // element class needs an accessible one.
      newVector = new ZalviVikVector((ZalviVikData)m_classType.newInstance());
    } catch(IllegalAccessException iae) {
      System.err.println(iae);
    } catch(InstantiationException ie) {
      System.err.println(ie);
    }

    Enumeration e = m_data.elements();
    while (e.hasMoreElements()) {
      try {
        ZalviVikData datum = (ZalviVikData)e.nextElement();
        // Each element is copied through its own cloneData rather than shared.
        newVector.addData(datum.cloneData());
      } catch(IllegalArgumentException iae) {
        System.err.println(iae);
      }
    }
    return newVector;
  }

  public JComponent getComponent() {
    return new JPanel();
  }

  public void paintComponent(Graphics g, int x, int y) {
  }

  public Object[] toArray() {
    // The array's component type is the element class, so the result can be cast to, e.g.,
    // ZalviVikInt[].
    Object[] returnArray = (Object[])Array.newInstance(m_classType, m_data.size());
    m_data.toArray(returnArray);
    return returnArray;
  }
  public void registerViewerModules(ModuleManager mm, DataModule dm) {
    if (isComparable()) {
      mm.addModule(new ArrayViewer(mm, dm));
      mm.addModule(new MatrixArrayViewer(mm, dm));
    }
  }

  public boolean isComparable() {
    Class test = null;
    try {
      test = Class.forName("zalvivik.types.ZalviVikComparableData");

    } catch(Exception ex) {System.err.println(ex); }
    // True for element classes implementing ZalviVikComparableData, such as ZalviVikInt;
    // ZalviVikMatrix gives false.
    return test.isAssignableFrom(m_classType);
  }

 /**
  This method returns the element at the given index.
  */
  public ZalviVikData getDataElementAt(int index){
    return (ZalviVikData)m_data.get(index);
  }

 /**
  This method swaps the m_data objects at the indizes a and b.
  */
  public void swapValues(int a, int b) {
    // Both reads come before any write, so an out-of-range index throws before the vector changes.
    Object oa=m_data.get(a);
    Object ob=m_data.get(b);
    m_data.set(a,ob);
    m_data.set(b,oa);
  }

  public void printData(){
    System.out.println("Data Type : ZalviVikVector of " + m_classType.toString());
    System.out.println();
    Enumeration enumeration = m_data.elements();
    while(enumeration.hasMoreElements()) {
    ((ZalviVikData)enumeration.nextElement()).printData();
    }

  }

}
