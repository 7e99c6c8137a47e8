/*
 * Holds a graph as untyped arrays of nodes and edges, plus the color intervals, the mouse and
 * selection state, and the associated files. Screen drawing depends on calls in this order:
 * setNodeToEdges links each edge to its nodes, setMinMaxXY supplies the coordinate range, and
 * determineDrawCoordinates then maps every node's absolute position into the window. nodeFoundAtXY
 * hit-tests a click and records the current node. determineAbsoluteXYOnSize applies the inverse
 * mapping to move that node back into absolute coordinates. The ZalviVikData methods are minimal,
 * except that registerViewerModules adds a TSPGraphViewer.
 */
package zalvivik.types.ZalviVikGraph;

import java.awt.Graphics;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.modules.TSPGraphViewer;
import zalvivik.types.ZalviVikData;

// With this class visualization algorithms can deal with
// graphs (used in algorithms with numerical problems,
// mainly).

public class ZalviVikGraph implements ZalviVikData
{
	
	// Internal representation of the graph includes for
	// nodes.
	
	private Object[]	m_nodes 		= null;
	private Object[]	m_edges 		= null;
	/**
	 * Holds either a single ZalviVikInterval or an array of them. The initial plain Object matches
	 * neither, so there are zero intervals until one is set.
	 */
	private Object		m_intervals 	= new Object();

	/**
	 * Index of the selected node; -1 means no node is selected.
	 */
	private int			m_currentNode 	= -1;
	private int 		m_diffToX;
	private int			m_diffToY;

	private int			m_maxAbsoluteX	= 0;
	private int			m_minAbsoluteX	= 0;
	private int			m_maxAbsoluteY	= 0;
	private int			m_minAbsoluteY	= 0;
	
	private boolean		m_showingNames	= true;
	private boolean		m_mousePressed	= false;
	
	/**
	 * Both ends of the interval bounds start out as open.
	 */
	private boolean		m_leftOpen		= true;
	private boolean		m_rightOpen		= true;
	
	private File		m_tspgFile;
	private File		m_tspFile;
	private File		m_texFile;
	

	public ZalviVikGraph()
	{}
	

	public ZalviVikGraph( Object[] n, Object[] e)
	{
		m_nodes = n;
		m_edges = e;
	}

	
	public void setZalviVikNodes( Object[] n )
	{
		m_nodes = n;
	}
	
	
	public Object[] getZalviVikNodes()
	{
		return m_nodes;
	}


	public void setZalviVikIntervals( Object i )
	{
		m_intervals = i;
	}

	
	public Object getZalviVikIntervals()
	{
		return m_intervals;
	}


	/**
	 * Returns null when the slot holds something other than a node. An out-of-range id still
	 * throws.
	 */
	public ZalviVikNode getNodeAt(int id)
	{
		if ( m_nodes[id] instanceof ZalviVikNode )
			return (ZalviVikNode)m_nodes[id];
		else
			return null;
	}
	

	public ZalviVikEdge getEdgeAt(int id)
	{
		if ( m_edges[id] instanceof ZalviVikEdge )
			return (ZalviVikEdge)m_edges[id];
		else
			return null;
	}


	/**
	 * When a single interval is stored, it is returned for any id.
	 */
	public ZalviVikInterval getIntervalAt(int id)
	{
		if ( m_intervals instanceof ZalviVikInterval[] )
		{
			ZalviVikInterval[] vai = (ZalviVikInterval[])m_intervals;
			return vai[id];
		}
		else
			if ( m_intervals instanceof ZalviVikInterval )
				return (ZalviVikInterval)m_intervals;
			else
				return null;
	}


	public void setZalviVikEdges( Object[] e )
	{
		m_edges = e;
	}
	
	
	public Object[] getZalviVikEdges()
	{
		return m_edges;
	}
	
	
	/**
	 * Returns -1 for a null array so callers can tell "not set" from an empty array.
	 */
	public int numberOfNodes()
	{
		if ( m_nodes == null )
			return -1;
		else
			return m_nodes.length;
	}
	
	
	public int numberOfEdges()
	{
		if ( m_edges == null )
			return -1;
		else
			return m_edges.length;
	}


	public int numberOfIntervals()
	{
		if ( m_intervals instanceof ZalviVikInterval[] )
		{
			ZalviVikInterval vai[] = (ZalviVikInterval[])m_intervals;
			return vai.length;
		}
		else
			if ( m_intervals instanceof ZalviVikInterval )
				return 1;
			else
				return 0;
	}


