package zalvivik.modules;

import java.awt.Rectangle;

import zalvivik.basics.Algorithm;
import zalvivik.graphics.AlgorithmWindow;
import zalvivik.graphics.ModuleWindowContainer;

/**
* VisAlgs MergeSort Window<br>
* <br>
* Das MergeSortWindow ist die Ansicht des MergeSort-Moduls<br>
* von ZalviVik. <br>
*/
class MergeSortWindow extends AlgorithmWindow {

    /**
    Der Konstruktor erzeugt ein neues Fenster.
    */
    public MergeSortWindow (String name, Algorithm alg, Rectangle bounds, ModuleWindowContainer mwc) {
        
    	// Adds nothing to AlgorithmWindow. MergeSort.newModuleWindow() creates it with the module
    	// name, bounds and container.
    	super (name, alg, bounds, mwc);
    }
}
