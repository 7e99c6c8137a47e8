package zalvivik.types.ZalviVikGraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

// With this class visualization algorithms can deal with
// nodes of graphs (used in algorithms with numerical
// problems, mainly).

public class ZalviVikNode
{

	/**
	 * These sizes also form the hit box used by nodeFoundAtXY.
	 */
	private	int				m_height 	= 24;		// used in many methods
	private int				m_width		= 24;		// used in many methods	

	private	int				m_absoluteX;			// absolute X-coordinate (e.g. related to coordinates in Table)
	private	int				m_absoluteY;			// absolute Y-coordinate

	private	int				m_xForDrawing;			// relative X-coordinate for drawing (e.g. related to screen)
	private int				m_yForDrawing;			// relative Y-coordinate for drawing

	private	String			m_nodeName;


	public ZalviVikNode()
	{}


	public ZalviVikNode( String s, int x, int y)
	{
		m_nodeName 	= s;

		m_absoluteX = x;
		m_absoluteY	= y;
	}


	public void setAbsoluteX( int x )
	{
		m_absoluteX = x;	
	}
	

	public int getAbsoluteX()
	{
		return	m_absoluteX;
	}


	public void setAbsoluteY( int y )
	{
		m_absoluteY = y;
	}


	public int getAbsoluteY()
	{
		return	m_absoluteY;
	}



	public void setName( String n )
	{
		m_nodeName = n;
	}
	

	public String getName()
	{
		return	m_nodeName;
	}


	public void setXForDrawing( int x )
	{
		m_xForDrawing = x;
	}


	public int getXForDrawing()
	{
		return	m_xForDrawing;
	}


	public void setYForDrawing( int y )
	{
		m_yForDrawing = y;
	}


	public int getYForDrawing()
	{
		return	m_yForDrawing;
	}


	public void setHeight( int h )
	{
		m_height = h;
	}
	

	public int getHeight()
	{
		return m_height;
	}


	public void setWidth( int w )
	{
		m_width = w;
	}


	public int getWidth()
	{
		return m_width;
	}


	public void paintSelectedNode( Graphics g, boolean selected, boolean showing, Dimension dim )
	{
		int				sizeY = (int)dim.getHeight();
		int				sizeX = (int)dim.getWidth();
		
		// This fallback width is used for the selection box when names are hidden. Otherwise the
		// box wraps the name text.
		int				width = 8;
		int				fontSize;
	
		FontMetrics		fontMetrics = g.getFontMetrics();
	
		String	outS		= "Node "+m_nodeName+" is selected.";
	
		
		if ( showing )
		{
			width = fontMetrics.stringWidth(m_nodeName);
	
			g.setColor(Color.black);
			g.drawString( m_nodeName, m_xForDrawing-width/2, m_yForDrawing-4 );
		}
		
	
		if ( selected )
		{
			// Spans y-height+7 to y+7, the same area nodeFoundAtXY tests for a hit.
			g.drawRect( m_xForDrawing-width/2 - 3 , m_yForDrawing - m_height + 7, width + 6, m_height );	
		
			// shrink the font until the message fits into the window
			fontSize = 25;
			// Tries sizes 25 down to 10. The loop exits once 10 has been tried, so at 10 point the
			// message can still be wider than the window. It is drawn in the bottom band left free
			// by the layout.
			do
			{
				g.setFont(new Font("SansSerif", Font.PLAIN, fontSize));
				fontMetrics = g.getFontMetrics();		
				fontSize--;
			}
			while ( ( fontMetrics.stringWidth(outS) >= (sizeX - 20) ) && (fontSize >= 10) );
				
			g.drawString( outS, 10 , sizeY - 10 );
	
			// The font is left at 10 point afterwards, whatever size the message used.
			g.setFont(new Font("SansSerif", Font.PLAIN, 10));
		}
	}


	public void paintActivatedNode( Graphics g, boolean activated)
	{
		if ( activated )
			g.setColor(Color.lightGray);
		else
			g.setColor(Color.black);
	
		// A 7x7 dot spanning 3 px on each side of the drawing point.
		g.fillOval( m_xForDrawing-3 , m_yForDrawing-3 , 7 , 7);
	}

}
