package zalvivik.modules;

import java.awt.Rectangle;

import zalvivik.basics.Algorithm;
import zalvivik.graphics.AlgorithmWindow;
import zalvivik.graphics.ModuleWindowContainer;

  /**
  * Window to show the QuickSort algorithm in the visualization.
  */
public class QuickSortWindow extends AlgorithmWindow {
  /**
    * Creates the window for the QuickSort algorithm.
    *
    * @param name                   the name of the window
    * @param algorithm              the algorithm to visualize
    * @param _bounds                the bounds of the window
    * @param moduleWindowContainer  the container holding the window             
    */
  public QuickSortWindow( String name, Algorithm algorithm, Rectangle _bounds, ModuleWindowContainer moduleWindowContainer ) {
    // Passes every argument unchanged to AlgorithmWindow; QuickSortWindow adds no behaviour of its
    // own.
    super( name, algorithm, _bounds, moduleWindowContainer );
  }
}
