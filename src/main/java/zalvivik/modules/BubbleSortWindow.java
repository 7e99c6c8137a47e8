package zalvivik.modules;

import java.awt.Rectangle;

import zalvivik.basics.Algorithm;
import zalvivik.graphics.AlgorithmWindow;
import zalvivik.graphics.ModuleWindowContainer;

/**
 * This class implements the ModuleWindow for BubbleSort.
 * Through this ModuleWindow the user see the steps of the algorithm
 * in a graphical presentation. Additionally the user could changed the
 * speed or the pause behavior of the BubbleSort by the constructors methods
 * from AlgorithmWindow.
 * This ModuleWindow register itself for ModuleChangeEvents and perform
 * the method moduleChanged(ModuleChangeEvent) which reactivate the graphical
 * presetation of this window.<br>
 * This class is only a alternative name for AlgorithmWindow
 * @see		zalvivik.modules.BubbleSort
 * @see		zalvivik.graphics.AlgorithmWindow
 */
public class BubbleSortWindow extends AlgorithmWindow {

  /**
   * Create a new window for algorithm algorithm.
   * @param name java.lang.String: name of algorithm
   * @param algorithm zalvivik.basics.Algorithm: the connected Algorithm
   * @param initialBounds Rectangle: the bounds of the window
   * @param parentModuleWindowContainer zalvivik.graphics.ModuleWindowContainer:
   * the main window of the module
   */
  public BubbleSortWindow(
    final String name,
    final Algorithm algorithm,
    final Rectangle initialBounds,
    final ModuleWindowContainer parentModuleWindowContainer) {
    // All arguments go to AlgorithmWindow unchanged; this class adds no fields or overrides, so
    // every behaviour of the window comes from the base class.
    super(name, algorithm, initialBounds, parentModuleWindowContainer);
  }
}
