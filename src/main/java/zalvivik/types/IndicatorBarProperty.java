package zalvivik.types;

import java.awt.Color;

/**
*<b>description: </b> class for arranging indicator bars<br>
*stores name, color, alignment and relative position of an indicator bar
*/
public class IndicatorBarProperty extends PropertyObject{

  /**
   * Name given to every instance by the constructor. It is public and not final, so reassigning it
   * changes the name of bars created afterwards.
   */
  public static String INDICATOR_BAR_PROPERTY = "Indicator Bar Property";
  private String m_indicatorname;
  private Color m_color;
  private int m_position;
  private int m_relPos; //relative(to other indicator bars) position

  /**
  *use this constructor for creating indicator bars
  *@param indicatorname The name of the indicator
  *@param color Color of the indicator bar
  *@param position alignment of the indicator bar
  *@param relPos position relative to other indicator bars
  */
  public IndicatorBarProperty(String indicatorname, Color color, int position, int relPos) {
    // Lets code that holds only a PropertyObject tell this kind apart through getPropertyName.
    setPropertyName(INDICATOR_BAR_PROPERTY);
    m_indicatorname = indicatorname;
    m_color = color;
    m_position = position;
    m_relPos = relPos;
  }

  public String getIndicatorName() {
    return this.m_indicatorname;
  }

  public void setIndicatorName(String name) {
    this.m_indicatorname = name;
  }

  public Color getIndicatorColor() {
    return this.m_color;
  }

  public void setIndicatorColor(Color color) {
    this.m_color = color;
  }

  public int getIndicatorPosition() {
    return this.m_position;
  }

  public int getRelativePosition() {
    return this.m_relPos;
  }

  public void setRelativePosition(int relPos) {
    this.m_relPos = relPos;
  }

  public void setIndicatorPosition(int position) {
    this.m_position = position;
  }
}
