package zalvivik.types;

import java.io.Serializable;

/**
*<b>description: </b> base class of a data object that can store properties<br><br>
*this class is meant to be the mother class of all data objects that store and return<br>
*properties
*/

public class PropertyObject implements Serializable{
  /**
   * Starts empty, so getPropertyName is never null unless a subclass passes null.
   */
  private String m_name = "";

  public String getPropertyName() {
    return m_name;
  }

  protected void setPropertyName(String name) {
    m_name = name;
  }

}
