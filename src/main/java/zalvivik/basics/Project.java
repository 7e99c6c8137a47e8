package zalvivik.basics;

import java.awt.Component;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

import zalvivik.graphics.MenuBarContainer;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.graphics.ProjectWindow;
import zalvivik.graphics.ProjectWindowContainer;

/**
 * Project contains everything that can be used in the system :
 * Java Objects and their representations, a comment and a history. 
 * It is the kernel of the system.
 *
 */
public class Project implements ModuleManager, Serializable {

    /**a comment for the user*/
    private String m_comment;
    /**a reference to the history for its encapsulation*/
    private transient History m_history;
    /**vector for maintaining references to modules*/
    private Vector m_modules;
    /**a reference to the projectWindow for it's encapsulation*/
    private transient ProjectWindow m_projectWindow;
    /**the time (step counter)*/
    private int m_time;


    /**
     * constructs a new, empty Project with a default comment.
     * @param  h the history that contains the project
     */
    public Project(History h) {
        // The history is transient and comes back null after deserialization, so setHistory must
        // be called before newWindows or the container getters are used.
        m_history = h;
        m_time = 0;
        // Starts with capacity 0 and grows by one slot per added module.
        m_modules = new Vector(0, 1);
        m_comment = "Bisher nur Testprojekt...";

    }


    /**
     * Deletes the given Module from this Project
     * @param m the Module to be deleted 
     */
    public void deleteModule(Module m) {

        m_modules.removeElement(m);
        notifyProjectWindow();
    }

