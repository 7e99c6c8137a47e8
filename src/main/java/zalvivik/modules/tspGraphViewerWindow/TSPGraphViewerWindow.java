package zalvivik.modules.tspGraphViewerWindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenu;

import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.modules.TSPGraphViewer;
import zalvivik.types.ModuleChangeEvent;
import zalvivik.types.ZalviVikGraph.ZalviVikGraph;
import zalvivik.types.ZalviVikGraph.ZalviVikInterval;
import zalvivik.types.ZalviVikGraph.ZalviVikNode;

/**
 * The window of the TSPGraphViewer. It draws the graph of the viewer's
 * data module, lets the user drag its nodes (with undo and redo) and
 * colours the edges by the weight intervals.
 */
public class TSPGraphViewerWindow extends ModuleWindow implements MouseMotionListener {

	/** The graph that is drawn. */
	ZalviVikGraph m_zalviVikGraph;
	/** Size of the drawing area. */
	Dimension m_dimension;

	/** Identifier and absolute position of the node when the drag began. */
	int m_dragID;
	int m_dragX;
	int m_dragY;
	/** Set while a node is dragged. */
	boolean m_drag = false;
	/** The moves (Delta) for undo and redo; m_movesDone is the number of moves done. */
	Vector m_moves = new Vector();
	int m_movesDone = 0;

	/** The open interval dialogs. */
	private Intervalconfiguration m_intervalconfiguration;
	private IntervalconfigurationFrame m_intervalconfigurationFrame;

	private JMenu m_menu;

