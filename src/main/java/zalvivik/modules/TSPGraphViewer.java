package zalvivik.modules;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.basics.ViewerModule;
import zalvivik.modules.tspGraphViewerWindow.TSPGraphViewerWindow;
import zalvivik.types.ZalviVikGraph.ZalviVikGraph;

/**
 * A simple ViewerModule.
 * Displays TSP graphs.
 */

  public class TSPGraphViewer extends ViewerModule {
  	
	/** Creates a new viewer module.
	 *      @param mm the ModuleManager for this module.
	 */
	public TSPGraphViewer(ModuleManager mm, DataModule dm) {

		super("TSPGraph Viewer", mm, dm);
	}


	/** Deletes the getModuleWindow() content and creates a new one named after the graph's file. */	
	public void newModuleWindow() {
		// Requires the data module to hold a ZalviVikGraph whose TSP file is set. Otherwise the
		// cast or getName throws.
		ZalviVikGraph graph = (ZalviVikGraph) getDataModule().getData();
		// A file named a.tsp gives the title a.tsp - Original File.
		String mwName = graph.getTSPGraphFile().getName() + " - Original File";
		m_moduleWindow = new TSPGraphViewerWindow(mwName, /* name */
				this,     					/* module */
				m_moduleWindowBounds,		/* size */
				m_moduleManager.getModuleWindowContainer());
		
	}  
  }
