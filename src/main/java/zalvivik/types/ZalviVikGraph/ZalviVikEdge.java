/*
 * Represents one graph edge, tying two endpoint nodes to a numeric weight, and draws it as a line
 * between their screen positions. An edge is first built with node indices (start and end ID), and
 * the graph later resolves them into node references through setStart and setEnd. colorize picks
 * the edge's color by finding which interval contains the weight, and draw uses that color.
 */
package zalvivik.types.ZalviVikGraph;

import java.awt.Color;
import java.awt.Graphics;

// With this class visualization algorithms can deal with
// edges of graphs (used in algorithms with numerical
// problems, mainly).

public class ZalviVikEdge
{
	
	// Internal representation of the edge includes pointer
	// to start and end node and the weight.
	
	private	int 			m_startID;
	/**
	 * Start and end IDs are indices into the graph's node array; ZalviVikGraph.setNodeToEdges
	 * turns them into node references.
	 */
	private	int 			m_endID;
	
	private	ZalviVikNode		m_start;
	private	ZalviVikNode		m_end;
	
	private	double			m_weight;
	
	/**
	 * Stays null until colorize runs; draw falls back to black while it is null.
	 */
	private	Color		m_color 	= null;

	
	public ZalviVikEdge()
	{}
	
	
	public ZalviVikEdge( ZalviVikNode s, ZalviVikNode e, double w)
	{
		m_start  = s;
		m_end    = e;
	
		m_weight = w;
	}
	
	
	public int getStartID()
	{
		return m_startID;	
	}
	

	public void setStartID( int s )
	{
		m_startID = s;
	}


	public int getEndID()
	{
		return m_endID;
	}


	public void setEndID( int e )
	{
		m_endID = e;
	}


	public void setStart( ZalviVikNode s )
	{
		m_start = s;
	}
	
	
	public ZalviVikNode getStart()
	{
		return m_start;
	}
	
	
	public void setEnd( ZalviVikNode e )
	{
		m_end = e;
	}
	
	
	public ZalviVikNode getEnd()
	{
		return m_end;
	}
	
	
	public void setWeight( double w )
	{
		m_weight = w;
	}
	
	
	public double getWeight()
	{
		return m_weight;
	}
	
	
	public Color getColor()
	{
		return m_color;
	}
	

	/**
	 * Both endpoint nodes must be set before this is called, because their drawing coordinates
	 * give the line's ends.
	 */
	public void draw(Graphics g)
	{
		if ( m_color == null )
			g.setColor(Color.black);
		else
			g.setColor( m_color );
		
		g.drawLine( m_start.getXForDrawing(), m_start.getYForDrawing() ,m_end.getXForDrawing() ,m_end.getYForDrawing() );
		
		// Resets the pen to black so that later drawing with the same Graphics is not tinted by
		// this edge's color.
		g.setColor( Color.black );
	}


	/**
	 * The first interval whose range holds the weight wins, so the order of the array matters. The
	 * flags lo and ro make the lower or upper bound exclusive.
	 */
	public void colorize( ZalviVikInterval[] in , boolean lo , boolean ro )
	{
		if ( !lo && !ro )
			for ( int i = 0 ; i < in.length ; i++ )
				if ( m_weight >= in[i].getLowerLimit() && m_weight <= in[i].getUpperLimit() )
				{
					m_color = in[i].getColor();
					return;
				}

		// An open left end is still closed at a lower limit of exactly 0.0, so a weight of 0 keeps
		// a band. With bands [0,0.5] and (0.5,1], a weight of 0.5 matches the first band.
		if ( lo && !ro )
			for ( int i = 0 ; i < in.length ; i++ )
				if ( in[i].getLowerLimit() == 0.0 )
				{
					if ( m_weight >= in[i].getLowerLimit() && m_weight <= in[i].getUpperLimit() )
					{
						m_color = in[i].getColor();
						return;
					}
				}
				else
				{
					if ( m_weight > in[i].getLowerLimit() && m_weight <= in[i].getUpperLimit() )
					{
						m_color = in[i].getColor();
						return;
					}
				}

		// In the same way, an open right end stays closed at an upper limit of exactly 1.0.
		if ( !lo && ro )
			for ( int i = 0 ; i < in.length ; i++ )
				if ( in[i].getUpperLimit() == 1.0 )
				{
					if ( m_weight >= in[i].getLowerLimit() && m_weight <= in[i].getUpperLimit() )
					{
						m_color = in[i].getColor();
						return;
					}
				}
				else
				{
					if ( m_weight >= in[i].getLowerLimit() && m_weight < in[i].getUpperLimit() )
					{
						m_color = in[i].getColor();
						return;
					}
				}

	
		// With both ends open there is no special case for 0 or 1, so weights lying exactly on a
		// limit fall through to white.
		if ( lo && ro )
			for ( int i = 0 ; i < in.length ; i++ )
					if ( m_weight > in[i].getLowerLimit() && m_weight < in[i].getUpperLimit() )
					{
						m_color = in[i].getColor();
						return;
					}

		// Reached when no interval matched, including when the array is empty.
		m_color = Color.white;

	}
		
}
