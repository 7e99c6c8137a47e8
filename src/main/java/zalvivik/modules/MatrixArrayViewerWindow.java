package zalvivik.modules;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.ModuleChangeEvent;
import zalvivik.types.ZalviVikComparableData;
import zalvivik.types.ZalviVikVector;

/**
 * A viewer for an array of matrix tools.
 */
public class MatrixArrayViewerWindow extends ModuleWindow
{
    /**
     * A reference to the associated matrix array viewer object.
     */
    private transient MatrixArrayViewer m_matrixArrayViewer;

    /**
     * Scale offset of the bar chart of the viewer.
     */
    private static int s_scaleOffset = 30;

    /**
     * Border offset of the bar chart of the viewer.
     */
    private static int s_borderOffset = 30;

    /**
     * Font to be used in the window.
     */
    private static Font s_font = new Font("SansSerif", Font.PLAIN, 10);

    /**
     * The current font metrics.
     */
    private transient FontMetrics m_fontMetrics;

    /**
     * Standard color of the window.
     */
    private transient Color m_standardColor;

    /**
     * Color to be used for all bars in the bar chart.
     */
    private static Color s_barColor = new Color(128, 0, 0);

    /**
     * Holds the dimension of the window.
     */
    private transient Dimension m_dimension;

    /**
     * Indicates the height of the panel.
     */
    private transient int m_panelHeight;

    /**
     * Indicates the width of the panel.
     */
    private transient int m_panelWidth;

    /**
     * Indicates the maximum of the data, that is to be displayed.
     */
    private transient int m_maxOfData;

    /**
     * Basic initialization of this algorithm window.
     *
     * @param p_title a name for the window.
     * @param p_matrixArrayViewer the associated matrix array viewer object.
     * @param p_windowBounds the size and position of the window.
     * @param p_moduleWindowContainer a reference to a main frame window where this object is layed upon.
     */
    public MatrixArrayViewerWindow(String p_title, MatrixArrayViewer p_matrixArrayViewer, Rectangle p_windowBounds, ModuleWindowContainer p_moduleWindowContainer)
    {
	// generate the window
	super(p_title, p_matrixArrayViewer, p_windowBounds, p_moduleWindowContainer);
	// store a reference to the associated matrix array viewer object.
	m_matrixArrayViewer = p_matrixArrayViewer;
	// fetch the size of the panel
	m_dimension = this.getSize(new Dimension());
	// paintComponent fetches the size again on every paint, so this first value only supplies the
	// Dimension object that getSize reuses.
	return;
    }

    /**
     * Overwrites the paintComponent method of JComponent.
     *
     * @param p_graphics a reference to the Graphics object, that has to be manipulated to cause the paint of this object.
     */
    public void paintComponent(Graphics p_graphics)
    {
	// call the overwritten method first
	super.paintComponent(p_graphics);
	// save the standard color
	m_standardColor = p_graphics.getColor();
	// store the font and its metrics
	p_graphics.setFont(s_font);
	m_fontMetrics = p_graphics.getFontMetrics(s_font);
	// get the dimension of the panel
	m_dimension = this.getSize(m_dimension);
	// get the height and width of the panel
	m_panelHeight = m_dimension.height;
	// getX and getY read these fields, so they must be set before the drawing loops below.
	m_panelWidth = m_dimension.width;
	// get the vector of data of the data module
	Object rawDataVector = m_matrixArrayViewer.getDataModule().getData();
	// The data module must hold a ZalviVikVector whose toArray yields a ZalviVikComparableData[].
	// Otherwise these casts throw ClassCastException while painting.
	ZalviVikComparableData[] dataArray = (ZalviVikComparableData[])((ZalviVikVector)rawDataVector).toArray();
	// get the number of data to be displayed
	int totalNumberOfData = dataArray.length;
	// iterate over the data to find the greatest one
	m_maxOfData = 0;
	// Null entries are skipped in all three loops. The maximum starts at 0, so it stays 0 when no
	// element compares above zero.
	for (int i = 0; i < dataArray.length; i++) {

	    if ((dataArray[i] != null) && (dataArray[i].compareToZero() > m_maxOfData)) {
		m_maxOfData = dataArray[i].compareToZero();
	    }
	}
	// iterate over all data objects, to display them in the left of the bar chart
	for (int i = 0; i < dataArray.length; i++) {
	    // draw the current data element
	    if (dataArray[i] != null) {
		// The labels go at x = 5, left of the vertical axis at s_scaleOffset. getY spreads the
		// rows over the height minus both borders. For example, with height 230 and 4 elements,
		// row 1 gives 30 + round(170 * 1 / 4) = 73.
		dataArray[i].paintComponent(p_graphics, 5, getY(i, totalNumberOfData) + 10);
	    }
	}
	// clear the drawing area
	p_graphics.clearRect(s_scaleOffset, 0, (m_panelWidth - s_scaleOffset), m_panelHeight);
	// draw the two bounds of the bar chart
	p_graphics.drawLine(s_scaleOffset, s_borderOffset, s_scaleOffset, m_panelHeight);
	// The clear above runs after the labels, so only the strip left of x = 30 keeps them. This
	// line draws the horizontal axis along the top at y = s_borderOffset.
	p_graphics.drawLine(s_scaleOffset, s_borderOffset, m_panelWidth, s_borderOffset);
	// set the color for the bars to the color we want to use
	p_graphics.setColor(s_barColor);
	// iterate over all elements of the data array
	for (int i = 0; i < dataArray.length; i++) {
	    // draw this data element
	    if (dataArray[i] != null) {
		// getX scales each value against the maximum. For example, with width 330 and maximum 10,
		// the value 5 gives 30 + round(270 * 5 / 10) = 165. The maximum lands at 300.
		p_graphics.fill3DRect(getX(dataArray[i].compareToZero()), getY(i, totalNumberOfData) + 5, 5, 5, true);
	    }
	}
	// set the color back to the standard color
	p_graphics.setColor(m_standardColor);
	return;
    }

    /**
     * Calculates the x position of a given number on the scale of the bar chart.
     *
     * @param p_inputValue the value, for which we have to calculate the position.
     * @return the value in the coordinate system.
     */
    private int getX(int p_inputValue)
    {
	// calculate the position in the coordinate system
	float value = (float)(m_panelWidth - s_scaleOffset - s_scaleOffset) * p_inputValue;
	// calculate the position in the coordinate system
	return (s_scaleOffset + Math.round(value / m_maxOfData));
    }

    /**
     * Calculates the y position of a given number on the scale of the bar chart.
     *
     * @param p_inputValue the value, for which we have to calculate the position.
     * @param p_maxInputValue the total number of values on the scale.
     * @return the value in the coordinate system.
     */
    private int getY(int p_inputValue, int p_maxInputValue)
    {
	// calculate the position in the coordinate system
	float value = (float)(m_panelHeight - s_borderOffset - s_borderOffset) * p_inputValue;
	// calculate the position in the coordinate system
	return (s_borderOffset + Math.round(value / p_maxInputValue));
    }

    /**
     * Is called if data has been changed.
     * 
     * @param p_changeEvent the changeEvent.
     */    
    public void moduleChanged(ModuleChangeEvent p_changeEvent)
    {
	// The data is read again in paintComponent, so a repaint is enough here.
	repaint();
    }
}
