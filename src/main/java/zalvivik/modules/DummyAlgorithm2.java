/*
 * Acts as its own module manager and window container for a small group of test modules. The
 * constructor fills m_subModules with three plain DummyAlgorithm instances, itself, and the
 * statistics, trigger and observer modules. step advances itself and then every other
 * DummyAlgorithm in that list that reports isStepping. Statistics and trigger windows are placed
 * inside its own DummyAlgorithmWindow2, while all other window requests go on to the outer
 * manager's container.
 */
package zalvivik.modules;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import zalvivik.basics.Module;
import zalvivik.basics.ModuleManager;
import zalvivik.graphics.MenuBarContainer;
import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;

/**
 * implementation of an testing modulemanager which contains the Algorithm DummyAlgorithm
 */
public class DummyAlgorithm2 extends DummyAlgorithm implements ModuleManager, ModuleWindowContainer {

  protected Vector m_subModules = new Vector();

  private PrimitiveStatistics m_statistics;
  private PrimitiveTrigger m_trigger;
  private PrimitiveObserver m_observer;

  public DummyAlgorithm2(final String name, final ModuleManager moduleManager) {
    super(name, moduleManager);
    // The sub-algorithms get the outer moduleManager, not this, so their windows go straight to
    // the outer container.
    m_subModules.add(new DummyAlgorithm(" - 1. Submodul", moduleManager));
    m_subModules.add(new DummyAlgorithm(" - 2. Submodul", moduleManager));
    m_subModules.add(new DummyAlgorithm(" - 3. Submodul", moduleManager));
    m_subModules.add(this);

    m_statistics = new PrimitiveStatistics(this);
    m_subModules.add(m_statistics);

    m_trigger = new PrimitiveTrigger(this);
    m_subModules.add(m_trigger);

    m_observer = new PrimitiveObserver(this);
    m_subModules.add(m_observer);
  }

  public void addModuleWindow(final ModuleWindow moduleWindow, final Rectangle bounds) {
    // The casts need m_moduleWindow to be the DummyAlgorithmWindow2 set in newModuleWindow, so
    // statistics or trigger windows can only be added after that.
    if (moduleWindow instanceof PrimitiveStatisticsWindow) {
      ((DummyAlgorithmWindow2) m_moduleWindow).setStatisticsWindow(moduleWindow);
    } else if (moduleWindow instanceof PrimitiveTriggerWindow) {
      ((DummyAlgorithmWindow2) m_moduleWindow).setTriggerWindow(moduleWindow);
    } else {
      m_moduleManager.getModuleWindowContainer().addModuleWindow(moduleWindow, bounds);
    }
  }

  public void discardModuleWindows() {
    m_moduleManager.getModuleWindowContainer().discardModuleWindows();
  }

  public void removeModuleWindow(ModuleWindow mw) {
    m_moduleManager.getModuleWindowContainer().removeModuleWindow(mw);
  }

  public void step() {
    super.step();
    Enumeration e = m_subModules.elements();
    while (e.hasMoreElements()) {
      Object object = e.nextElement();
      // Without this skip, the list entry for this object would call step on itself again,
      // recursing without end.
      if (object == this) {
        continue; // skip itself, step the sub-algorithms after it too
      } else {
        if (object instanceof DummyAlgorithm) {
          DummyAlgorithm dummy = (DummyAlgorithm) object;
          if (dummy.isStepping()) {
            dummy.step();
          }
        }
      }
    }
  }

  /**
   * @see zalvivik.basics.ModuleManager#getModules
   */
  public Vector getSubModules() {
    return m_subModules;
  }

  public void newModuleWindow() {
    try {
      m_moduleWindow = new DummyAlgorithmWindow2(
        "DummyAlgorithmus2" + m_name,
        this,
        m_moduleWindowBounds,
        m_moduleManager.getModuleWindowContainer());
      // These are created after this window, which addModuleWindow casts when statistics or
      // trigger windows are added.
      m_statistics.newModuleWindow();
      m_trigger.newModuleWindow();
    } catch (Exception e) {
    }
  }

  public ModuleWindowContainer getModuleWindowContainer() {
    return this;
  }

  public void swapModules(final int modulePos1, final int modulePos2) {
    // Indices outside 0 to size-1 leave the list unchanged, and equal indices swap an element with
    // itself. With the constructor's seven entries, swapModules(0, 3) moves this in front of the
    // first sub-algorithm.
    if (modulePos1 < 0 || modulePos2 < 0 || modulePos1 >= m_subModules.size() || modulePos2 >= m_subModules.size()) {
      return;
    } else {
      Object temp = m_subModules.get(modulePos1);
      m_subModules.set(modulePos1, m_subModules.get(modulePos2));
      m_subModules.set(modulePos2, temp);
      return;
    }
  }

  /**
   * @see zalvivik.basics.ModuleManager#historyStep()
   */
  public void historyStep() {
    m_moduleManager.historyStep();
  }

  /**
   * @see zalvivik.basics.ModuleManager#getModules()
   */
  public Vector getModules() {
    return m_subModules;
  }

  public Vector getDataModules() {
    return null;
  }

  public boolean addModule(final Module module) {
    return false;
  }

  public boolean removeModule(final Module module) {
    // Only the observer can be removed; any other module, including this, yields false.
    if (module == m_observer) {
      m_subModules.remove(m_observer);
      return true;
    } else {
      return false;
    }
  }

  public void repaint() {
    // Requires newModuleWindow to have set m_moduleWindow first.
    m_moduleWindow.repaint();
  }

  public MenuBarContainer getMenuBarContainer() {
    return null;
  }

}
