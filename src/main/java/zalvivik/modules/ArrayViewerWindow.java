package zalvivik.modules;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import zalvivik.basics.DataModule;
import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.IndicatorBarProperty;
import zalvivik.types.ModuleChangeEvent;
import zalvivik.types.ZalviVikComparableData;
import zalvivik.types.ZalviVikVector;

/**
 * This class implements the ModuleWindow for ArrayViewer.
 * Through this ModuleWindow the user see a graphical representation
 * of a standard java Array which contains ZalviVikComparableData.
 * Additionally this ModuleWindow for the ArrayViewer show in the
 * graphical presentation indicator lines to demonstrate important
 * steps of a algorithm.<br>
 * On a ModuleChangeEvent the method moduleChanged(ModuleChangeEvent)
 * repaints the graphical presetation of this window.
 * @see        zalvivik.modules.ArrayViewer
 * @see        zalvivik.types.ZalviVikComparableData
 */
public class ArrayViewerWindow extends ModuleWindow {
  /* the connected Module */
  private ArrayViewer m_arrayViewer;

  /* the definition values of the ArrayViewerWindow */
  private transient Dimension m_dimension;
  /**
   * Width in pixels of the left strip where each element draws itself; scale line, bars and
   * indicator bars all start at this x.
   */
  private static int s_scaleOffset = 30;
  private static int s_borderOffset = 10;
  private static Font s_font = new Font("SansSerif", Font.PLAIN, 10);
  private transient FontMetrics m_fontMetrics;
  private transient Color m_standardColor;
  private static Color s_barColor = new Color(0, 128, 0);

  /* the dimension of the panel where the data is inserted */
  private transient int m_panelHeight;
  private transient int m_panelWidth;

  /* the max value of all data */
  private transient int m_maxOfData;

  public ArrayViewerWindow(
    final String name,
    final ArrayViewer arrayViewer,
    final Rectangle initialBounds,
    final ModuleWindowContainer parentModuleWindowContainer) {
    super(name, arrayViewer, initialBounds, parentModuleWindowContainer);

    /* Determine the size */
    m_arrayViewer = arrayViewer;
    // Read once here and refilled through getSize(Dimension) on each paint, so the same object is
    // reused.
    m_dimension = super.getSize(new Dimension());
  }

  public void paintComponent(final Graphics g) {
    super.paintComponent(g);
    int totalNumberOfData;
    int currPos;
    int relPos;
    m_standardColor = g.getColor();
    g.setFont(s_font);
    m_fontMetrics = g.getFontMetrics(s_font);

    // The size is read again on every paint, so bars and rows follow any resize of the window.
    m_dimension = super.getSize(m_dimension);
    m_panelHeight = m_dimension.height;
    m_panelWidth = m_dimension.width;

    Object o = m_arrayViewer.getDataModule().getData();
    // Expects the data module to hold a ZalviVikVector whose toArray gives
    // ZalviVikComparableData[]; other data fails this cast.
    ZalviVikComparableData data[] = (ZalviVikComparableData[]) ((ZalviVikVector) o).toArray();
    totalNumberOfData = data.length;
    m_maxOfData = 0;
    // The maximum starts at 0 and skips null entries, so values at or below zero never raise it.
    for (int i = 0; i < data.length; i++) {
      if (data[i] != null) {
        if (data[i].compareToZero() > m_maxOfData)
          m_maxOfData = data[i].compareToZero();
      }
    }
    for (int i = 0; i < data.length; i++) {
      data[i].paintComponent(g, 5, getY(i, totalNumberOfData) + 5);
    }
    // Elements were painted first inside the left strip; only the area right of the scale is
    // cleared, so their output stays.
    g.clearRect(s_scaleOffset, 0, m_panelWidth - s_scaleOffset, m_panelHeight);
    g.drawLine(s_scaleOffset, 0, s_scaleOffset, m_panelHeight);
    g.setColor(s_barColor);
    for (int i = 0; i < data.length; i++) {
      // Bars are 3 pixels high, one per element, with length scaled by getX against the largest
      // value.
      g.fill3DRect(s_scaleOffset, getY(i, totalNumberOfData), getX(data[i].compareToZero()), 3, true);
    }

    DataModule dm = ((ArrayViewer) this.getModule()).getDataModule();
    Vector ind = dm.queryPropertyObjects(IndicatorBarProperty.INDICATOR_BAR_PROPERTY);
    currPos = 0;
    relPos = 0;
    Enumeration e = ind.elements();
    while (e.hasMoreElements()) {
      IndicatorBarProperty prop = (IndicatorBarProperty) e.nextElement();
      currPos = prop.getIndicatorPosition();
      relPos = prop.getRelativePosition();
      // Position -1 means the indicator is not placed yet and is not drawn.
      if (currPos != -1) {
        g.setColor(prop.getIndicatorColor());
        // Each unit of relative position shifts the bar 3 pixels, so indicators on the same row do
        // not overlap; relPos -1 draws 3 pixels above the row.
        int y = getY(currPos, totalNumberOfData) + relPos * 3;
        g.fill3DRect(s_scaleOffset, y, m_panelWidth - s_scaleOffset, 3, true);
        g.drawString(prop.getIndicatorName(), s_scaleOffset + 5, y + 10);
      }
    }
    return;
  }

  /**
   * Example: width 330, value 5, max 10 gives round(300 * 5 / 10) = 150 pixels.
   */
  private int getX(int value) {
    float of = (float) (m_panelWidth - s_scaleOffset) * value;
    return (Math.round(of / m_maxOfData));
  }

  /**
   * Example: height 220 leaves 200 pixels inside the borders; row 3 of 10 gives 10 + round(600 /
   * 10) = 70.
   */
  private int getY(int numberOfData, int totalNumberOfData) {
    float of = (float) (m_panelHeight - s_borderOffset - s_borderOffset) * numberOfData;
    return (s_borderOffset + Math.round(of / totalNumberOfData));
  }

  public void moduleChanged(ModuleChangeEvent cEvt) {
    repaint();
  }
}
