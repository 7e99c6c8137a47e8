package zalvivik.modules;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.ModuleChangeEvent;

/**
 * A dummy algorithm window.
 */
public class DummyAlgorithmWindow2 extends ModuleWindow
{
	/**
	 * A reference to the associated DummyAlgorithm2 object.
	 */
	private transient DummyAlgorithm2 m_dummyAlgorithm2;

	/**
	 * The step tester label.
	 */
	private transient JLabel m_stepTesterLabel;
	
	/**
	 * The command tester label.
	 */
	private transient JLabel m_commandTesterLabel;

	/**
	 * Our split pane for splitting the statistics and the trigger window.
	 */
	private transient JSplitPane m_splitPane;

	/**
	 * Basic initialization of this algorithm window.
	 *
	 * @param p_title a name for the window.
	 * @param p_dummyAlgorithm2 the associated dummy algorithm object.
	 * @param p_windowBounds the size and position of the window.
	 * @param p_moduleWindowContainer a reference to a main frame window where this object is layed upon.
	 */
	public DummyAlgorithmWindow2(String p_title, DummyAlgorithm2 p_dummyAlgorithm2, Rectangle p_windowBounds, ModuleWindowContainer p_moduleWindowContainer)
	{
		// Java requires the super constructor to run first. The code below then relies on
		// m_contentPane.
		super(p_title, p_dummyAlgorithm2, p_windowBounds, p_moduleWindowContainer);
		// store a reference to the associated DummyAlgorithm2 object.
		m_dummyAlgorithm2 = p_dummyAlgorithm2;
		// set a layout
		m_contentPane.setLayout(new BorderLayout());
		// create a test label
		m_stepTesterLabel = new JLabel("Time: " + m_dummyAlgorithm2.getTime());
		// create a command test label
		m_commandTesterLabel = new JLabel("last command: " + m_dummyAlgorithm2.getLastCommand());
		// create a panel and add the labels to it
		JPanel northPanel = new JPanel();
		// add the test label to the panel
		northPanel.add(m_stepTesterLabel);
		// add the command tester label to the panel
		northPanel.add(m_commandTesterLabel);
		// add this panel to the window
		m_contentPane.add(northPanel, BorderLayout.NORTH);
		// create a split pane for splitting the statistics and the trigger window.
		m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JLabel("statistics"), new JLabel("trigger"));
		// add the split pane to the window
		m_contentPane.add(m_splitPane, BorderLayout.CENTER);
		// setup the window
		revalidate();
		// The labels and split pane are added after the super constructor ran, so the layout is
		// redone here to show them.
		return;
	}
	
	/**
	 * Sets the statistics window.
	 * 
	 * @param p_statisticsWindow the statistics window.
	 */
	public void setStatisticsWindow(ModuleWindow p_statisticsWindow)
	{
		// A null argument keeps the current left component, which starts as the "statistics"
		// placeholder label. The repaint below runs in either case.
		if (p_statisticsWindow != null) {
			m_splitPane.setLeftComponent(p_statisticsWindow);
		}
		m_splitPane.repaint();
	}
	
	/**
	 * Sets the trigger window.
	 * 
	 * @param p_triggerWindow the trigger window.
	 */
	public void setTriggerWindow(ModuleWindow p_triggerWindow)
	{
		// A null argument keeps the current right component, which starts as the "trigger"
		// placeholder label. The repaint below runs in either case.
		if (p_triggerWindow != null) {
			m_splitPane.setRightComponent(p_triggerWindow);
		}
		m_splitPane.repaint();
	}

	/**
	 * Called if the associated DummyAlgorithm2 object changed.
	 *
	 * @param p_changeEvent the change event.
	 */
	public void moduleChanged(ModuleChangeEvent p_changeEvent)
	{
		// update the test label
		m_stepTesterLabel.setText("Time: " + m_dummyAlgorithm2.getTime());
		// update the command test label
		m_commandTesterLabel.setText("last command: " + m_dummyAlgorithm2.getLastCommand());
		// apply all changes to the window
		invalidate();
		// The values are read from m_dummyAlgorithm2, not from the event. The new text can change
		// the label widths, so the layout is marked invalid before the repaint.
		repaint();
		return;
	}
}
