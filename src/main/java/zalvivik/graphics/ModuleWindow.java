package zalvivik.graphics;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import zalvivik.basics.Module;
import zalvivik.basics.ModuleListener;
import zalvivik.types.ModuleChangeEvent;

/**
 * Base panel for a module's view. It registers itself with the container while it is being
 * constructed.
 */
public abstract class ModuleWindow extends JPanel implements ModuleListener {
    /**
     * Defaults to this panel.
     */
    protected transient Container m_contentPane = this;
    private transient Module m_module;
    private transient String m_name;

    public ModuleWindow(String name, Module module, Rectangle bounds,
            ModuleWindowContainer container) {
        super(new BorderLayout());
        m_name = name;
        m_module = module;
        // This runs inside the superclass constructor, before any subclass field initialisers or
        // constructor body. The container therefore receives a window whose subclass state is not
        // yet set.
        container.addModuleWindow(this, bounds);
    }

    public Module getModule() {
        return m_module;
    }

    public void activate() {
        // Assumes the panel sits directly in a JInternalFrame; any other parent throws
        // ClassCastException. A vetoed selection is ignored, so the frame may stay unselected.
        JInternalFrame internalFrame = (JInternalFrame) this.getParent();

        try {
            internalFrame.setSelected(true);
        } catch (PropertyVetoException e) {
        }
    }

    /**
     * Overrides Component.getName to return the name given to the constructor.
     */
    public String getName() {
        return m_name;
    }

    public abstract void moduleChanged(ModuleChangeEvent event);
    /** A callback method that will be invoked when this
    module window is closed. */
    public void onClose() {
    }
     /** A callback method that will be invoked when this
    module window is focused. */
    public void onFocusGained() {
    }
     /** A callback method that will be invoked when this
    module window loses the focus. */
    public void onFocusLost() {
    }
}
