/*
 * Hosts module windows: it adds one at given bounds, removes one, or discards them all.
 */
package zalvivik.graphics;

import java.awt.Rectangle;

public interface ModuleWindowContainer
{
  public void addModuleWindow(ModuleWindow window, Rectangle bounds);
  public void removeModuleWindow(ModuleWindow window);
  public void discardModuleWindows();
}
