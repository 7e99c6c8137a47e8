package zalvivik.modules.tspGraphViewerWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import zalvivik.types.ZalviVikGraph.ZalviVikGraph;
import zalvivik.types.ZalviVikGraph.ZalviVikInterval;

/**
 * This (form-)frame represents the actual interval-configuration if the intervals
 * were already configured and the user wants to change the intervals after that.
 * It isn't necessary to choose the number of intervals now.
 */

public class IntervalconfigurationFrame extends JFrame implements ActionListener, KeyListener{
	// attributes used in this class
	// The parent-object.
	Object m_parent;
	// Reference to the current ZalviVikGraph.
	private ZalviVikGraph m_zalviVikGraph;
	// The panel of this form.
	private JPanel m_panel;
	// Input- fields for the left limits of each interval.
	private JTextField[] m_from;
	// Input- fields for the right limits of each interval.
	private JTextField[] m_to;
	// Buttons for the color of each interval.
	private JButton[] m_colorButton;
	// Labels for the number of each interval.
	private JLabel[] m_number;
	// Panels with backgroundcolor of each interval.
	JPanel[] m_showColor;
	// The OK- button.
	private JButton m_okButton;
	// The cancel button.
	private JButton m_cancelButton;
	// This button opens a dialog to change the actual set of intervals.
	private JButton m_changeButton;
	// CheckBox for open/ closed left side.
	private JCheckBox m_left;
	// CheckBox for open/ closed right side.
	private JCheckBox m_right;
	// The temporary ZalviVikIntervals.
	private ZalviVikInterval[] m_interval;
	// Number of intervals.
	int m_numberOfIntervals;
	// Flag for intervaldefinition.
	private boolean m_noProblem;
	// temporary color information, linked to the right interval.
	Color[] m_tempColor;
	// reference to the current TSPGraphViewerWindow.
	TSPGraphViewerWindow m_tgvw;
	
