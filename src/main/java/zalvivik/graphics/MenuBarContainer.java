/*
 * Lets components such as HistoryWindow add or remove their menus from a menu bar.
 */
package zalvivik.graphics;

import javax.swing.JMenu;

public interface MenuBarContainer
{
  public void addMenu(JMenu menu);
  public void removeMenu(JMenu menu);
}
