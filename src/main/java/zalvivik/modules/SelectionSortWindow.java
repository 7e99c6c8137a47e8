package zalvivik.modules;

import java.awt.Rectangle;

import zalvivik.basics.Algorithm;
import zalvivik.graphics.AlgorithmWindow;
import zalvivik.graphics.ModuleWindowContainer;

/**
 * SelectionSortWindow provides an graphical user interface to SelectionSort.
 */

public class SelectionSortWindow extends AlgorithmWindow {

	/** Standard Constructor */
	public SelectionSortWindow(String name, Algorithm alg, Rectangle bounds, ModuleWindowContainer mwc) {
		// Only passes its arguments on; all behaviour comes from AlgorithmWindow.
		super(name, alg, bounds, mwc);
	}

}