	/**
	 * The Constructor of IntervalconfigurationFrame. All necessary initialisations
	 * for the form will be made in here.
	 * 
	 * @param n Number of intervals.
	 * @param vag Reference to the current ZalviVikGraph.
	 * @param p Parent-object. This has endless possibilities, because it is 
	 * 			currently TSPGraphViewerWindow and Interval over the Menu and Intervalconfiguration 
	 * 			over the "New..."- button in IntervalconfigurationFrame.
	 * @param t The current TSPGraphViewerWindow.
	 */
	public IntervalconfigurationFrame(int n, ZalviVikGraph vag, Object p, TSPGraphViewerWindow t){
		
		// initial
		m_numberOfIntervals = n;
		m_zalviVikGraph = vag;
		m_parent = p;
		m_tempColor = new Color[n];
		m_tgvw = t;
		// Registers this frame with the viewer window first, before any of the fields below exist.
		m_tgvw.setIntervalconfigurationFrame(this);
		
		setTitle("Intervalmodification");
		// The title depends on the parent: "Intervalconfiguration" for a new set of intervals,
		// "Intervalmodification" when editing the current one.
		if(m_parent instanceof Intervalconfiguration){
			setTitle("Intervalconfiguration");
		}
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();
	  int screenHeight = d.height;
	  int screenWidth = d.width;
		setSize(400, 200); // set frame size
		// Centers the fixed 400x200 frame. On a 1920x1080 screen the location is (760, 440).
		setLocation((screenWidth / 2) - (400 / 2), (screenHeight / 2) - (200 / 2));
		setResizable(false);
		
		// If the window-button is pressed....
		addWindowListener (new WindowAdapter (){
			// When the frame came from Intervalconfiguration, that dialog is shown again after
			// this frame closes. Otherwise only this frame closes.
			public void windowClosing(WindowEvent e) {
				if(m_parent instanceof Intervalconfiguration){
					Intervalconfiguration tmp = (Intervalconfiguration)m_parent;
					dispose();
					tmp.show();
				}
				else{
					dispose();
				}
			}
		});
		
		// If the this window becomes visible...
		addComponentListener(
			new ComponentAdapter(){
			 // Colors are reset on every show. A new configuration starts with all colors black. A
			 // modification copies the viewer's interval colors, so the viewer must hold at least
			 // m_numberOfIntervals intervals.
			 public void componentShown(ComponentEvent e){
					requestFocus();
					if(m_parent instanceof Intervalconfiguration){
						for(int i=0; i < m_numberOfIntervals; i++){
							m_tempColor[i] = new Color(0, 0, 0);// coloring black
							m_showColor[i].setBackground(m_tempColor[i]);
						}
					}
					else{
						ZalviVikInterval[] vai = m_tgvw.getIntervals();
						for(int i=0; i < m_numberOfIntervals; i++){
							// The color is rebuilt from its RGB value, so m_tempColor holds its
							// own Color object rather than the viewer's.
							m_tempColor[i] = new Color(vai[i].getColor().getRGB());// colors of the main-form
							m_showColor[i].setBackground(m_tempColor[i]);
						}
					}
			 }
			}
		);
		
		// Now a KeyListeneradapter.
		addKeyListener(this);
		
		// Labels,- Input,- Buttonzone
		GridBagLayout gbl = new GridBagLayout();
		m_panel = new JPanel();
		m_panel.setLayout(gbl);
		JLabel fromlabel = new JLabel("From:");
		JLabel tolabel = new JLabel("To:");
		JLabel colorlabel = new JLabel("Actual color:");
		
		// create arrays, later filled with the right informations
		m_from = new JTextField[m_numberOfIntervals];
		m_to = new JTextField[m_numberOfIntervals];
		m_colorButton = new JButton[m_numberOfIntervals];
		m_number = new JLabel[m_numberOfIntervals];
		m_interval = new ZalviVikInterval[m_numberOfIntervals];
		m_showColor = new JPanel[m_numberOfIntervals];
		
		// fill the arrays and initialisations
		for(int i = 0; i < m_numberOfIntervals; i++){
			m_from[i] = new JTextField(5);
			m_to[i] = new JTextField(5);
			// Enter and Escape pressed inside a field reach keyPressed only through these
			// listeners.
			m_from[i].addKeyListener(this); // the fields have the focus, not the frame
			m_to[i].addKeyListener(this);
			m_colorButton[i] = new JButton("Color...");
			m_colorButton[i].addActionListener(this);
			m_number[i] = new JLabel((i+1) + "."); 
			if(m_parent instanceof Intervalconfiguration){
				// Only the color is kept from here. The limits are always overwritten from the
				// text fields when the input is accepted.
				m_interval[i] = new ZalviVikInterval(0, 0, Color.black);
			}
			else{
				ZalviVikInterval[] vai = m_tgvw.getIntervals();
				m_interval[i] = new ZalviVikInterval(0, 0, new Color(vai[i].getColor().getRGB()));
			}
			m_showColor[i] = new JPanel();
		}
		m_okButton = new JButton("OK");
		m_okButton.addActionListener(this);
		m_cancelButton = new JButton("Cancel");
		m_cancelButton.addActionListener(this);
		m_left = new JCheckBox("left open");
		m_right = new JCheckBox("right open");
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 100;
		gbc.weighty = 100;
		
		// Put all together in the layout.
		add(m_panel, fromlabel, gbc, 1, 0, 1, 1);
		add(m_panel, tolabel, gbc, 2, 0, 1, 1);
		add(m_panel, colorlabel, gbc, 3, 0, 2, 1);
		for(int i = 0; i < m_numberOfIntervals; i++){
			if(!(m_parent instanceof Intervalconfiguration)){
				// Fields are prefilled from the graph only when an existing configuration is
				// modified.
				m_from[i].setText(String.valueOf(m_zalviVikGraph.getIntervalAt(i).getLowerLimit()));
				m_to[i].setText(String.valueOf(m_zalviVikGraph.getIntervalAt(i).getUpperLimit()));				
			}
			add(m_panel, m_number[i], gbc, 0, (i+1), 1, 1);
			add(m_panel, m_from[i], gbc, 1, (i+1), 1, 1);
			add(m_panel, m_to[i], gbc, 2, (i+1), 1, 1);
			add(m_panel, m_showColor[i], gbc, 3, (i+1), 1, 1);
			add(m_panel, m_colorButton[i], gbc, 4, (i+1), 1, 1);
		}
		add(m_panel, m_okButton, gbc, 4, (m_numberOfIntervals + 1), 1, 1);
		
		if(!(m_parent instanceof Intervalconfiguration)){ 
			m_left.setSelected(m_zalviVikGraph.isLeftOpen());
			m_right.setSelected(m_zalviVikGraph.isRightOpen());
		} 
		add(m_panel, m_left, gbc, 1, m_numberOfIntervals + 1, 1, 1);
		add(m_panel, m_right, gbc, 2, m_numberOfIntervals + 1, 1, 1);
		add(m_panel, m_cancelButton, gbc, 4, (m_numberOfIntervals + 2), 1, 1);
		if(!(m_parent instanceof Intervalconfiguration)){
			m_changeButton = new JButton("New intervals...");
			m_changeButton.addActionListener(this);
			// The button spans columns 0 to 3, under the checkboxes.
			add(m_panel, m_changeButton, gbc, 0, (m_numberOfIntervals + 2), 4, 1);
		}
		// to make the scroll- bar work.
		JScrollPane sp = new JScrollPane (m_panel);
		// One scroll step moves 15 pixels.
		sp.getVerticalScrollBar().setUnitIncrement (15);
		Container contentPane = getContentPane();
	  contentPane.add (sp, "Center");
	} // Constructor
	
