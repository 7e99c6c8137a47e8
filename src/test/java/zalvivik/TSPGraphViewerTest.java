/*
 * Imports a four-node TSP graph through the Data menu and tests how its viewer colours, moves and
 * undoes edits on it. The setup writes the graph file, imports it into a data module, opens the
 * module that the data module registered for the graph as a TSPGraphViewer, and selects that
 * viewer's internal frame. Nodes are dragged by dispatching synthetic mouse events at node A's
 * drawing position, and the node's absolute coordinates, read as a string, show whether it moved.
 * The interval tests go through the TSP Graph menu's interval dialogs and check the graph's
 * intervals and edge colours.
 */
package zalvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalvivik.basics.Application;
import zalvivik.basics.DataModule;
import zalvivik.basics.Module;
import zalvivik.converter.TSPGraphConverter;
import zalvivik.graphics.ApplicationWindow;
import zalvivik.modules.TSPGraphViewer;
import zalvivik.modules.tspGraphViewerWindow.Intervalconfiguration;
import zalvivik.modules.tspGraphViewerWindow.IntervalconfigurationFrame;
import zalvivik.modules.tspGraphViewerWindow.TSPGraphViewerWindow;
import zalvivik.types.ZalviVikGraph.ZalviVikGraph;
import zalvivik.types.ZalviVikGraph.ZalviVikNode;

/** Job 12: a TSP graph imported into a data module, drawn and edited in its viewer. */
public class TSPGraphViewerTest {

	/**
	 * Nodes A to D sit on a square; the edge weights 0.2, 0.8, 0.3 and 0.9 fall into two
	 * intervals, 0 to 0.5 coloured 255 0 0 and 0.6 to 1 coloured 0 0 255.
	 */
	private static final String GRAPH = "!zalvivik.converter.TSPGraphConverter\nNAME : four\n"
			+ "NODE_SECTION\nA 0 0\nB 100 0\nC 100 100\nD 0 100\n"
			+ "EDGE_SECTION\nA B 0.2\nB C 0.8\nC D 0.3\nD A 0.9\n"
			+ "EDGE_VIS_SECTION\nINTERVAL_TYPE : COMPACT\n0 0.5 255 0 0\n0.6 1 0 0 255\nEOF\n";

	private ApplicationWindow m_window;
	private JMenuBar m_menuBar;
	private ZalviVikGraph m_graph;
	private TSPGraphViewerWindow m_viewerWindow;

