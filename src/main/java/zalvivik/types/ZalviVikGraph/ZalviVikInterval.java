/*
 * Holds one color band: a lower and an upper weight limit and the color for weights inside them.
 * The order of the limits is not checked, and whether each end is open is decided by the caller,
 * as in ZalviVikEdge.colorize.
 */
package zalvivik.types.ZalviVikGraph;

import java.awt.Color;

// With this class visualization algorithms can deal with
// color intervals in graphs.

public class ZalviVikInterval
{

	private double 	m_lowerLimit;
	private double 	m_upperLimit;
	
	private Color	m_color;
	
	public ZalviVikInterval( double l , double u , Color c)
	{
		m_lowerLimit = l;
		m_upperLimit = u;
		
		m_color = c;
	}
	
	
	public void setLowerLimit( double low )
	{
		m_lowerLimit = low;
	}
	
	
	public double getLowerLimit()
	{
		return m_lowerLimit;
	}


	public void setUpperLimit( double up )
	{
		m_upperLimit = up;
	}
	

	public double getUpperLimit()
	{
		return m_upperLimit;
	}

	
	public void setColor( Color col )
	{
		m_color = col;
	}
	
	
	public Color getColor()
	{
		return m_color;
	}
	
}