	/**
	 * Adds a component to a layoutpanel.
	 * 
	 * @param p Paneel to add.
	 * @param c Component to add.
	 * @param g Layout.
	 * @param x Marker x-position.
	 * @param y Marker y-position.
	 * @param w Width.
	 * @param h Height.
	 */
	public void add(JPanel p, Component c, GridBagConstraints g, int x, int y, int w, int h) {
    // The same constraints object is reused for every call. GridBagLayout copies the constraints
    // when a component is added, so later calls do not move earlier components.
    g.gridx = x;
    g.gridy = y;
    g.gridwidth = w;
    g.gridheight = h;
    
    p.add(c, g);
	}
	
	/**
	 * Setter for the parent-object.
	 * 
	 * @param obj the parent object
	 */
	public void setParent(Object obj){
		m_parent = obj;
	}
	
	/**
	 * Reaction if a key is pressed.
	 */
	public void keyPressed (KeyEvent evt) {
	  int keyCode = evt.getKeyCode ();
	  
	  // Key code 10 is VK_ENTER and 27 is VK_ESCAPE.
	  if(keyCode == 10){ // Enter
	  	try {
	  		// First the input is tested (concerning absoluteIntervals only.)
	  		if(!m_left.isSelected() && !m_right.isSelected()){
	  			m_noProblem = true;
	  			for(int i = 0; i < m_numberOfIntervals; i++){
	  				// An empty or non-numeric field throws NumberFormatException, which is
	  				// reported by the catch below.
	  				double f = Double.parseDouble(m_from[i].getText().trim());
	  				double t = Double.parseDouble(m_to[i].getText().trim());
	  				// Every interval must satisfy 0 <= from <= to <= 1. The first failing row is
	  				// reported by its 1-based number, and nothing is changed.
	  				if((f > t) || (f < 0) || (t > 1)){
				   		JOptionPane.showMessageDialog(this, "Invalid interval- limits! ("
				   				+ (i+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
				   		return;
	  				}
	  			}
	  			outerloop:
	  			for(int i = 0; i < m_numberOfIntervals; i++){
	  				for(int j = 0; j < m_numberOfIntervals; j++){
	  					if(j != i){
	  						double fI = Double.parseDouble(m_from[i].getText().trim());
			  				double fJ = Double.parseDouble(m_from[j].getText().trim());
			  				double tJ = Double.parseDouble(m_to[j].getText().trim());
			  				// Only the lower limit of i is tested against j. All ordered pairs are
			  				// visited, and two overlapping intervals always have one lower limit
			  				// inside the other, so every overlap is found.
			  				if((fI >= fJ) && (fI <= tJ)){
						   		JOptionPane.showMessageDialog(this, "Interval- intersection! ("
						   				+ (i+1) + "," + (j+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
						   		m_noProblem = false;
						   		break outerloop;
			  				}
			  			}
	  				}
	  			}	  			
		  	}
	  		// Now comes the testing for relative/ mixed intervals.
		  	else if(((m_left.isSelected() && !m_right.isSelected())) || ((!m_left.isSelected() && m_right.isSelected())) || ((m_left.isSelected() && m_right.isSelected()))){
		  			m_noProblem = true;
			  		for(int i = 0; i < m_numberOfIntervals; i++){
		  				double f = Double.parseDouble(m_from[i].getText().trim());
		  				double t = Double.parseDouble(m_to[i].getText().trim());
		  				if((f > t) || (f < 0) || (t > 1)){
					   		JOptionPane.showMessageDialog(this, "Invalid interval- limits! ("
					   				+ (i+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
					   		return;
		  				}
		  			}
		  			outerloop:
		  			for(int i = 0; i < m_numberOfIntervals; i++){
		  				for(int j = 0; j < m_numberOfIntervals; j++){
		  					double fI = Double.parseDouble(m_from[i].getText().trim());
			  				double fJ = Double.parseDouble(m_from[j].getText().trim());
			  				double tJ = Double.parseDouble(m_to[j].getText().trim());
		  					if(j == i){
		  						if(fJ == tJ){
							   		JOptionPane.showMessageDialog(this, "Empty interval! ("
							   				+ (i+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
							   		m_noProblem = false;
							   		break outerloop;
		  						}
		  					}
		  					else if(j != i){
		  						// The test is strict at the upper limit: a lower limit equal to
		  						// another interval's upper limit is allowed here.
		  						if((fI >= fJ) && (fI < tJ)){
						   			JOptionPane.showMessageDialog(this, "Interval- intersection! ("
						   				+ (i+1) + "," + (j+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
						   			m_noProblem = false;
							   		break outerloop;
		  						}
		  					}
			  			}
		  			}
		  			
		  	}
		  	// Now, if there is no conflict, generate the intervals and refresh. 
		  	if(m_noProblem){
		  	for(int i = 0; i < m_numberOfIntervals; i++){
		   		// The same m_interval objects are passed to the graph and the viewer, so their
		   		// limits are filled in before either call.
		   		m_interval[i].setLowerLimit(Double.parseDouble(m_from[i].getText().trim()));
		   		m_interval[i].setUpperLimit(Double.parseDouble(m_to[i].getText().trim()));
		  	}
		  	
		  	m_zalviVikGraph.setLeftOpen(m_left.isSelected());
		    m_zalviVikGraph.setRightOpen(m_right.isSelected());
		  	m_zalviVikGraph.setZalviVikIntervals(m_interval);
		  	m_tgvw.refresh(m_interval, this);
		  	for(int i = 0; i < m_numberOfIntervals; i++){
		  		// Fields and checkboxes are locked before the frame is disposed.
		  		m_from[i].setEditable(false);
		  		m_to[i].setEditable(false);
		  	}
		  	m_left.setEnabled(false);
		  	m_right.setEnabled(false);
		  	
		  	dispose();
		  }
	  	}
	   	catch(Exception e){
	   		// This also catches exceptions thrown by the graph or viewer calls above, and shows
	   		// them as an input error.
	   		JOptionPane.showMessageDialog(this, "Missing/ invalid interval- input!", "Error", JOptionPane.WARNING_MESSAGE);
	   	}       	
	  } 
	  else if (keyCode == 27){ // Escape
	  	// Escaping a new configuration closes both this frame and the Intervalconfiguration
	  	// dialog, then shows that dialog's parent again.
	  	if(m_parent instanceof Intervalconfiguration){
	  		dispose();
	  		Intervalconfiguration tmp = (Intervalconfiguration)m_parent;
	  		tmp.dispose();
	  		tmp.getParentOfIC().show();
	  	}
	  	else{
	  		dispose();
	  	}
	  }
	}
	
	/**
	 * Reaction if a key is released. Not used here.
	 */
	public void keyReleased(KeyEvent evt) {}
	 
	/**
	 * Reaction if a key is typed. Not used here.
	 */
	public void keyTyped(KeyEvent evt) {}
	  
	/**
	 * Reaction on actions. Here the button- actions.
	 */
	public void actionPerformed(ActionEvent evt){     
	  try{ 		
	  	// Buttons are told apart by their label text, so these strings must match the button
	  	// captions.
	  	if(evt.getActionCommand().equals("Color...")){
	  		for(int i = 0; i < m_numberOfIntervals; i++){
	  			if(evt.getSource() == m_colorButton[i]){
	  				// A color may be chosen only once this row's limits parse and lie in range.
	  				double f = Double.parseDouble(m_from[i].getText().trim());
	  				double t = Double.parseDouble(m_to[i].getText().trim());
	  				if((f > t) || (f < 0) || (t > 1)){
				   		JOptionPane.showMessageDialog(this, "Invalid interval- limits!", "Error", JOptionPane.WARNING_MESSAGE);
		  	  	  return;
		  				}
	  	  		// The chooser returns null when it is cancelled, and the previous color is then
	  	  		// kept.
	  	  		Color cTmp = JColorChooser.showDialog(this, "Colorselection", m_tempColor[i]);
	  	  		if(cTmp != null){
	  	  			m_tempColor[i] = cTmp;
	  	  			m_interval[i].setColor(cTmp);
	  	  			m_showColor[i].setBackground(cTmp);
	  	  		}
	  	  		return;
	  			}
	  		}
	  	}
	  	else{
	  		if(evt.getActionCommand().equals("Cancel")){
		   		if(m_parent instanceof Intervalconfiguration){
		   			dispose();
		   			Intervalconfiguration tmp = (Intervalconfiguration)m_parent;
		   			tmp.dispose();
		   			tmp.getParentOfIC().show();
		   		}
		   		else{
		   			dispose();
		   		}
	  		}
	  		else if(evt.getActionCommand().equals("New intervals...")){
	  			// This frame is passed as parent so the new dialog can return to it.
	  			Intervalconfiguration ic = new Intervalconfiguration(m_zalviVikGraph, m_tgvw, this);
	  			dispose();
	  			ic.show();
	  		}
	  		else if(evt.getActionCommand().equals("OK")){
	  			// OK repeats the Enter validation in keyPressed, so a rule change must be made in
	  			// both places.
	  			if(!m_left.isSelected() && !m_right.isSelected()){
		  			m_noProblem = true;
		  			for(int i = 0; i < m_numberOfIntervals; i++){
		  				double f = Double.parseDouble(m_from[i].getText().trim());
		  				double t = Double.parseDouble(m_to[i].getText().trim());
		  				if((f > t) || (f < 0) || (t > 1)){
					   		JOptionPane.showMessageDialog(this, "Invalid interval- limits! ("
					   				+ (i+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
					   		return;
		  				}
		  			}
		  			outerloop:
		  			for(int i = 0; i < m_numberOfIntervals; i++){
		  				for(int j = 0; j < m_numberOfIntervals; j++){
		  					if(j != i){
		  						double fI = Double.parseDouble(m_from[i].getText().trim());
				  				double fJ = Double.parseDouble(m_from[j].getText().trim());
				  				double tJ = Double.parseDouble(m_to[j].getText().trim());
				  				if((fI >= fJ) && (fI <= tJ)){
							   		JOptionPane.showMessageDialog(this, "Interval- intersection! ("
							   				+ (i+1) + "," + (j+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
							   		m_noProblem = false;
							   		break outerloop;
				  				}
				  			}
		  				}
		  			}	  			
			  	}
		  		// Now comes the testing for relative/ mixed intervals.
			  	else if(((m_left.isSelected() && !m_right.isSelected())) || ((!m_left.isSelected() && m_right.isSelected())) || ((m_left.isSelected() && m_right.isSelected()))){
			  			m_noProblem = true;
				  		for(int i = 0; i < m_numberOfIntervals; i++){
			  				double f = Double.parseDouble(m_from[i].getText().trim());
			  				double t = Double.parseDouble(m_to[i].getText().trim());
			  				if((f > t) || (f < 0) || (t > 1)){
						   		JOptionPane.showMessageDialog(this, "Invalid interval- limits! ("
						   				+ (i+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
						   		return;
			  				}
			  			}
			  			outerloop:
			  			for(int i = 0; i < m_numberOfIntervals; i++){
			  				for(int j = 0; j < m_numberOfIntervals; j++){
			  					double fI = Double.parseDouble(m_from[i].getText().trim());
				  				double fJ = Double.parseDouble(m_from[j].getText().trim());
				  				double tJ = Double.parseDouble(m_to[j].getText().trim());
			  					if(j == i){
			  						if(fJ == tJ){
								   		JOptionPane.showMessageDialog(this, "Empty interval! ("
								   				+ (i+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
								   		m_noProblem = false;
								   		break outerloop;
			  						}
			  					}
			  					else if(j != i){
			  						if((fI >= fJ) && (fI < tJ)){
							   			JOptionPane.showMessageDialog(this, "Interval- intersection! ("
							   				+ (i+1) + "," + (j+1) + ")", "Error", JOptionPane.WARNING_MESSAGE);
							   			m_noProblem = false;
								   		break outerloop;
			  						}
			  					}
				  			}
			  			}
	  			}
	  			if(m_noProblem){
	  				for(int i = 0; i < m_numberOfIntervals; i++){
		   				m_interval[i].setLowerLimit(Double.parseDouble(m_from[i].getText().trim()));
		   				m_interval[i].setUpperLimit(Double.parseDouble(m_to[i].getText().trim()));
		  			}
		  			m_zalviVikGraph.setLeftOpen(m_left.isSelected());
		    		m_zalviVikGraph.setRightOpen(m_right.isSelected());
		  			m_zalviVikGraph.setZalviVikIntervals(m_interval);
		  			m_tgvw.refresh(m_interval, this);
		  			for(int i = 0; i < m_numberOfIntervals; i++){
		  				m_from[i].setEditable(false);
		  				m_to[i].setEditable(false);
		  			}		
		  			m_left.setEnabled(false);
		  			m_right.setEnabled(false);
		  			
		  			dispose();
	  			}
			  }
		  }
		}catch(Exception e){
	   	JOptionPane.showMessageDialog(this, "Missing/ invalid interval- input!", "Error", JOptionPane.WARNING_MESSAGE);
	  }
	}// actionPerformed
} // IntervalconfigurationFrame
