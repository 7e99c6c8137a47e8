package zalvivik.modules;

import zalvivik.basics.AbstractModule;
import zalvivik.basics.ModuleManager;

/**
 Der PrimitiveObserver ist ein Modul zm Auschecken der "primitiven"<br>
 Verbindung von Indikator und Indikatorbar.<br>
 */
public class PrimitiveObserver extends AbstractModule {
    
    /**
     Konstruktor.
     */
    public PrimitiveObserver (ModuleManager mm) { 
        
        super ("Primitive Module Obvserver", mm);
    }
    
    /**
     Erzeugt ein neues Fenster.
     */
    public void newModuleWindow () {
        
        // A failure here is printed to standard error, and no base-class newModuleWindow() call
        // follows.
        try {
            m_moduleWindow = new PrimitiveObserverWindow ("Primitive Module observer", this, m_moduleWindowBounds, m_moduleManager.getModuleWindowContainer ());
        } catch (Exception e) { System.err.println (e); }
    }
    
    public void step () { super.step (); }
}
