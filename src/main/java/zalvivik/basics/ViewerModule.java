package zalvivik.basics;

import zalvivik.types.ModuleChangeEvent;

/**
 * Class ViewerModule - Derivative from <code>AbstractModule</code> -  represents a representation of a <code>DataModule</code>. Its data is arranged in a 
 * specific way : a specific content of the <code>DataModules</code> stored data can be seen. You can access the <code>DataModule</code>
 * with the <code>getDataModule</code> , you then can access the stored data.
 *
 */

public class ViewerModule extends AbstractModule implements ModuleListener {
   
    /**
     * the <code>DataModule</code> whose data will be represented
     */
    private DataModule m_dataModule;

    /**
     * constructs a new <code>ViewerModule</code> representing the <code>DataModule dm</code> in the manager <code>ModuleManager mm</code> 
     * with the name <code>name</code>
     * @param name name of the <code>ViewerModule</code> 
     * @param mm the handling <code>ModuleManager</code>
     * @param dm the <code>DataModule</code> that will be represented visually
     */
    public ViewerModule(String name, ModuleManager mm, DataModule dm) {
        // dm must not be null; this viewer registers itself as a listener on it.
        super(name, mm);
        m_dataModule = dm;
        m_dataModule.addModuleListener(this);
    }

    /**
     * creates no window here 
     */
    public void newModuleWindow() {
    }

    /**
     * repaints the module window, if there is one.
     * 
     */
    public void propertyChanged() {
        // newModuleWindow creates no window here, so this repaints only a window set elsewhere.
        if (m_moduleWindow != null)
            m_moduleWindow.repaint();
    }

    /**
     * returns the <code>DataModule</code> that will be represented
     * @return this ViewerModule's <code>DataModule</code> that will be represented
     */
    public DataModule getDataModule() {
        return m_dataModule;
    }
    
    /**
     * overwrites afterDeserialisation, nothing to do here
     */
    public void afterDeserialisation() {
        
    }
    
    /**
     * passes a change of the represented DataModule on to this module's listeners
     */
    public void moduleChanged(ModuleChangeEvent cEvt) {
        // Passes each change of the DataModule on to this viewer's own listeners, so they follow
        // the data without registering on the DataModule.
        fireEvent();
    }
}
