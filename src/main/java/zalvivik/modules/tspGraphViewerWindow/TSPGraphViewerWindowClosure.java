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

    int temporary = viewer.m_zalviVikGraph.nodeFoundAtXY(x, y);


    if (temporary >= 0) {
      viewer.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR));

      Object[] v = viewer.m_zalviVikGraph.getZalviVikNodes();
      if (!(v[temporary] instanceof ZalviVikNode)) {
        return;
      }
      ZalviVikNode van = (ZalviVikNode) v[temporary];

      viewer.m_zalviVikGraph.setMouseDifferenceToNodeX(x - van.getXForDrawing());
      viewer.m_zalviVikGraph.setMouseDifferenceToNodeY(y - van.getYForDrawing());
      viewer.m_delID = temporary;
      viewer.m_delX = van.getAbsoluteX();
      viewer.m_delY = van.getAbsoluteY();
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
      if (!(v[viewer.m_delID] instanceof ZalviVikNode)) {
        return;
      }
      ZalviVikNode van = (ZalviVikNode) v[viewer.m_delID];
      int x = van.getAbsoluteX();
      int y = van.getAbsoluteY();

      //für Operation Undo Redo und anschließendes Bewegen
      if (viewer.m_flag == viewer.m_vec.size()) {
        viewer.m_vec.add(new Delta(viewer.m_delID, x - viewer.m_delX, y - viewer.m_delY));
        viewer.m_flag++;
      }
      else if (viewer.m_flag < viewer.m_vec.size()) {
        viewer.m_vec.set(viewer.m_flag, new Delta(viewer.m_delID, x - viewer.m_delX, y - viewer.m_delY));
        viewer.m_flag++;

        int i1 = viewer.m_vec.size() - viewer.m_flag;
        while (i1 > 0) {
          viewer.m_vec.remove(viewer.m_flag);
          i1--;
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
