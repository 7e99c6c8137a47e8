package zalvivik.modules.tspGraphViewerWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import zalvivik.types.ZalviVikGraph.ZalviVikGraph;

/**
 * class Intervalconfiguration extends the JFrame class
 * and is responsible for the first window of the heat map.
 * It's the part of the heat map dialog, where the user 
 * enters the number of subintervals of the graph.
 */
public class Intervalconfiguration extends JFrame implements ActionListener, KeyListener {
    
	/** ZalviVikGraph object. */
	private Object m_zalviVikGraph;
	
	/** TextField where the user puts in the number of intervals. */
	private JTextField m_number;
	
	/** Button to initiate the next window. */
	private JButton m_okButton;
	
	/** Color Configuration. */
	IntervalconfigurationFrame m_icf;
	
	/** Main Window of our algorithm. */
	private TSPGraphViewerWindow m_tgvw;
	
	/**
	 * Constructor of class IntervalConfiguration.
	 * 
	 * @param zalviVikGraph ZalviVikGraph object
	 * @param tgvw Main Window of our algorithm.
	 * @param icf Color Configuration Window.
	 */
	public Intervalconfiguration(Object zalviVikGraph, 
			TSPGraphViewerWindow tgvw, IntervalconfigurationFrame icf) {
	
		this.m_zalviVikGraph = zalviVikGraph;
		this.m_tgvw = tgvw;
		this.m_icf = icf;
		// The main window gets this dialog before any UI is built, so tgvw must not be null.
		this.m_tgvw.setIntervalconfiguration(this);
		
		setTitle("Number of intervals");
		
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();
		
		int sH, sW;
		sH = d.height;
		sW = d.width;
		
		setSize(200,100);
		
		// Centres the 200x100 frame on the screen; on a 1920x1080 screen the location is (860,
		// 490).
		setLocation(sW/2-100,sH/2-50);
		
		setResizable(false);
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing only disposes this window and shows m_icf again, so m_icf must not be
				// null.
				dispose();
				m_icf.show();
			}
		});
		
		
		addKeyListener(this);
	
		Container contentPane = getContentPane();
		GridBagLayout gbl = new GridBagLayout();
		contentPane.setLayout(gbl);
		
		// initialize content
		JLabel label = new JLabel("Please enter number of intervals:");
		
		m_number = new JTextField(5);
		// Without this listener ENTER and ESCAPE would not reach keyPressed while typing in the
		// field.
		m_number.addKeyListener(this); // the field has the focus, not the frame
		m_okButton = new JButton("OK");
		
		m_okButton.addActionListener(this);

		// add components
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 100.0;
		gbc.weighty = 100.0;
		add(label,						gbc, 0, 0, 2, 1);
		gbc.anchor = GridBagConstraints.CENTER;
		add(m_number,					gbc, 0, 1, 1, 1);
		add(m_okButton,					gbc, 1, 2, 1, 1);
	
	}
	
	/**
	 * adds a component to the content pane at the given grid position and size.
	 */
	public void add(Component c, 
			GridBagConstraints g, int x, int y, int w, int h) {
		g.gridx = x;
		g.gridy = y;
		g.gridwidth = w;
		g.gridheight = h;
		getContentPane().add(c, g);
	}
	
	/**
	 * returns the parent frame.
	 * @return m_icf Color Configuration.
	 */
	public IntervalconfigurationFrame getParentOfIC(){
		return m_icf;
	}
	
	/**
	 * reacts if a key is pressed
	 */
	public void keyPressed(KeyEvent event) {
		// ENTER key - same as "OK"
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			try {
				// input <=0?
				if (Integer.parseInt(m_number.getText().trim()) <= 0){
					JOptionPane.showMessageDialog(this, 
							"Invalid input! Only unsigned integers allowed.", 
							"Error", JOptionPane.WARNING_MESSAGE);
				}else{
					// pass along the ZalviVikGraph object
					if (m_zalviVikGraph instanceof ZalviVikGraph) {
						JFrame icf = new IntervalconfigurationFrame(
								Integer.parseInt(m_number.getText().trim()), 
								(ZalviVikGraph)m_zalviVikGraph, this, m_tgvw);
						// This dialog is disposed only after the next frame was built, so a
						// failure in the constructor leaves it open.
						dispose();
						icf.show();
					} else {
						JOptionPane.showMessageDialog(this, 
								"No ZalviVikGraph Object available!", 
								"Error", JOptionPane.WARNING_MESSAGE);
					}
				}
			}
			catch (Exception e) {
				// This catches any exception, including ones from the IntervalconfigurationFrame
				// constructor, and all of them show the invalid-input text.
				JOptionPane.showMessageDialog(this, 
						"Invalid input! Only unsigned integers allowed.", 
						"Error", JOptionPane.WARNING_MESSAGE);
			}
		}
		// ESCAPE key -> close and show the parent frame again
		else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
			m_icf.show();
		}
	}
	
	// unneeded interface methods
	public void keyReleased(KeyEvent event) {}
	public void keyTyped(KeyEvent event) {}
	
	
	/**
	 * reacts if an event happens.
	 */
	public void actionPerformed(ActionEvent event) {
		try {
			// Events from any other source are ignored.
			if (event.getSource() == m_okButton) {				
				// input <=0?
				if (Integer.parseInt(m_number.getText().trim()) <= 0){
					JOptionPane.showMessageDialog(this, 
							"Invalid input! Only unsigned integers allowed.", 
							"Error", JOptionPane.WARNING_MESSAGE);
				} else {
					// pass along the ZalviVikGraph object
					if (m_zalviVikGraph instanceof ZalviVikGraph) {
						JFrame icf = new IntervalconfigurationFrame(
								Integer.parseInt(m_number.getText().trim()), 
								(ZalviVikGraph)m_zalviVikGraph, this, m_tgvw);
						dispose();
						icf.show();
					} else {
						JOptionPane.showMessageDialog(this, 
								"No ZalviVikGraph Object available!", 
								"Error", JOptionPane.WARNING_MESSAGE);
					}
				}
			}
		}
		
		// parseInt throws exception if no integer
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, 
					"Invalid input! Only unsigned integers allowed.", 
					"Error", JOptionPane.WARNING_MESSAGE);
		}
	}
	
}
