/*
 * Displays and drives a Turing machine's data. It paints a tape strip centred on the head, shows
 * the program listing with the current state's line selected, and offers a control column for
 * input, output, counters and file actions. Each window repaint refreshes the cached size, the
 * counters and the selected line, then repaints the tape strip. The strip reads this window's
 * cached size, visible-cell count and the data's head position and tape directly. Listeners write
 * the typed input or cell count into the shared data object and repaint the strip.
 */
package zalvivik.modules;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.ModuleChangeEvent;
import zalvivik.types.ZalviVikTuringMachineData;

/**
 * The nested tape component reads and writes this window's private size, width and index fields
 * directly, so those fields are state shared between the two.
 */
public class TuringMachineViewerWindow extends ModuleWindow {


    private TuringMachineViewer m_turingMachineViewer;

	private ZalviVikTuringMachineData m_turingMachineData;
    /**
     * Refreshed by paintComponent on every repaint and read by the tape graphic to size its cells,
     * so the strip uses the size from the last window paint.
     */
    private transient Dimension m_dimension;
    /**
     * Width in pixels of the empty border on each side of the window.
     */
    private static int s_borderOffset = 10;
    private static Font s_font = new Font("SansSerif", Font.PLAIN, 10);
    private transient FontMetrics m_fontMetrics;
    private transient Color m_standardColor;
    private transient int m_panelHeight;
    private transient int m_panelWidth;
    /**
     * Count of tape cells drawn. It changes only through the visible-cells field, which accepts 3
     * to 200, and it is copied into the data so both agree.
     */
    private int m_numberOfVisibleCells = 15;
    /**
     * Replaced by each tape paint with the panel width minus 40 pixels.
     */
    private int m_tapeWidth = 15;
    /**
     * Tape index of the leftmost drawn cell, set by the tape paint to the head position minus half
     * the visible count.
     */
    private int m_minTapeIndex;
    /**
     * Program lines copied once from the data at construction and shown in the list.
     */
    private String[] m_turingProgramText;

    private TuringMachineTapeGraphic m_tapeGraphic;

    private JPanel m_GroundPanel;
    private JPanel m_programTextPanel;
    private JPanel m_controlPanel;
    private JPanel m_controlGroundPanel;
    private JPanel m_turingMachineInputPanel;
    private JPanel m_turingMachineOutputPanel;
    private JPanel m_numberOfVisibleCellsPanel;
    private JPanel m_numberOfStepsPanel;
    private JPanel m_numberOfVisitedCellsPanel;
    private JPanel m_buttonPanel1;
    private JTextField m_turingMachineInputField;
    private JTextField m_turingMachineOutputField;
    private JTextField m_numberOfVisibleCellsField;
    private JTextField m_numberOfStepsField;
    private JTextField m_numberOfVisitedCellsField;
    private JScrollPane m_programTextPane;
    private JList m_programTextArea;
    private JTextField m_turingProgramCommentTextArea;
    private JButton m_loadInputButton;
    private JButton m_saveOutputButton;
    private JButton m_saveTapeButton;
    private JFileChooser m_fileChooserDialog;
    private String m_lastOpenedPath;

