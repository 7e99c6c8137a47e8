package zalvivik.modules;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.basics.ViewerModule;

/**
 * A viewer for an array of matrix tools.
 */
public class MatrixArrayViewer extends ViewerModule
{
    /**
     * Initialization.
     *
     * @param p_moduleManager a reference to the module manager.
     * @param p_dataModule a reference to the module containing the data.
     */
    public MatrixArrayViewer(ModuleManager p_moduleManager, DataModule p_dataModule)
    {
	// generate the module
	super("Matrix Array Viewer", p_moduleManager, p_dataModule);
    }

    /**
     * Creates the appropriate window.
     */
    public void newModuleWindow()
    {
	// construct the window
	m_moduleWindow = new MatrixArrayViewerWindow("Matrix Array Viewer", this, m_moduleWindowBounds, m_moduleManager.getModuleWindowContainer());
    }
}
