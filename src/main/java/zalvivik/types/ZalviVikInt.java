/*
 * Wraps one int as a module data object. It shows the value as a right-aligned label or as drawn
 * text, orders values numerically, copies itself, and registers the array and matrix-array
 * viewers.
 */
package zalvivik.types;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.modules.ArrayViewer;
import zalvivik.modules.MatrixArrayViewer;

public class ZalviVikInt implements ZalviVikComparableData {
  private int i;
  public ZalviVikInt() {
  }
  public ZalviVikInt(int value) {
    i = value;
  }
  public ZalviVikInt(Integer value) {
    i = value.intValue();
  }
  public int intValue() {
    return i;
  }
  public String toString() {
    return (""+i);
  }
  public ZalviVikData cloneData() {
    ZalviVikInt newInt = new ZalviVikInt(i);
    return newInt;
  }
  /**
   *for implementation of Comparable interface
   */
  public int compareTo(Object o) {
    // Any argument that is not a ZalviVikInt, null included, counts as equal and gives 0 instead
    // of throwing.
    if (!(o instanceof ZalviVikInt)) return 0;
    return Integer.compare(this.i, ((ZalviVikInt)o).intValue());
  }

  /**
   * The stored value's sign is the result, e.g. -5 gives -5, meaning below zero.
   */
  public int compareToZero() {
    return (this.i);
  }

  public JComponent getComponent() {
    JLabel label = new JLabel(this.toString());
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    return label;
  }

  public void paintComponent (Graphics g, int x, int y) {
    g.drawString(String.valueOf(i), x, y);
  }

  public void registerViewerModules(ModuleManager mm, DataModule dm) {
    mm.addModule(new ArrayViewer(mm, dm));
    mm.addModule(new MatrixArrayViewer(mm, dm));
  }
  /*
   *prints the value to stdout for debugging
   */
  public void printData() {
    System.out.println(i);
  }

  public Object clone() {
    try {
      // ZalviVikData extends Cloneable, so super.clone succeeds and the catch below is not
      // reached.
      ZalviVikInt vai =  (ZalviVikInt)super.clone();
      vai.i = this.i;
      return vai;
    }
    catch(CloneNotSupportedException cloneNotSupported) {
      return null;
    }
  }

}