	public void setMousePressed( boolean m )
	{
		m_mousePressed = m;
	}
	
	
	public boolean isMousePressed()
	{
		return m_mousePressed;
	}
	
	
	public boolean isShowing()
	{
		return m_showingNames;
	}


	public void setShowing( boolean s )
	{
		m_showingNames = s;
	}


	public void setLeftOpen( boolean lo )
	{
		m_leftOpen = lo;
	}
	
	
	public boolean isLeftOpen()
	{
		return m_leftOpen;
	}


	public void setRightOpen( boolean ro )
	{
		m_rightOpen = ro;
	}	

	public boolean isRightOpen()
	{
		return m_rightOpen;
	}	

	
	public void setMouseDifferenceToNodeX( int dx )
	{
		m_diffToX = dx;
	}
	
	
	public int getMouseDifferenceToNodeX()
	{
		return m_diffToX;
	}


	public void setMouseDifferenceToNodeY( int dy )
	{
		m_diffToY = dy;
	}
	
	
	public int getMouseDifferenceToNodeY()
	{
		return m_diffToY;
	}


	public void setCurrentNode( int c )
	{
		m_currentNode = c;	
	}


	public int getCurrentNode()
	{
		return m_currentNode;
	}


	public void setTSPLibFile( File f )
	{
		m_tspFile = f;
	}
	

	public File getTSPLibFile()
	{
		return m_tspFile;
	}
	

	public File getTSPGraphFile()
	{
		return m_tspgFile;
	}


	public void setTSPGraphFile( File f )
	{
		m_tspgFile = f;
	}


	public File getTexFile()
	{
		return m_texFile;
	}


	public void setTexFile( File f )
	{
		m_texFile = f;
	}


	// These methods get and set the biggest and
	// smallest x- and y-coordinate as
	// {minX, maxX, minY, maxY}. They are needed
	// for the drawing of the nodes.
	
	public int[] getMinMaxXY()
	{
		int[] v = {0,0,0,0};
		
		v[1] = m_maxAbsoluteX;
		v[0] = m_minAbsoluteX;
		v[3] = m_maxAbsoluteY;
		v[2] = m_minAbsoluteY;
		
		return v;
	}


	/**
	 * An array of the wrong length is reported and ignored, leaving the old range unchanged.
	 */
	public void setMinMaxXY( int[] v)
	{
		if ( v.length != 4)
		{
			System.err.println("Error in setMax(int[] v): four integers required.");
			return;
		}
		
		m_maxAbsoluteX = v[1];
		m_minAbsoluteX = v[0];
		m_maxAbsoluteY = v[3];
		m_minAbsoluteY = v[2];
	}


	// In this method the drawing coordinates of the
	// nodes are determined for the current situation.
	// In this stage, all information for the
	// determination of the new coordinates is already
	// available.
	
	public void determineDrawCoordinates( int width, int height )
	{
		// The loop stops at the first element that is not a node, so the nodes after it keep their
		// old drawing coordinates.
		ZalviVikNode	van;	
		
		for ( int i = 0 ; i < m_nodes.length ; i++ )
			if ( m_nodes[i] instanceof ZalviVikNode )
			{
				van = (ZalviVikNode)m_nodes[i];

				// ( ( absoluteX - min) / (max-min)) * (lengthOfScreenWithBorders) + border = x

				if ( m_maxAbsoluteX == m_minAbsoluteX )
					van.setXForDrawing( width/2 );
				else
					van.setXForDrawing( ((van.getAbsoluteX() - m_minAbsoluteX ) * (width-40)) / (m_maxAbsoluteX - m_minAbsoluteX ) + 20);

				// The border is 20 pixels at the top and 40 at the bottom, which leaves height-60
				// pixels of usable span. All of this is integer arithmetic: with min 0, max 100
				// and height 460, an absolute Y of 50 maps to 50*400/100+20 = 220.
				if ( m_maxAbsoluteY == m_minAbsoluteY )
					van.setYForDrawing( height/2 );
				else
					van.setYForDrawing( ((van.getAbsoluteY() - m_minAbsoluteY ) * (height-60)) / (m_maxAbsoluteY - m_minAbsoluteY ) + 20);
			}
			else
				return;
	}
	

