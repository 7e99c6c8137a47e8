package zalvivik.types;

import java.util.Hashtable;

import zalvivik.basics.Module;

/**
*The event that is fired and sent to the ModuleChangeListener<br>
*is an instance of this class
 */

public class ModuleChangeEvent  {

  /**
   * Stays null when the one-argument constructor is used.
   */
  private Hashtable m_table;
  private Module m_source;

  /**
   *creates a new ModuleChangeEvent<br>
   *this instance contains a reference to the module, which has the ChangeEvent
   */
  public ModuleChangeEvent (Module source) {
   m_source = source;
   m_table = null;
  }

  /**
   *creates a new ModuleChangeEvent<br>
   *has a reference to the module, that has the ChangeEvent<br>
   *additionally it stores a Hashtable
   */
  public ModuleChangeEvent (Module source, Hashtable prop) {
   m_source = source;
   m_table = prop;
  }

  public Module getSource() {
    return m_source;
  }

  /**
   *returns a Hashtable that could be attached to this ModuleChangeEvent
   */
  public Hashtable getProperties() {
    // Returns null for events built without a table. Otherwise it is the object passed in, not a
    // copy.
    return m_table;
  }

}
