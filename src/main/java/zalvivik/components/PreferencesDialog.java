/*
 * A modal dialog that edits the play delay range of a history window and the undo size of a
 * History. Its text fields start with the current values. OK reads all three fields as integers
 * before writing any of them back, so bad text changes nothing and keeps the dialog open with an
 * error message. Cancel closes the dialog without saving. The constructor shows the dialog itself,
 * so it returns only after the user has closed it.
 */
package zalvivik.components;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import zalvivik.basics.History;
import zalvivik.graphics.HistoryWindow;

/**
 *  Class for showing a preferences dialog for the history component.
 */
public class PreferencesDialog extends JDialog
{
	private History m_history;
	/**
	 * Fetched from the history once, in the constructor; the saved delay values are sent to this
	 * window.
	 */
	private HistoryWindow m_historyWindow;
	private JPanel m_finishPanel;
	private JButton m_okButton;
	private JButton m_cancelButton;
	private JTabbedPane m_mainPane;
	private JPanel m_delayPanel;
	private JTextField m_delayStartText;
	private JTextField m_delayEndText;	
	private JPanel m_undoPanel;
	private JTextField m_undoSize;
	
	/**
	 *  Constructor
	 *  
	 *  @param owner - the parent frame
	 *  @param history - the history object
	 */
	public PreferencesDialog(JFrame owner, History history)
	{
		super(owner, "Preferences", true);
		m_history = history;
		m_historyWindow = m_history.getHistoryWindow();
		createComponents();
		this.setBounds(50, 50, 300, 200);
		// On a modal dialog, show() blocks until the dialog is disposed.
		this.show();
	}
	
	
	private void createComponents()
	{
		m_okButton = new JButton("OK");
		m_okButton.setActionCommand("OK");
		// Both buttons use separate FinishAction instances, which tell them apart only by their
		// action commands, "OK" and "Cancel".
		m_okButton.addActionListener(new FinishAction());
		
		m_cancelButton = new JButton("Cancel");
		m_cancelButton.setActionCommand("Cancel");
		m_cancelButton.addActionListener(new FinishAction());
				
		m_delayPanel = new JPanel();
		m_delayPanel.setLayout(new GridLayout(2,2));
		
		// Each field shows its current value as decimal text; for example, a minimum of 100
		// appears as "100".
		m_delayStartText = new JTextField(new Integer(m_historyWindow.getDelayTimeMinimum()).toString(), 20);
		m_delayEndText = new JTextField(new Integer( m_historyWindow.getDelayTimeMaximum()).toString(), 20);
		
		m_delayPanel.add(new JLabel("Minimum Value (ms) :"));
		m_delayPanel.add(m_delayStartText);
		
		m_delayPanel.add(new JLabel("Maximum Value (ms) :"));
		m_delayPanel.add(m_delayEndText);
		
		m_undoPanel = new JPanel();
		m_undoPanel.setLayout(new GridLayout(1,2));
		Integer i = new Integer(m_history.getUndoSize());
		m_undoSize = new JTextField(i.toString(), 20);
		
		m_undoPanel.add(new JLabel("Number of undos :"));
		m_undoPanel.add(m_undoSize);
		
		m_finishPanel = new JPanel();
		m_finishPanel.add(m_okButton);
		m_finishPanel.add(m_cancelButton);
		
		
		m_mainPane = new JTabbedPane();
		m_mainPane.addTab("Play delay time", m_delayPanel);
		m_mainPane.addTab("Undo size", m_undoPanel);
		
		getContentPane().add(m_finishPanel, BorderLayout.SOUTH);
		// The content pane of a JDialog uses BorderLayout by default, so the tabs go at the top
		// and the buttons go at the bottom.
		getContentPane().add(m_mainPane, BorderLayout.NORTH);
			
	}
	
	/**
	 *  Save values of this dialog to the history component.  
	 */	
	public void saveValues()
	{
		int min, max;
		 
		// Text such as "1.5", an empty field or a value with spaces throws a
		// NumberFormatException, which FinishAction catches.
		min = new Integer(m_delayStartText.getText()).intValue();
		max = new Integer(m_delayEndText.getText()).intValue();
		 
		int size;
		
		size = new Integer(m_undoSize.getText()).intValue();
		
		// all values are read before any is saved
		m_historyWindow.setDelayTimeProperties(min, max);
		// The values are passed on exactly as typed; whether min must be at most max is left to
		// the receiving methods.
		m_history.setUndoSize(size);
	
	}
	
	// action listener for the Finish Panel Button
	class FinishAction implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Any other command, which here can only be Cancel, skips saving.
			if(evt.getActionCommand().equals("OK"))
			{
				try
				{
					saveValues();
				}
				catch (NumberFormatException e)
				{
					JOptionPane.showMessageDialog(PreferencesDialog.this, "Please enter whole numbers!",
							"Preferences", JOptionPane.ERROR_MESSAGE);
					// Returning before dispose keeps the dialog open so the user can correct the
					// input.
					return;
				}
			}
			// Hide the dialog after either button was pressed (after OK only if the values are numbers)
			dispose();
		}
	}
}
