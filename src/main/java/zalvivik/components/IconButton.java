package zalvivik.components;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * An IconButton is a JButton with an icon which is
 * defined by an action. An own button class is necessary
 * because the toolbar buttons get the icon and the text
 * of the action.
 *
 */
public class IconButton extends JButton {

    /**
     * Creates an icon button. The icon is taken
     * from the action.
     *
     * @param action The action from which the icon is taken.
     */
    public IconButton(Action action) {

        // Only the icon is taken from the action; the text is not set, so an action without an
        // icon gives an empty button.
        Icon icon = (Icon)action.getValue(Action.SMALL_ICON);
        if  (icon != null) {
            setIcon(icon);
        }

       // The action itself handles clicks.
       addActionListener(action);
    }
}
