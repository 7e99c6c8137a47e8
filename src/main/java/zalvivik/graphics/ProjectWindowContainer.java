/*
 * Receives the project panel so the host can place it.
 */
package zalvivik.graphics;

public interface ProjectWindowContainer
{
  public void setProjectWindow(ProjectWindow projectWindow);
}