	/**
	 * Must run before edges are drawn, because ZalviVikEdge.draw reads the node references set
	 * here. The loop stops at the first element that is not an edge.
	 */
	public void setNodeToEdges()
	{
		int edgeCount = numberOfEdges();
		
		if ( edgeCount == -1 ) return;
	
		ZalviVikEdge vae;
		
		for ( int i = 0 ; edgeCount > i ; i++)
		{ 
			if ( m_edges[i] instanceof ZalviVikEdge )
				vae = (ZalviVikEdge)m_edges[i];
			else
				return;
			
			if ( m_nodes[vae.getStartID()] instanceof ZalviVikNode )
				vae.setStart( (ZalviVikNode)m_nodes[vae.getStartID()]);
			if ( m_nodes[vae.getEndID()] instanceof ZalviVikNode )
				vae.setEnd( (ZalviVikNode)m_nodes[vae.getEndID()]);
		}
	}


	// In this method the absolute coordinates of
	// the currently selected node are determined
	
	public void determineAbsoluteXYOnSize( int drawX, int drawY, int width, int height)
	{
		ZalviVikNode	van;	
		
		// m_currentNode must already be a valid index, as set by nodeFoundAtXY. The value -1 would
		// throw here.
		if (m_nodes[m_currentNode] instanceof ZalviVikNode )
			van = (ZalviVikNode)m_nodes[m_currentNode];
		else
			return;

		// This inverts determineDrawCoordinates. With min 0, max 100 and width 440, a drawX of 220
		// gives (200*100)/400+0 = 50.
		if ( width - 40 != 0 )		// possible divison by zero !
			van.setAbsoluteX( ( (drawX - 20) * (m_maxAbsoluteX - m_minAbsoluteX) ) / (width - 40) + m_minAbsoluteX );
		
		if ( height - 60 != 0 )		// possible divison by zero !		
			van.setAbsoluteY( ( (drawY - 20) * (m_maxAbsoluteY - m_minAbsoluteY) ) / ( height - 60) + m_minAbsoluteY );
	}


	public int nodeFoundAtXY( int x, int y)
	{
		ZalviVikNode	van;	
		
		for ( int i = 0 ; i < m_nodes.length ; i++ )
			if ( m_nodes[i] instanceof ZalviVikNode )
			{
				van = (ZalviVikNode)m_nodes[i];
			
				// The hit box matches the selection rectangle that ZalviVikNode.paintSelectedNode
				// draws: the node's full width around x, and from the node's height minus 7 above
				// y down to 7 below it.
				if ( ( x >= van.getXForDrawing() - van.getWidth() / 2) && ( x <= van.getXForDrawing() + ( van.getWidth() / 2 ) ) )
					if ( ( y >= van.getYForDrawing() - van.getHeight() + 7) && ( y <= van.getYForDrawing() + 7 ) )
					{
						m_currentNode = i;
					
						return i;
					}
			}
			else
				return -2;			// a non-ZalviVikNode was encountered !

		
		m_currentNode = -1;
		
		return -1;
	}


	/**
	 * Returns the highest node index referenced by any edge. It also returns -1 for an empty edge
	 * array or when it meets a non-edge element, so the two cases cannot be told apart.
	 */
	public int maxNodeID()
	{
		int		id = -1;
		
		ZalviVikEdge vae ;
		
		int edgeCount = m_edges.length;
		
		for ( int j = 0 ; edgeCount > j ; j++)
		{
			if ( m_edges[j] instanceof ZalviVikEdge )
				vae = (ZalviVikEdge)m_edges[j];
			else
				return -1;	// means a non-ZalviVikEdge
			
			id = (vae.getStartID() > id)?vae.getStartID():id;
			id = (vae.getEndID() > id)?vae.getEndID():id;
		}
		
		return id;
	}


	// Minimal implementations of the ZalviVikData methods.

	public JComponent getComponent()
	{
		return new JPanel();
	}


	public void paintComponent( Graphics g, int x, int y)
	{
		return;
	}


	public void registerViewerModules( ModuleManager mm, DataModule dm )
	{
		mm.addModule( new TSPGraphViewer( mm, dm ) );
		return;
	}


	public void printData()
	{
		return;
	}


	public ZalviVikData cloneData()
	{
		// Always returns null, so callers get no copy of the graph.
		return null;
	}

}
