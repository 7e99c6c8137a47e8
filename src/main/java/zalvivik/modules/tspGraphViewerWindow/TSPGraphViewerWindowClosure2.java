/*
 * Recomputes the graph's drawing coordinates from the viewer's stored dimension whenever the
 * window is resized or shown.
 */
package zalvivik.modules.tspGraphViewerWindow;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

//ComponentListener
class TSPGraphViewerWindowClosure2 extends ComponentAdapter {
  private final TSPGraphViewerWindow viewer;

  TSPGraphViewerWindowClosure2(final TSPGraphViewerWindow viewer) {
    this.viewer = viewer;
  }

  /**
   * The size is read from the viewer's m_dimension field rather than from the event, so the result
   * follows whatever that field holds at this moment.
   */
  public void componentResized(ComponentEvent evt) {
    viewer.m_zalviVikGraph.determineDrawCoordinates(
        (int) viewer.m_dimension.getWidth(), (int) viewer.m_dimension.getHeight());
  }

  public void componentShown(ComponentEvent evt) {
    viewer.m_zalviVikGraph.determineDrawCoordinates(
        (int) viewer.m_dimension.getWidth(), (int) viewer.m_dimension.getHeight());
  }
}