    /**
     * Caches the initial size, copies the program text into the list, and builds the layout: tape
     * strip on top, program list with a read-only status line below it in the centre, and the
     * control column on the right. The data must already hold a program, because its line count is
     * read here.
     */
    public TuringMachineViewerWindow(String name,
				                     TuringMachineViewer av,
					                 Rectangle bounds,
                                     ModuleWindowContainer mwc) {
	super(name, av, bounds, mwc);

        m_turingMachineViewer = av;
        m_dimension = getSize(new Dimension());
        m_panelWidth = (int)m_dimension.getWidth();
        m_panelHeight = (int)m_dimension.getHeight();



        m_turingMachineData = getData();
        int nol = m_turingMachineData.m_turingProgramText.size();

        m_turingProgramText = new String[nol];
        for (int i = 0; i < nol; i++)
            m_turingProgramText[i] = m_turingMachineData.getLine(i);

        // building a control Panel


        m_programTextPanel  = new JPanel(new BorderLayout());

        m_programTextArea = new JList();
        m_programTextArea.setFont(new Font("Monospaced", Font.PLAIN, 14));

        m_programTextArea.setListData(m_turingProgramText);

        m_programTextPane = new JScrollPane();
        m_programTextPane.getViewport().setView(m_programTextArea);

        m_turingProgramCommentTextArea = new JTextField(30);
        m_turingProgramCommentTextArea.setEditable(false);

        m_programTextPanel.add(m_programTextPane, BorderLayout.CENTER);
        m_programTextPanel.add(m_turingProgramCommentTextArea, BorderLayout.SOUTH);

        m_turingMachineInputPanel  = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
        m_turingMachineInputPanel.setBackground(Color.lightGray);
        m_turingMachineInputPanel.add(new JLabel("Input ", SwingConstants.CENTER));
        m_turingMachineInputPanel.add(m_turingMachineInputField = new JTextField(18));
        m_turingMachineInputField.setFont(new Font("Monospaced", Font.PLAIN, 14));

        // Pressing Enter in the field loads its text onto the tape through InputListener.
        m_turingMachineInputField.addActionListener(new InputListener());

        m_turingMachineOutputPanel  = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
        m_turingMachineOutputPanel.setBackground(Color.lightGray);
        m_turingMachineOutputPanel.add(new JLabel("Output ", SwingConstants.CENTER));
        m_turingMachineOutputPanel.add(m_turingMachineOutputField = new JTextField(18));
        m_turingMachineOutputField.setFont(new Font("Monospaced", Font.PLAIN, 14));
        m_turingMachineOutputField.setEditable(false);

        m_numberOfVisibleCellsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
        m_numberOfVisibleCellsPanel.setBackground(Color.lightGray);
        m_numberOfVisibleCellsField = new JTextField(6);
        m_numberOfVisibleCellsField.setFont(new Font("Monospaced", Font.PLAIN, 14));
        m_numberOfVisibleCellsField.setText(String.valueOf(m_numberOfVisibleCells));
        m_numberOfVisibleCellsField.addActionListener(new NumberOfVisibleCellsListener());
        m_numberOfVisibleCellsPanel.add(new JLabel("Number of visible cells ", SwingConstants.CENTER));
        m_numberOfVisibleCellsPanel.add(m_numberOfVisibleCellsField);

        m_numberOfStepsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
        m_numberOfStepsPanel.setBackground(Color.lightGray);
        m_numberOfStepsField = new JTextField(6);
        m_numberOfStepsField.setFont(new Font("Monospaced", Font.PLAIN, 14));
        m_numberOfStepsField.setEditable(false);
        m_numberOfStepsPanel.add(new JLabel("Number of steps ", SwingConstants.CENTER));
        m_numberOfStepsPanel.add(m_numberOfStepsField);

        m_numberOfVisitedCellsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
        m_numberOfVisitedCellsPanel.setBackground(Color.lightGray);
        m_numberOfVisitedCellsField = new JTextField(6);
        m_numberOfVisitedCellsField.setFont(new Font("Monospaced", Font.PLAIN, 14));
        m_numberOfVisitedCellsField.setEditable(false);
        m_numberOfVisitedCellsPanel.add(new JLabel("Number of visited cells ", SwingConstants.CENTER));
        m_numberOfVisitedCellsPanel.add(m_numberOfVisitedCellsField);

        m_buttonPanel1 = new JPanel(new GridLayout(1,2));
        m_buttonPanel1.setFont(new Font("SansSerif", Font.PLAIN, 12));
        m_buttonPanel1.add(m_loadInputButton = new JButton("Load Input"));
        m_buttonPanel1.add(m_saveOutputButton = new JButton("Save Output"));

        // The string given to each ButtonListener selects its action, so it must match the strings
        // tested in ButtonListener.actionPerformed.
        m_loadInputButton.addActionListener(new ButtonListener("load Inp"));
        m_saveOutputButton.addActionListener(new ButtonListener("save Outp"));
        m_controlPanel = new JPanel(new GridLayout(0,1));
        m_controlPanel.setBackground(Color.lightGray);
        m_controlPanel.add(m_turingMachineInputPanel);
        m_controlPanel.add(m_turingMachineOutputPanel);
        m_controlPanel.add(m_numberOfVisibleCellsPanel);
        m_controlPanel.add(m_numberOfStepsPanel);
        m_controlPanel.add(m_numberOfVisitedCellsPanel);
        m_controlPanel.add(m_buttonPanel1);
        m_controlPanel.add(m_saveTapeButton = new JButton("Save Tape"));
        m_saveTapeButton.addActionListener(new ButtonListener("save Tape"));

        m_controlGroundPanel=new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));

        m_controlGroundPanel.setBackground(Color.lightGray);
        m_controlGroundPanel.add(m_controlPanel);
        m_GroundPanel = new JPanel(new BorderLayout());
        m_GroundPanel.setBackground(Color.white);

        // The tape graphic keeps a back reference to this window so it can read size, cell count
        // and data.
        m_GroundPanel.add(m_tapeGraphic = new TuringMachineTapeGraphic(this),BorderLayout.NORTH);
        m_GroundPanel.add(m_programTextPanel,BorderLayout.CENTER);
        m_GroundPanel.add(m_controlGroundPanel,BorderLayout.EAST);

        setBackground(Color.lightGray);
        setBorder(BorderFactory.createEmptyBorder(s_borderOffset,s_borderOffset,s_borderOffset,s_borderOffset));
	add(m_GroundPanel,BorderLayout.CENTER);
    }

    /**
     * After default painting it updates the cached size. Only when the data's initial error code
     * is not -1 does it refresh the counters, status text and selected line and repaint the tape
     * strip.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        m_dimension = getSize(m_dimension);
        m_panelHeight = m_dimension.height;
        m_panelWidth = m_dimension.width;

        if (m_turingMachineData.m_turingProgramInitialError == -1)
            return;


        int err = m_turingMachineData.m_turingProgramRunningError;

        // Runs before the tape repaint so that, before the first step, the tape is rebuilt from
        // the input field's text.
        programRunningErrorCheck(err);

        markActualLine();

        m_tapeGraphic.repaint();


    }

    public void moduleChanged(ModuleChangeEvent cEvt) {
	m_turingMachineData = getData(); // Reset Data replaces the object
	repaint();
    }

    /**
     * With zero steps taken, it writes the input field's current text into the data and rebuilds
     * the tape, clearing the output. With err equal to -1, it reports termination with the step
     * and visited-cell counts and shows the output. The step and visited counters are set in every
     * case.
     */
    private void programRunningErrorCheck(int err)
    {
        String commentText = "";
        if (m_turingMachineData.m_numberOfTuringProgramSteps == 0)
        {
            String inputString = m_turingMachineInputField.getText();
            m_turingMachineData.m_turingMachineInput = inputString;
            m_turingMachineData.inputToTape();
            m_turingMachineOutputField.setText("");
            m_turingProgramCommentTextArea.setText(" OK");
        }
        if(err == -1)
        {
            commentText = String.valueOf(m_turingMachineData.numberOfVisitedCells());

            // For 12 steps and 5 visited cells this reads " program terminated after 12 steps, 5
            // cells visited."
            commentText = " program terminated after " + m_turingMachineData.m_numberOfTuringProgramSteps + " steps, " + commentText + " cells visited.";
            m_turingProgramCommentTextArea.setText(commentText);
            m_turingMachineOutputField.setText(m_turingMachineData.getOutput());
        }
        m_numberOfStepsField.setText(String.valueOf(m_turingMachineData.m_numberOfTuringProgramSteps));
        m_numberOfVisitedCellsField.setText(String.valueOf(m_turingMachineData.numberOfVisitedCells()));
    }

    /**
     * Maps the current state to its program line through numberOfLine, then selects that row and
     * scrolls the list so it is visible.
     */
    private void markActualLine()
    {
        int state = m_turingMachineData.m_turingProgramCurrentState;
        int index =  m_turingMachineData.numberOfLine(state);
        m_programTextArea.setSelectedIndex(index);
        m_programTextArea.ensureIndexIsVisible(index);
    }

    /**
     * The data module's payload is cast to the Turing machine type; any other type throws
     * ClassCastException.
     */
    private ZalviVikTuringMachineData getData()
    {
        return (ZalviVikTuringMachineData) m_turingMachineViewer.getDataModule().getData();
    }

    /**
     * Joins every line of the chosen file with no separator, so lines "10" and "11" give "1011".
     * It then stores the result as the data's input, rebuilds the tape, repaints the strip and
     * mirrors the text into the input field. Cancelling the dialog changes nothing.
     */
    private void loadInput()
    {
        String inputFile = getFileString(1);
        String line = "";
        String inputString = "";

        if (inputFile == null)
            return;

   	    // Try-with-resources closes both readers whether or not reading succeeds.
   	    try (FileReader fr = new FileReader(inputFile);
	        BufferedReader br = new BufferedReader(fr))
    	{
	        while ((line = br.readLine()) != null)
	        {
		        inputString = inputString + line;
	        }
		}
    	catch (Exception e)
		{
	        System.out.println("Error while reading input");
	        m_turingProgramCommentTextArea.setText(" Error while reading input");
	        return; // the tape keeps its input
    	}
        m_turingMachineData.m_turingMachineInput = inputString;
        m_turingMachineData.inputToTape();
        m_tapeGraphic.repaint();
        m_turingMachineInputField.setText(inputString);
    }

    /**
     * Writes the data's output plus a line separator to the file picked in the save dialog,
     * replacing its contents. Failures only set the status line, and the finally block closes the
     * writer once it exists.
     */
    private void saveOutput()
    {
        PrintWriter pw = null;
        String outputFile = getFileString(2);
        if (outputFile == null)
            return;
        String s = m_turingMachineData.getOutput();

    	try
    	{
       	 	pw = new PrintWriter(new FileWriter(outputFile));
		  	pw.println(s);
		}
		catch (Exception e)
		{
	        	m_turingProgramCommentTextArea.setText(" error while saving output");
		}
		finally
    		{
        		if (pw != null)
	       			pw.close();
   	 	}
    }

    /**
     * Same flow as saveOutput, but it writes the data's tape string and shows its own failure
     * message.
     */
    private void saveTape()
    {
        PrintWriter pw = null;
        String outputFile = getFileString(2);
        if (outputFile == null)
            return;
	  	String s = m_turingMachineData.getTape();
    	try
    	{
       	 	pw = new PrintWriter(new FileWriter(outputFile));
		  	pw.println(s);
	}
    catch (Exception e)
	{
	  m_turingProgramCommentTextArea.setText(" Error while saving tape");
	}
    finally
    {
       		if (pw != null)
	        pw.close();
    }
    }

    /**
     * Paints a row of cells between two horizontal lines starting at y 25, with the symbol in each
     * cell. A red rounded box marks the head cell, the state number sits above it and the tape
     * indices sit below. Being static, it reaches window state only through its window field, and
     * paint updates both its own fields and several of the window's.
     */
    static class TuringMachineTapeGraphic extends JComponent
    {

        double cellWidth, cellHeight;
        double x, textX, textY;
        int ind;
        int thickness, r, signInd;
        int d;
        char s;
        int textSize, textWidth;
        private final TuringMachineViewerWindow window;

        TuringMachineTapeGraphic(TuringMachineViewerWindow window)
        {
            this.window = window;
            textSize = 20;
            // Approximates a glyph width as two thirds of the font size, so size 20 gives 13.
            textWidth = 2*textSize/3;
        }



        /**
         * BorderLayout gives the NORTH component this preferred height of 100.
         */
        public Dimension getPreferredSize()
        {
            return new Dimension(610, 100);
        }

        public void paint(Graphics g)
        {
            int diffX = 5;
            window.m_panelWidth = window.m_dimension.width;
            // Leaves 10 pixels of margin on the left and 30 on the right, then divides by count
            // plus one. A 640-wide panel with 15 cells gives a tapeWidth of 600 and a cellWidth of
            // 37.5.
            window.m_tapeWidth = window.m_panelWidth - 2*diffX - 30;
            cellWidth = (double)window.m_tapeWidth/(window.m_numberOfVisibleCells + 1);
            cellHeight = 40;
            // Cells narrower than 40 become square and the font shrinks to two thirds of the cell
            // width, so 37.5 gives a textSize of 25 and a textWidth of 16.
            if (cellWidth < 40)
            {
                cellHeight = cellWidth;
                textSize = (int)(cellWidth*2)/3;
                textWidth = 2*textSize/3;
            }
            g.setColor(Color.black);
            g.drawLine(2*diffX, 25, window.m_tapeWidth + 2*diffX, 25);
            g.drawLine(2*diffX, (int)(25+cellHeight), window.m_tapeWidth + 2*diffX, (int)(25+cellHeight));
            // Centres the head: with 15 cells and the head at 0, integer division gives a start of
            // -7, so the strip covers indices -7 to 7.
            window.m_minTapeIndex = window.m_turingMachineData.m_headPosition - window.m_numberOfVisibleCells/2;
            g.setFont(new Font("SansSerif", Font.PLAIN, textSize));
            textY = 25 + cellHeight -  cellHeight/4;

            // Runs one past the cell count to draw the closing divider, while symbols are drawn
            // only for i below the count. Each symbol is centred between divider i and divider
            // i+1.
            for(int i = 0; i <= window.m_numberOfVisibleCells; i++)
            {
                x = 2*diffX + cellWidth/2 + i*cellWidth;
                textX = 2*diffX + 1 + cellWidth - textWidth/2 + i*cellWidth;
                ind = window.m_minTapeIndex + i;
                s = window.m_turingMachineData.readFromTape(ind);
                g.drawLine((int)x, 25, (int)x, (int)(25 + cellHeight));
                // Symbols other than '#' are drawn in blue and '#' in black; the colour is reset
                // to black after each cell.
                if (s!='#')
                    g.setColor(new Color(60, 10, 255));
                if (i<window.m_numberOfVisibleCells)
                    g.drawString(String.valueOf(s), (int)textX , (int)textY);
                g.setColor(Color.black);
            }

            // Border thickness is a fifth of the text size, and each pass widens the round
            // rectangle by one pixel on every side.
            thickness = textSize/5;
            g.setColor(Color.red);
            // The box starts at divider numberOfVisibleCells/2, which is the head cell because
            // minTapeIndex was offset by the same amount.
            x = (int)(2*diffX + cellWidth/2 + cellWidth*(window.m_numberOfVisibleCells/2));
            for(int i = 0; i < thickness; i++)
            {
                g.drawRoundRect((int)(x - i),25 - i, (int)(cellWidth + 2*i), (int)(cellHeight + 2*i), i , i);
            }

            g.setColor(Color.black);

            g.setFont(new Font("SansSerif", Font.PLAIN, textSize*2/3));
            ind = window.m_turingMachineData.m_turingProgramCurrentState;
            // Shifts the state label toward the centre of the head box.
            d = (int)(cellWidth/2) - textSize/3;
            g.drawString(String.valueOf(ind), (int)(x + d), 20);

            for(int i = 0; i < window.m_numberOfVisibleCells; i++)
            {
                ind = i + window.m_minTapeIndex;
                r = 1;
                if (ind!= 0)
                {
                    // r is the sign of the index, with 0 counted as positive. signInd is then 0
                    // for non-negative indices and -1 for negative ones, so negative labels move
                    // further left to fit the minus sign. With a textWidth of 16, d is 5 for index
                    // 3 and 10 for index -3.
                    r = ind/Math.abs(ind);
                }
                signInd = (r - Math.abs(r))/2;
                d = textWidth/3 - signInd*textWidth/3;
                textX = 2*diffX + cellWidth - d + i*cellWidth;
                g.drawString(String.valueOf(ind), (int)textX, (int)(23 + cellHeight) + textSize);
            }
        }




    }

    class InputListener implements ActionListener
    {
        int err;
        String inputString;
        public void actionPerformed(ActionEvent e)
        {
            // Copies the field's text into the data, rebuilds the tape from it and repaints the
            // strip.
            inputString = m_turingMachineInputField.getText();
            m_turingMachineData.m_turingMachineInput = inputString;
            m_turingMachineData.inputToTape();
            m_tapeGraphic.repaint();
        }
    }

    class ButtonListener implements ActionListener
    {
        private String s;
        ButtonListener(String s) { this.s = s; }

        public void actionPerformed(ActionEvent e)
        {
            // Dispatches on the command string fixed at construction; an unmatched string does
            // nothing.
            if(s.equals("load Inp"))
                loadInput();
            if(s.equals("save Outp"))
                saveOutput();
            if(s.equals("save Tape"))
                saveTape();
        }
    }

    /**
     * Opens a chooser at the last used folder: ind 2 shows a save dialog and any other value a
     * generic dialog. A result of 0 (JFileChooser.APPROVE_OPTION) returns the absolute path and
     * remembers its parent folder for the next call. Otherwise it returns null, which callers
     * treat as abort.
     */
    private String getFileString(int ind)
    {

        String[] title = {"Load Program", "Load Input", "Save Output"};
        int returnValue = 0;
        m_fileChooserDialog = new JFileChooser(m_lastOpenedPath);
        if(ind!=2)
            returnValue = m_fileChooserDialog.showDialog(null, null);
        else
            returnValue = m_fileChooserDialog.showSaveDialog(null);
        if(returnValue == 0)
        {
            String fileName = m_fileChooserDialog.getSelectedFile().getAbsolutePath();
            m_lastOpenedPath = m_fileChooserDialog.getSelectedFile().getParent();
            return fileName;
        }
        return null;
    }

    class NumberOfVisibleCellsListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            // Text that fails to parse leaves newNumber at 0, so the range check below restores
            // the old value.
            int newNumber = 0;
            int oldNumber = m_numberOfVisibleCells;
            try
            {
                newNumber = Integer.parseInt(m_numberOfVisibleCellsField.getText());
            }
            catch(Exception exc)
            {
                m_numberOfVisibleCellsField.setText(String.valueOf(oldNumber));
            }
            // Only 3 to 200 are accepted; anything else puts the old count back in the field.
            if(newNumber < 3 || newNumber > 200)
                m_numberOfVisibleCellsField.setText(String.valueOf(oldNumber));
            else
            {
                m_numberOfVisibleCells = newNumber;
                if (newNumber > oldNumber)
                {
                    // When the count grows, the tape is expanded newNumber/blockSize + 1 times, so
                    // 120 cells with a block size of 50 expand it 3 times.
                    int number = newNumber/m_turingMachineData.m_tapeBlockSize + 1;
                    for(int i = 0; i < number; i++)
                        m_turingMachineData.expandMemoryTape();
                }
                // Keeps the data's visible count in step with the window's.
                m_turingMachineData.m_numberOfVisibleCells = newNumber;
                m_tapeGraphic.repaint();
            }
        }
    }




}
