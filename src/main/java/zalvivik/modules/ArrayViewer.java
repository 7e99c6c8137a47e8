package zalvivik.modules;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.basics.ViewerModule;

/**
 * This is a simple graphical presentation of a standard java
 * Array. This Class contains the Module (this) and the ModuleWindow
 * which shows the user in graphic presentation the data in
 * a Array.
 */
public class ArrayViewer extends ViewerModule {

  /**
   * Create a new ArrayViewer.
   */
  public ArrayViewer(final ModuleManager moduleManager, DataModule dataModule) {
    /* Set name */
    super("Array Viewer", moduleManager, dataModule);
  }

  /**
   * Builds a new window on every call, using the stored window bounds and the manager's module
   * window container as parent.
   */
  public void newModuleWindow() {
    m_moduleWindow = new ArrayViewerWindow(
      "Array Viewer",
      this,
      m_moduleWindowBounds,
      m_moduleManager.getModuleWindowContainer());
  }
}
