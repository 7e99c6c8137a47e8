/*
 * Extends the standard algorithm window with a label that shows the algorithm's last command and
 * refreshes it on every module change.
 */
package zalvivik.modules;

import java.awt.Rectangle;

import javax.swing.JLabel;

import zalvivik.graphics.AlgorithmWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.ModuleChangeEvent;

/**
 * implementation of a basic window to test all things related to the graphics
 */
public class DummyAlgorithmWindow extends AlgorithmWindow {

  /* members of the GUI Window */
  private transient JLabel m_commandTesterLabel;
  private transient DummyAlgorithm m_dummyAlgorithm;

  public DummyAlgorithmWindow(
    final String name,
    final DummyAlgorithm dummyAlgorithm,
    final Rectangle initialBounds,
    final ModuleWindowContainer parentModuleWindowContainer) {
    super(name, dummyAlgorithm, initialBounds, parentModuleWindowContainer);
    m_dummyAlgorithm = dummyAlgorithm;
    m_commandTesterLabel = new JLabel("last command: " + m_dummyAlgorithm.getLastCommand());
    m_contentPane.add(m_commandTesterLabel);
    // Revalidate so the layout takes in the label just added to the content pane.
    revalidate();
  }

  public void moduleChanged(ModuleChangeEvent cEvt) {
    // The base class handles the event first; the label text is then refreshed and the window
    // invalidated and repainted.
    super.moduleChanged(cEvt);
    m_commandTesterLabel.setText("last Command: " + m_dummyAlgorithm.getLastCommand());
    invalidate();
    repaint();
  }
}
