package zalvivik.modules;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.basics.ViewerModule;

/**
 * A simple ViewerModule.
 * Displays Turing machine data.
 */

  public class TuringMachineViewer extends ViewerModule {
  	
	/** Creates a new viewer module.
	 *      @param mm the ModuleManager for this module.
	 */
	public TuringMachineViewer(ModuleManager mm, DataModule dm) {

		super("Turing Machine Viewer", mm, dm);
	}


	/** Deletes the getModuleWindow() content and creates a new one. */	
	public void newModuleWindow() {	
			// The title is fixed and does not depend on the data module's content.
			m_moduleWindow = new TuringMachineViewerWindow(
			 		"Turing Machine Viewer", /* name */
				this,     					/* module */
				m_moduleWindowBounds,		/* size */
				m_moduleManager.getModuleWindowContainer());
	}  
  }