	@Before
	public void importGraphAndOpenViewer() throws Exception {
		Application application = Gui.start();
		m_window = Gui.waitFor(ApplicationWindow.class);
		m_menuBar = m_window.getJMenuBar();
		File f = Gui.write("four", GRAPH);
		DataModule data = Gui.openDataModule(application, m_window);
		Gui.clickLater(Gui.menuItem(m_menuBar, "Data", "Import data..."));
		Gui.chooseFile(f);
		// Waits for the import to place the graph in the data module before casting it.
		Gui.waitUntil(() -> data.getData() != null);
		m_graph = (ZalviVikGraph) data.getData();
		Module viewer = (Module) data.getModules().get(0);
		assertTrue(viewer instanceof TSPGraphViewer);
		Gui.run(() -> {
			viewer.setShowing(true);
			viewer.newModuleWindow();
		});
		m_viewerWindow = (TSPGraphViewerWindow) viewer.getModuleWindow();
		// The viewer window sits inside an internal frame, found through SwingUtilities;
		// setSelected can throw PropertyVetoException, and returning null discards the call's
		// result.
		Gui.call(() -> {
			((JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, m_viewerWindow)).setSelected(true);
			return null;
		});
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	private void mouse(int id, int x, int y) throws Exception {
		// Each event is a single-click left-button event at window coordinates, with the
		// button-down mask set on all three event types.
		Gui.run(() -> m_viewerWindow.dispatchEvent(new MouseEvent(m_viewerWindow, id, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** Drags node A by (dx, dy) pixels and returns its absolute position. */
	private String drag(int dx, int dy) throws Exception {
		ZalviVikNode a = m_graph.getNodeAt(0);
		// The drawing coordinates, not the absolute ones, locate the node in the window, so the
		// press lands on node A.
		int x = a.getXForDrawing();
		int y = a.getYForDrawing();
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_DRAGGED, x + dx, y + dy);
		mouse(MouseEvent.MOUSE_RELEASED, x + dx, y + dy);
		return position();
	}

	private String position() {
		// Formatted as "x,y" so that positions compare as strings.
		return m_graph.getNodeAt(0).getAbsoluteX() + "," + m_graph.getNodeAt(0).getAbsoluteY();
	}

	@Test
	public void converterGivesEachFileAGraphOfItsOwn() throws Exception {
		File f = Gui.write("edges", "!zalvivik.converter.TSPGraphConverter\nEDGE_SECTION\nA B 0.5\nEOF\n");
		TSPGraphConverter converter = new TSPGraphConverter();
		// Both calls read the same file, and assertNotSame shows that the converter builds a new
		// graph each time instead of returning one it kept.
		ZalviVikGraph first = (ZalviVikGraph) converter.getData(f);
		ZalviVikGraph second = (ZalviVikGraph) converter.getData(f);
		assertNotSame(first, second);
		// Even without an EDGE_VIS_SECTION the graph has one interval, and the single edge A B
		// yields both of its nodes.
		assertEquals(1, first.numberOfIntervals());
		assertEquals(2, second.numberOfNodes());
	}

	@Test
	public void importedGraphIsDrawnWithEdgesInTheirIntervalColours() {
		assertEquals(4, m_graph.numberOfNodes());
		// Edges 0 (weight 0.2) and 2 (weight 0.3) fall in the first interval and are red; edge 3
		// (weight 0.9) falls in the second and is blue.
		assertEquals(Color.red, m_graph.getEdgeAt(0).getColor());
		assertEquals(Color.red, m_graph.getEdgeAt(2).getColor());
		assertEquals(Color.blue, m_graph.getEdgeAt(3).getColor());
		assertEquals(m_graph.getNodeAt(0), m_graph.getEdgeAt(0).getStart());
	}

	@Test
	public void draggedNodeMovesAndUndoRedoPutItBackAndAgain() throws Exception {
		String start = position();
		String moved = drag(60, 40);
		assertTrue(!moved.equals(start));
		// Undo and redo are reached through the TSP Graph menu here and are called on the viewer
		// window directly in the next test.
		Gui.run(() -> Gui.menuItem(m_menuBar, "TSP Graph", "Undo move").doClick());
		assertEquals(start, position());
		Gui.run(() -> Gui.menuItem(m_menuBar, "TSP Graph", "Redo move").doClick());
		assertEquals(moved, position());
	}

	@Test
	public void aNewMoveAfterUndoDropsTheMovesThatCouldBeRedone() throws Exception {
		String start = position();
		drag(60, 40);
		drag(30, 0);
		Gui.run(() -> {
			m_viewerWindow.undo();
			m_viewerWindow.undo();
		});
		assertEquals(start, position());
		String moved = drag(0, 50);
		Gui.run(() -> {
			// The new drag dropped both undone moves, so redo leaves the node where that drag put
			// it, and one undo takes it back to the start.
			m_viewerWindow.redo();
		});
		assertEquals(moved, position());
		Gui.run(() -> m_viewerWindow.undo());
		assertEquals(start, position());
	}

	@Test
	public void pressingBesideANodeMovesNothing() throws Exception {
		String start = position();
		// The press lands 150 pixels right of and 60 below node A, so the drag moves nothing, and
		// the undo that follows has no move to take back.
		int x = m_graph.getNodeAt(0).getXForDrawing() + 150;
		int y = m_graph.getNodeAt(0).getYForDrawing() + 60;
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_DRAGGED, x + 20, y + 20);
		mouse(MouseEvent.MOUSE_RELEASED, x + 20, y + 20);
		assertEquals(start, position());
		Gui.run(() -> m_viewerWindow.undo());
		assertEquals(start, position());
	}

	private IntervalconfigurationFrame openIntervals() throws Exception {
		Gui.run(() -> Gui.menuItem(m_menuBar, "TSP Graph", "Intervals...").doClick());
		return Gui.waitFor(IntervalconfigurationFrame.class);
	}

	@Test
	public void newIntervalSetFromTheDialogRecoloursTheEdges() throws Exception {
		IntervalconfigurationFrame frame = openIntervals();
		// The count dialog is opened with clickLater so the test can wait for it; asking for one
		// interval brings up a fresh frame with one pair of limit fields.
		Gui.clickLater(Gui.button(frame, "New intervals..."));
		Intervalconfiguration count = Gui.waitFor(Intervalconfiguration.class);
		Gui.run(() -> {
			Gui.find(count, JTextField.class).get(0).setText("1");
			Gui.button(count, "OK").doClick();
		});
		IntervalconfigurationFrame fresh = Gui.waitFor(IntervalconfigurationFrame.class);
		Gui.run(() -> {
			List<JTextField> limits = Gui.find(fresh, JTextField.class);
			// The single interval covers 0 to 1, so every edge falls into it and takes its colour,
			// black.
			limits.get(0).setText("0");
			limits.get(1).setText("1");
			Gui.button(fresh, "OK").doClick();
		});
		assertEquals(1, m_graph.numberOfIntervals());
		for (int i = 0; i < m_graph.numberOfEdges(); i++) {
			assertEquals(Color.black, m_graph.getEdgeAt(i).getColor());
		}
	}

	@Test
	public void invalidIntervalLimitGetsTheDialogsWarning() throws Exception {
		IntervalconfigurationFrame frame = openIntervals();
		// Field 1 is the first interval's upper limit, and the dialog rejects 1.5 for it.
		Gui.run(() -> Gui.find(frame, JTextField.class).get(1).setText("1.5"));
		Gui.clickLater(Gui.button(frame, "OK"));
		JDialog warning = Gui.waitFor(JDialog.class);
		assertEquals("Invalid interval- limits! (1)", Gui.find(warning, JOptionPane.class).get(0).getMessage());
		Gui.run(() -> Gui.button(warning, "OK").doClick());
		// After the warning the graph keeps its old limit of 0.5 and edge 0 stays red, so the
		// rejected limits are not applied.
		assertEquals(0.5, m_graph.getIntervalAt(0).getUpperLimit(), 0);
		assertEquals(Color.red, m_graph.getEdgeAt(0).getColor());
	}
}
