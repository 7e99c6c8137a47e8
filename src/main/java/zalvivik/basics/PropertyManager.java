package zalvivik.basics;

import java.util.Vector;

import zalvivik.types.PropertyObject;

/**
 * this interface displays the functionality of an object, that manages 
 * One or more PropertyObjects. The interface gets used by {@link PropertyObject}s 
 * in order to remove themselves if they want to destroy themselves.
 * To many entries might have consequences to their efficiency,
 * be careful, especially when deleting entries !!
 * 
 *
 */
public interface PropertyManager {

    /**
     * puts the given po to the PropertyObject-container
     * @param po the PropertyObject to get added
     */
    public void addProperty(PropertyObject po);

    /**
     * removes the given po to the PropertyObject-container, if the container
     * is null or if it doesn't contain the given po, NOTHING will happen.
     * @param po the PropertyObject to get removed
     */
    public void removeProperty(PropertyObject po);

    /**
     * queries the PropertyObjects inside their container for the given
     * signature.
     * @param signature the signature of the Object to be compared with
     * @return the Vector matching the given signature
     */
    public Vector queryPropertyObjects(String signature);

    /**
     * must be called upon a property change. This'll have to fire various
     * ChangeEvents to all it's listeners : it'll be propagated to all it's
     * PropertyObjects as PropertyObjectChange Events.
     */
    public void propertyChanged();

}