	public TSPGraphViewerWindow(String name, TSPGraphViewer viewer, Rectangle bounds, ModuleWindowContainer container) {
		super(name, viewer, bounds, container);
		// The viewer's data module must hold a ZalviVikGraph, or the cast fails while the window
		// is built.
		m_zalviVikGraph = (ZalviVikGraph) viewer.getDataModule().getData();
		m_dimension = getSize(); // the panel inside the frame, laid out by the container
		m_zalviVikGraph.setNodeToEdges();
		m_zalviVikGraph.determineDrawCoordinates(m_dimension.width, m_dimension.height);
		// Colours the edges by the intervals already stored in the graph, before the first paint.
		refresh(getIntervals(), null);
		setBackground(Color.white);

		// the size first, then the layout of the nodes
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				// Only the stored size changes here, and the repaint uses the draw coordinates the
				// nodes already hold.
				m_dimension = getSize();
				repaint();
			}
		});
		addComponentListener(new TSPGraphViewerWindowClosure2(this));
		addMouseListener(new TSPGraphViewerWindowClosure(this));
		addMouseMotionListener(this);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Edges are drawn first so that the nodes paint over their ends.
		for (int i = 0; i < m_zalviVikGraph.numberOfEdges(); i++) {
			m_zalviVikGraph.getEdgeAt(i).draw(g);
		}
		for (int i = 0; i < m_zalviVikGraph.numberOfNodes(); i++) {
			ZalviVikNode node = m_zalviVikGraph.getNodeAt(i);
			// The current node looks activated only while the mouse is pressed. When it is only
			// current, it is drawn as selected.
			boolean current = i == m_zalviVikGraph.getCurrentNode();
			node.paintActivatedNode(g, current && m_zalviVikGraph.isMousePressed());
			node.paintSelectedNode(g, current, m_zalviVikGraph.isShowing(), m_dimension);
		}
	}

	/** Moves the current node while the mouse button is held. */
	public void mouseDragged(MouseEvent evt) {
		int current = m_zalviVikGraph.getCurrentNode();
		// A negative index means no node was picked, so the drag is ignored.
		if (current < 0) {
			return;
		}
		ZalviVikNode node = m_zalviVikGraph.getNodeAt(current);
		// Subtracting the offset between the press point and the node keeps the node from jumping
		// under the cursor. For example, a press 4 pixels right of the node and a drag to x 100
		// puts the node at 96.
		node.setXForDrawing(evt.getX() - m_zalviVikGraph.getMouseDifferenceToNodeX());
		node.setYForDrawing(evt.getY() - m_zalviVikGraph.getMouseDifferenceToNodeY());
		// Brings the node's absolute position in line with where it is now drawn, for the current
		// size.
		m_zalviVikGraph.determineAbsoluteXYOnSize(node.getXForDrawing(), node.getYForDrawing(),
				m_dimension.width, m_dimension.height);
		m_drag = true;
		repaint();
	}

	public void mouseMoved(MouseEvent evt) {
	}

	/** Takes back the last move of a node. */
	public void undo() {
		// Moves below m_movesDone are done and the rest are taken back. Undo first counts down,
		// then reverses that move.
		if (m_movesDone > 0) {
			m_movesDone--;
			move((Delta) m_moves.get(m_movesDone), -1);
		}
	}

	/** Does the last move taken back again. */
	public void redo() {
		// Redo applies the move at m_movesDone before counting it. With three moves and two
		// undone, m_movesDone is 1, so move 1 is applied and the count becomes 2.
		if (m_movesDone < m_moves.size()) {
			move((Delta) m_moves.get(m_movesDone), 1);
			m_movesDone++;
		}
	}

	/**
	 * A sign of -1 reverses the delta and 1 applies it. Undoing a delta of (5, -3) shifts the node
	 * by (-5, 3). The draw coordinates of all nodes are then derived again from the absolute ones.
	 */
	private void move(Delta delta, int sign) {
		ZalviVikNode node = m_zalviVikGraph.getNodeAt(delta.getID());
		node.setAbsoluteX(node.getAbsoluteX() + sign * delta.getDeltaX());
		node.setAbsoluteY(node.getAbsoluteY() + sign * delta.getDeltaY());
		m_zalviVikGraph.determineDrawCoordinates(m_dimension.width, m_dimension.height);
		repaint();
	}

	/** Returns the graph's current intervals. */
	public ZalviVikInterval[] getIntervals() {
		// A new array on each call. It is empty when the graph holds no intervals.
		ZalviVikInterval[] intervals = new ZalviVikInterval[m_zalviVikGraph.numberOfIntervals()];
		for (int i = 0; i < intervals.length; i++) {
			intervals[i] = m_zalviVikGraph.getIntervalAt(i);
		}
		return intervals;
	}

	public void setIntervalconfiguration(Intervalconfiguration ic) {
		m_intervalconfiguration = ic;
	}

	public void setIntervalconfigurationFrame(IntervalconfigurationFrame icf) {
		m_intervalconfigurationFrame = icf;
	}

	/** Colours the edges by the given intervals and repaints. */
	public void refresh(ZalviVikInterval[] intervals, IntervalconfigurationFrame icf) {
		for (int i = 0; i < m_zalviVikGraph.numberOfEdges(); i++) {
			m_zalviVikGraph.getEdgeAt(i).colorize(intervals, m_zalviVikGraph.isLeftOpen(), m_zalviVikGraph.isRightOpen());
		}
		repaint();
	}

	public void moduleChanged(ModuleChangeEvent event) {
		repaint();
	}

	public void onClose() {
		// Each dialog is only known once it has been opened, so either may still be null.
		if (m_intervalconfiguration != null) {
			m_intervalconfiguration.dispose();
		}
		if (m_intervalconfigurationFrame != null) {
			m_intervalconfigurationFrame.dispose();
		}
	}

	public void onFocusGained() {
		// A new menu is built on each focus gain, and onFocusLost removes only the menu from the
		// latest gain. Gains and losses must alternate, or an older menu stays in the menu bar.
		m_menu = new JMenu("TSP Graph");
		m_menu.add(new AbstractAction("Intervals...") {
			public void actionPerformed(ActionEvent evt) {
				new IntervalconfigurationFrame(m_zalviVikGraph.numberOfIntervals(), m_zalviVikGraph,
						TSPGraphViewerWindow.this, TSPGraphViewerWindow.this).show();
			}
		});
		m_menu.add(new AbstractAction("Undo move") {
			public void actionPerformed(ActionEvent evt) {
				undo();
			}
		});
		m_menu.add(new AbstractAction("Redo move") {
			public void actionPerformed(ActionEvent evt) {
				redo();
			}
		});
		m_menu.add(new AbstractAction("Show/hide node names") {
			public void actionPerformed(ActionEvent evt) {
				m_zalviVikGraph.setShowing(!m_zalviVikGraph.isShowing());
				repaint();
			}
		});
		getModule().getModuleManager().getMenuBarContainer().addMenu(m_menu);
	}

	public void onFocusLost() {
		getModule().getModuleManager().getMenuBarContainer().removeMenu(m_menu);
	}
}
