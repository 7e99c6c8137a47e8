/*
 * Shows a modal list of module type names and, on OK, builds one new module for each selected name
 * and adds it to the project. The constructor lays out the components, stores the project and then
 * calls show(), which blocks until the dialog is disposed because jbInit makes it modal.
 * getAvailableModules supplies the names in the list, and addSelectedModule maps each selected
 * name back to a constructor, so the two methods must be kept in step.
 */
package zalvivik.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import zalvivik.basics.DataModule;
import zalvivik.basics.Project;
import zalvivik.modules.BubbleSort;
import zalvivik.modules.DummyAlgorithm;
import zalvivik.modules.DummyAlgorithm2;
import zalvivik.modules.MergeSort;
import zalvivik.modules.PrimitiveObserver;
import zalvivik.modules.PrimitiveStatistics;
import zalvivik.modules.PrimitiveTrigger;
import zalvivik.modules.QuickSort;
import zalvivik.modules.SelectionSort;
import zalvivik.modules.TuringMachine;

/**
 * dialog box for adding modules to the current project.
 */
public class AddModuleDialog extends JDialog {

	JPanel m_finishPanel = new JPanel();
	JButton m_okButton = new JButton();
	JPanel m_modulePanel = new JPanel();
	TitledBorder titledBorder1;
	JButton m_cancelButton = new JButton();
	GridLayout gridLayout2 = new GridLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel m_moduleLabel = new JLabel();
	/**
	 * Read by addSelectedModule when OK is pressed; the constructor assigns it before the dialog
	 * is shown.
	 */
	private Project m_project = null;
	/**
	 * Filled from getAvailableModules in jbInit; the JList default allows several selections, so
	 * one OK can add several modules.
	 */
	private JList m_list;


        /**
         * constructs a new AddModuleDialog for the given project
         * @param p the project to which modules get added
         */
	public AddModuleDialog(Project p) {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// Must be assigned before show(): the dialog is modal, so show() only returns after OK or
		// Cancel, and the OK handler already needs the project.
		m_project = p;
		show();
	}
	/**
	 * Component initialization.
	 */
	private void jbInit() throws Exception  {
		titledBorder1 = new TitledBorder("");
		setModal(true);
		setTitle("Add module");
		getContentPane().setLayout(borderLayout1);
		m_finishPanel.setPreferredSize(new Dimension(200, 30));
		m_okButton.setText("OK");
		m_okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_okButton_actionPerformed(e);
			}
		});
		m_cancelButton.setText("Cancel");
		m_cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_cancelButton_actionPerformed(e);
			}
		});
		m_modulePanel.setLayout(gridLayout2);
		// Two rows in one column: the label above the scrolling list.
		gridLayout2.setRows(2);
		m_moduleLabel.setText("Module to add :");
		getContentPane().add(m_finishPanel, BorderLayout.SOUTH);
		m_finishPanel.add(m_okButton, null);
		m_finishPanel.add(m_cancelButton, null);
		getContentPane().add(m_modulePanel, BorderLayout.CENTER);
		m_modulePanel.add(m_moduleLabel, null);
		m_list = new JList(getAvailableModules());
		m_list.setVisibleRowCount(10);
		m_modulePanel.add(new JScrollPane(m_list));
		setBounds(50, 50, 500, 300);
	}

	void m_okButton_actionPerformed(ActionEvent e) {
		// Modules are added before the dialog is disposed; with nothing selected the loop adds
		// nothing and the dialog just closes.
		addSelectedModule();
		dispose();
	}

	void m_cancelButton_actionPerformed(ActionEvent e) {
		dispose();
	}
	
	private String[] getAvailableModules() {
		Vector moduleArray = new Vector();
		
		moduleArray.add("DataModule");
		
		moduleArray.add("BubbleSort");
		moduleArray.add("QuickSort");
		moduleArray.add("SelectionSort");
		
		moduleArray.add("MergeSort");
		moduleArray.add("PrimitiveObserver");
		moduleArray.add("PrimitiveStatistics");
		
		moduleArray.add("PrimitiveTrigger");
		
		moduleArray.add("DummyAlgorithm");
		moduleArray.add("DummyAlgorithm2");
		moduleArray.add("TuringMachine");
		// copyInto needs an array at least as long as the vector, so it is sized from size(); the
		// eleven names give an eleven-element array.
		String[] rvalue = new String[moduleArray.size()];
		moduleArray.copyInto(rvalue);
		return rvalue;		
	}
	
	private void addSelectedModule() {
		// Returns the chosen entries in list order; each is one of the String literals put into
		// the list by getAvailableModules.
		Object[] items = m_list.getSelectedValues();
		
		for (int i=0; i<items.length; i++) {
			String module = (String) items[i];
			
			// The == comparison matches because the list holds the very literals from
			// getAvailableModules, and equal literals are one interned object. A name added to the
			// list needs its own branch here, or selecting it adds nothing. Each addModule call
			// notifies the project window, so there is one refresh per added module.
			if (module == "BubbleSort") {
				m_project.addModule(new BubbleSort(m_project));
			}
			if (module == "DummyAlgorithm") {
				m_project.addModule(new DummyAlgorithm("Dummy", m_project));
			}
			if (module == "DummyAlgorithm2") {
				m_project.addModule(new DummyAlgorithm2("Dummy2", m_project));
			}
			if (module == "MergeSort") {
				m_project.addModule(new MergeSort(m_project));
			}
			if (module == "PrimitiveObserver") {
				m_project.addModule(new PrimitiveObserver(m_project));
			}
			if (module == "PrimitiveStatistics") {
				m_project.addModule(new PrimitiveStatistics(m_project));
			}
			if (module == "PrimitiveTrigger") {
				m_project.addModule(new PrimitiveTrigger(m_project));
			}
			if (module == "QuickSort") {
				m_project.addModule(new QuickSort(m_project));
			}
			if (module == "SelectionSort") {
				m_project.addModule(new SelectionSort(m_project));
			}
			if (module == "DataModule") {
				m_project.addModule(new DataModule(m_project));
			}
			if (module == "TuringMachine") {
				m_project.addModule(new TuringMachine("Turing Machine", m_project));
			}
		}
		
		
		
	}
}
