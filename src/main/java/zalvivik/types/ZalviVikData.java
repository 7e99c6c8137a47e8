package zalvivik.types;

import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.JComponent;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;

/**
*<b>description: </b>interface, a visualizable data object is meant to implement<br><br>
*a class must implement this interface, otherwise it cannot be used as data structure for modules
*/


public interface ZalviVikData extends Serializable, Cloneable {
  /**
  Returns a component that shows the data to the user.
  */
  public JComponent getComponent();
  /**
   * Draws the data at x, y. Implementations in this package may leave it empty.
   */
  public void paintComponent(Graphics g, int x, int y);
  //after changes in this method, every implementing class must be recompiled !!!
  public void registerViewerModules(ModuleManager mm, DataModule dm);
  /**
   * Implementations decide how deep the copy goes; ZalviVikMatrix, for example, shares its Number
   * elements with the copy.
   */
  public ZalviVikData cloneData();
  /** This method is used for debugging in order to print out the contents of the data structure to stdout
  */
  public void printData();
}
