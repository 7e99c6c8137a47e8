package zalvivik.modules;

import java.awt.Rectangle;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.basics.ViewerModule;

/**
 * A tool to display, interact and modify a matrix.
 */
public class MatrixTool extends ViewerModule
{
    /**
     * Initialization.
     *
     * @param p_moduleManager a reference to the module manager.
     * @param p_dataModule a reference to the module containing the data.
     */
    public MatrixTool(ModuleManager p_moduleManager, DataModule p_dataModule)
    {
        // generate the super module
        super("Matrix-Tool", p_moduleManager, p_dataModule);
    }

    /**
     * Creates the appropriate window.
     */
    public void newModuleWindow()
    {
        // construct the window
        try {

            // The bounds are fixed here rather than taken from m_moduleWindowBounds. If the
            // constructor throws, m_moduleWindow keeps its previous value.
            m_moduleWindow = new MatrixToolWindow("Matrix-Tool", this, new Rectangle(0, 0, 350, 220), m_moduleManager.getModuleWindowContainer(), getDataModule());

        } catch(Exception ex) {
            // The failure is only printed, and newModuleWindow returns normally.
            System.err.println(ex);
        }
    }

    /**
     * This method should be called if this object starts to be uninteresting.
     */
    public void discardWindows()
    {
        // dispose all windows associated with this module
        if (m_moduleWindow instanceof MatrixToolWindow) {

            ((MatrixToolWindow)m_moduleWindow).discardWindows();
            // The instanceof test also skips a null window, so nothing is removed twice.
            getModuleManager().getModuleWindowContainer().removeModuleWindow(m_moduleWindow);
            // Later calls find null and do nothing.
            m_moduleWindow = null; // it follows the data module no more
        }
    }
}