    /**
     * Should be called when this Project gets removed : This will specifically
     * close all windows and their components, so they don't exist anymore.<br>
     * THIS IS NECESSARY BEFORE DELETING A PROJECT OR GARBAGE COLLECTION WON'T
     * BE able TO COLLECT THE DELETED COMPONENTS !!<br>
     */
    public void discardWindows() {

        if (m_projectWindow != null) {
            m_projectWindow.unloadMenu();
        }
        // Every element is discarded whether or not it was removed, so each module must be a
        // Module or the cast throws.
        Enumeration e = getModules().elements(); // a copy: m_modules may lose elements here
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            if (o instanceof Component) {
                m_modules.remove(o);
            }
            ((Module)o).discardWindows();
        }
    }

    /**
     * returns the comment of this Project
     * @return the comment
     */
    public String getComment() {
        // Throws if the comment was set to null, and so does toString.
        return new String(m_comment);
    }

    /**
     * returns a MenuBarContainer
     */
    public MenuBarContainer getMenuBarContainer() {
        // Needs a history; after deserialization that means setHistory was called first.
        return m_history.getMenuBarContainer();
    }

    /**
     * returns the time (step counter) for this Project.
     * @return the time
     */
    public int getTime() {
        return m_time;
    }

    /**
     * creates a new ProjectWindow for this Project if there is a
     * ProjectWindowContainer, and new windows for all shown modules.<BR>
     */
    public void newWindows() {
        // Without a ProjectWindowContainer no project window is made, but module windows are still
        // created below.
        ProjectWindowContainer pwc = m_history.getProjectWindowContainer();
        if (pwc != null) {
            try {
                m_projectWindow = new ProjectWindow(this, pwc);
            }
            catch (Exception e) {
                // A failed ProjectWindow is only printed, and m_projectWindow keeps its previous
                // value.
                System.err.println(e);
            }
        }

        Enumeration e = m_modules.elements();
        while (e.hasMoreElements()) {
            Module m = (Module)e.nextElement();
            // Each module is restored here before its window is made, so a separate call to
            // afterDeserialisation repeats this work.
            m.afterDeserialisation();
            if (m.isShowing()) {
                m.newModuleWindow();
            }
        }
    }

    /**
     * sets the Comment of this Project to the new given comment.
     * @param s the comment
     */
    public void setComment(String s) {
        // Null is accepted here but makes getComment and toString throw later.
        m_comment = s;
        notifyProjectWindow();
    }

    /**sets the given History for this Project 
     * @param h the history
     */
    public void setHistory(History h) {
        m_history = h;
    }

    /**
     * makes one Step for this Project, calls projectStep().
     */
    public void step() {
        // The result of projectStep is not used.
        projectStep();
    }

    /**
     * returns a String-reprentation of this Project, this is at the
     * moment by default its comment.
     * @return the representing string
     */
    public String toString() {
        return getComment();
    }

    /**
     * tries to put the passed Module to the list of modules of this Project
     * @param m the Module to be put
     * @return true if successful
     */
    public boolean addModule(Module m) {

        // Duplicates are kept, since Vector.add does not check membership, and the result is
        // always true.
        m_modules.add(m);
        notifyProjectWindow();
        return true;
    }

    /**
     * returns a vector that contains all DataModules ...
     * @return the vector of DataModules
     */
    public Vector getDataModules() {
        Vector collecting = new Vector();
        Object element;
    
        Enumeration e = m_modules.elements();
        while (e.hasMoreElements()) {
            element = e.nextElement();
            if (element instanceof DataModule) {
                collecting.add(element);
            }
        }
        return collecting;
    }
    
    /**
     * returns a vector that contains all Modules of this Project
     * @return the vector of Modules
     */
    public Vector getModules() {
        // The Vector is new, so changing it leaves the project's list alone, but the module
        // objects are shared.
        Vector collecting = new Vector();
        Enumeration e = m_modules.elements();
        while (e.hasMoreElements()) {
            collecting.add(e.nextElement());
        }
        return collecting;
    }
    
    /**
     * returns a ModuleWindowContainer
     */
    public ModuleWindowContainer getModuleWindowContainer() {
        return m_history.getModuleWindowContainer();
    }


    /**calls my history to let it make a step, has been put here to encapsulate
     * the history from the Module-classes
     */
    public void historyStep() {
        // With no history this does nothing.
        if (m_history != null) {
            m_history.step();
        }
    }

    /**
     * removes the passed Module from this Project
     * @param m the module to be removed 
     * @return true if successful
     */
    public boolean removeModule(Module m) {

        // Unlike deleteModule, this sends no change notification to the project window.
        return m_modules.remove(m);
    }

    /**
     * swaps the 2 Modules referenced by two given indexes
     * @param a index 1 
     * @param b index 2 
     */
    public void swapModules(int a, int b) {
        int size = m_modules.size();
        // Indexes out of range, or equal, do nothing and send no notification.
        if ((a >= 0 && a < size) && (b >= 0 && b < size) && a != b) {
            // The inner set stores module a at b and returns the old module at b, which the outer
            // set puts at a. For example [x, y, z] with swap(0, 2) gives [z, y, x].
            m_modules.set(a, m_modules.set(b, m_modules.get(a)));
            notifyProjectWindow();
        }
    }

    /**
     * causes the Projectwindow to repaint with it's components...
     */
    public void repaint() {
        if (m_projectWindow != null) {
            m_projectWindow.repaint();
        }
    }


    protected void notifyProjectWindow() {
        // Without a project window, changes go unreported.
        if (m_projectWindow != null) {
            m_projectWindow.projectChanged(new ChangeEvent(this));
        }
    }

    /**
     * Lets all modules of this Project do their work after the project
     * has been deserialized. Must be called to guarantee valid functionality !!
     */
    public void afterDeserialisation() {
        Enumeration enumeration = m_modules.elements();
        while (enumeration.hasMoreElements()) {
            Module module = (Module) enumeration.nextElement();
            module.afterDeserialisation();
        }
    }

    /**iterates trough all the modules and lets them make a step if they're stepping
     */
    private boolean projectStep() {

        boolean stepped = false;
        //step each module if it's stepping
        Enumeration e = m_modules.elements();
        while (e.hasMoreElements()) {
            Module m = (Module)e.nextElement();
            // Modules that are not stepping are skipped but still count for the time step.
            if (m.isStepping()) {
                m.step();
                stepped = true;
            }
        }
        // The time advances on every call, even when no module stepped.
        m_time++;

        // The window is notified only if at least one module stepped.
        if (stepped) {
            notifyProjectWindow();
        }
        return stepped;
    }
}
