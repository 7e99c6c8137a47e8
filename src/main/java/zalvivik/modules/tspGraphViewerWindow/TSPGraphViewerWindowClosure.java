/*
 * Handles mouse presses and releases on the graph viewer so nodes can be dragged with an undo
 * history. A press looks up the node under the pointer, switches to a crosshair cursor, and stores
 * in the viewer the pointer's offset from the node and the node's absolute start position. A
 * release, when the viewer's drag flag is set, records the node's new absolute position minus that
 * start as a Delta in the viewer's move list.
 */
package zalvivik.modules.tspGraphViewerWindow;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import zalvivik.types.ZalviVikGraph.ZalviVikNode;

//MouseListener
class TSPGraphViewerWindowClosure extends MouseAdapter {
  private final TSPGraphViewerWindow viewer;

  TSPGraphViewerWindowClosure(final TSPGraphViewerWindow viewer) {
    this.viewer = viewer;
  }

  public void mouseClicked(MouseEvent evt) {}

  public void mousePressed(MouseEvent evt) {
    int x = evt.getX();
    int y = evt.getY();

    int nodeIndex = viewer.m_zalviVikGraph.nodeFoundAtXY(x, y);


    if (nodeIndex >= 0) {
      viewer.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR));

      Object[] v = viewer.m_zalviVikGraph.getZalviVikNodes();
      if (!(v[nodeIndex] instanceof ZalviVikNode)) {
        return;
      }
      ZalviVikNode van = (ZalviVikNode) v[nodeIndex];

      // Offset of the pointer from the node's drawn position; for example, a press at (105, 60) on
      // a node drawn at (100, 50) stores 5 and 10.
      viewer.m_zalviVikGraph.setMouseDifferenceToNodeX(x - van.getXForDrawing());
      viewer.m_zalviVikGraph.setMouseDifferenceToNodeY(y - van.getYForDrawing());
      viewer.m_dragID = nodeIndex;
      viewer.m_dragX = van.getAbsoluteX();
      viewer.m_dragY = van.getAbsoluteY();
    }
    else{
      viewer.setCursor(java.awt.Cursor.getDefaultCursor());
    }
    viewer.m_zalviVikGraph.setMousePressed(true);
    viewer.repaint();
  }


  public void mouseReleased(MouseEvent evt) {
    if (viewer.m_drag) {
      Object[] v = viewer.m_zalviVikGraph.getZalviVikNodes();
      if (!(v[viewer.m_dragID] instanceof ZalviVikNode)) {
        return;
      }
      ZalviVikNode van = (ZalviVikNode) v[viewer.m_dragID];
      int x = van.getAbsoluteX();
      int y = van.getAbsoluteY();

      //für Operation Undo Redo und anschließendes Bewegen
      if (viewer.m_movesDone == viewer.m_moves.size()) {
        viewer.m_moves.add(new Delta(viewer.m_dragID, x - viewer.m_dragX, y - viewer.m_dragY));
        viewer.m_movesDone++;
      }
      else if (viewer.m_movesDone < viewer.m_moves.size()) {
        viewer.m_moves.set(viewer.m_movesDone, new Delta(viewer.m_dragID, x - viewer.m_dragX, y - viewer.m_dragY));
        viewer.m_movesDone++;

        int movesToDrop = viewer.m_moves.size() - viewer.m_movesDone;
        while (movesToDrop > 0) {
          viewer.m_moves.remove(viewer.m_movesDone);
          movesToDrop--;
        }
      }
    }
    viewer.m_drag = false;

    if (viewer.m_zalviVikGraph.nodeFoundAtXY(evt.getX(), evt.getY()) >= 0) {
      viewer.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
    }
    else{
      viewer.setCursor(java.awt.Cursor.getDefaultCursor());
    }

    viewer.m_zalviVikGraph.setMousePressed(false);
    viewer.repaint();
  }
}
