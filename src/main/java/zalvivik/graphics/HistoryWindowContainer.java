/*
 * Receives the HistoryWindow, which its constructor hands over before building the menus.
 */
package zalvivik.graphics;

public interface HistoryWindowContainer
{
  public void setHistoryWindow(HistoryWindow historyWindow);
}
