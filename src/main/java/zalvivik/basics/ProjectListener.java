package zalvivik.basics;

import javax.swing.event.ChangeEvent;

/**
 * Implementors of this Interface get notified when their
 * associated Project changes,
 * this is usually done by <code>ProjectWindow</code>, which wants
 * to update it's buttons.
 *
 */
public interface ProjectListener {

    /**
     * This method must be invoked upon a change of the Project.
     * @param event the ChangeEvent
     */
    public void projectChanged(ChangeEvent event);
}
