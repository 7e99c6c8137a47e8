/*
 * Shows a numeric matrix from a data module as a grid of colored cells and provides two helper
 * windows: one for building color modes and one for rearranging rows and columns or changing
 * single entries. The outer window owns all shared state: the matrix, its cached minimum and value
 * range, the loaded sampling points, the editor mode, the cursor row and column, and the flags
 * that drive button enabling. MatrixEditor, ColorModeEditor, MatrixWindow and MyMouseListener read
 * and change that state through their owner reference, and then call setMatrixToolDisplay or
 * repaint to bring the controls and the picture up to date. Color modes are SamplingPoint arrays
 * serialized one per file in the colorModes directory under the working directory. Colors are
 * drawn only after a sampling point array is in place, through loadColorMode or saveColorMode, and
 * after m_matrixVisable is set.
 */
package zalvivik.modules;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import zalvivik.basics.DataModule;
import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.ModuleChangeEvent;
import zalvivik.types.SamplingPoint;
import zalvivik.types.ZalviVikMatrix;

/**
 * This class implements the matrix tool window.
 */
public class MatrixToolWindow extends ModuleWindow {

    /**
     * Source of the matrix; moduleChanged reads it again when the module reports a change.
     */
    private transient DataModule m_dataModule;
    /**
     * Shared with every nested window through the owner reference; the matrix editor swaps rows,
     * swaps columns and sets values on this object in place, and moduleChanged replaces it.
     */
    transient ZalviVikMatrix m_matrix;
    transient MatrixWindow m_matrixWindow;
    /**
     * Filled by loadColorMode or saveColorMode and read by MatrixWindow.paintComponent, which
     * walks it in array order to find the interpolation segment for each value.
     */
    private transient SamplingPoint[] m_samplingPoints;
    transient JComboBox ComboBoxColorMode;
    private transient JLabel DataModuleClassLabel;
    private transient JButton NewColorModeButton;
    private transient JButton EditColorModeButton;
    private transient boolean m_dataLoaded = false; //data set has been loaded or not
    transient boolean m_colorModeEditorActive = false; //ColorModeEditor open or not
    private transient boolean m_colorModeEditable = false; //color mode set is editable or not
    transient boolean m_newColorMode = true; //true: ColorModeEditor new color mode; false: edits an old one
    /**
     * paintComponent draws the colored cells only while this is true; the constructor leaves it
     * false, so at first only editor frames can appear.
     */
    transient boolean m_matrixVisable = false; //visualization of data set with the current Color Mode
    //values to calculate the representative color of a value
    transient double intervall = 1.;
    transient double minimum;
    private transient double maximum;
    //name of the current color mode
    private transient String m_colorModeName;

    transient MatrixEditor m_matrixEditor;
    transient ColorModeEditor m_colorModeEditor;
    private transient JButton MatrixEditorButton;

    //mode for Matrix Editor
    transient int m_editorMode = 1;
    //current position of pointer in the matrix
    transient int m_currentrow = 0;
    transient int m_currentcolumn = 0;

    //editor active
    transient boolean m_matrixEditorActive = false;
//  element is selected
    transient boolean m_elementSelected = false;


    /**
     * Builds the data and color mode panels, creates the matrix display window, attaches
     * listeners, and only then takes the matrix and computes its range.
     */
    public MatrixToolWindow(String title, MatrixTool mvInt, Rectangle bounds, ModuleWindowContainer mwcInt, DataModule dataModule) {

        super(title, mvInt, bounds, mwcInt);
        m_dataModule = dataModule;
        JPanel northPanel = new JPanel(new GridLayout(2, 1, 5, 5));
        JPanel panel = new JPanel(new GridLayout(1, 2, 5, 5));
        panel.add(new JLabel("Data Selection:", SwingConstants.LEFT));
        northPanel.add(panel);
        // Shows the class of the module's data, which the cast further down requires to be a
        // ZalviVikMatrix.
        northPanel.add(DataModuleClassLabel = new JLabel(dataModule.getDataClass().toString(), SwingConstants.CENTER));
        northPanel.setBorder(new TitledBorder("Data"));
        m_contentPane.add(northPanel, BorderLayout.NORTH);

        JPanel centerPanel = new JPanel(new BorderLayout());
        panel = new JPanel(new GridLayout(1, 2, 5, 5));
        panel.add(new JLabel("Color Mode Selection:", SwingConstants.LEFT));
        // Filled with the base names of the .cm files found when the window opens; saveColorMode
        // adds new names later.
        panel.add(ComboBoxColorMode = new JComboBox(findDirectoryItems()));
        // Clears the automatic first selection so that no color mode counts as chosen; the combo
        // listener is attached later, so this produces no load.
        ComboBoxColorMode.setSelectedIndex(-1);
        centerPanel.add(panel, BorderLayout.NORTH);
        panel = new JPanel(new GridLayout(1, 2, 5, 5));
        panel.add(NewColorModeButton = new JButton("New Color Mode ..."));
        panel.add(EditColorModeButton = new JButton("Edit Color Mode ..."));
        centerPanel.add(panel, BorderLayout.SOUTH);
        centerPanel.setBorder(new TitledBorder("Color Mode"));
        m_contentPane.add(centerPanel, BorderLayout.CENTER);

        m_contentPane.add(MatrixEditorButton = new JButton("Editor"), BorderLayout.SOUTH);
        // Must exist before the first setMatrixToolDisplay call, which repaints this window.
        m_matrixWindow = new MatrixWindow(this, "Matrix", mvInt, new Rectangle(0, 271, 240, 255), mwcInt);

        validate();

        m_matrixVisable = false;
        m_matrixEditorActive = false;
        // m_dataLoaded is still false here, so this call disables the combo box and all three
        // buttons.
        setMatrixToolDisplay();
        NewColorModeButton.addActionListener(new MatrixToolWindowClosure(this, mvInt, mwcInt));

        EditColorModeButton.addActionListener(new MatrixToolWindowClosure2(this, mvInt, mwcInt));

        MatrixEditorButton.addActionListener(new MatrixToolWindowClosure3(this, mvInt, mwcInt));

        ComboBoxColorMode.addActionListener(new MatrixToolWindowClosure4(this));

        // calculateMinMaxIntervall reads entry (0, 0), so the matrix must have at least one row
        // and one column.
        m_matrix = (ZalviVikMatrix)m_dataModule.getData();
        calculateMinMaxIntervall();
        m_dataLoaded = true;
        m_matrixVisable = false;
        // With data loaded, the combo box and New button become enabled; Edit and Editor stay
        // disabled until a color mode has loaded without error.
        setMatrixToolDisplay();
    }

    /*
     * Finds all color mode files in '<current directory>/colorModes' directory - if
     * the directory does not exist, it is created
     */
    private String[] findDirectoryItems() {

        // Relative to the process working directory, as are the load and save paths further down.
        File directory = new File("." + File.separator + "colorModes");
        if (!directory.exists()) {
            directory.mkdir();
        }

        // Two passes over the listing: the first counts the .cm names so the result array has the
        // exact size, and the second fills it.
        String[] content = directory.list();
        int newlength = 0;
        for (int i = 0; i < content.length; i++) {
            if (content[i].endsWith(".cm")) {
                newlength++;
            }
        }

        String[] nameList = new String[newlength];

        newlength = 0;
        for (int i = 0; i < content.length; i++) {
            if (content[i].endsWith(".cm")) {
                // Drops the three characters of ".cm"; for a listing "a.cm", "b.txt", "c.cm" the
                // result is {"a", "c"}, in listing order.
                nameList[newlength] = content[i].substring(0, content[i].length() - 3);
                newlength++;
            }
        }
        return (nameList);
    }

    /*
     * Calculates the minimum, the maximum and the value difference of all matrix entries.
     */
    final void calculateMinMaxIntervall() {

        // Seeding min and max with a real entry avoids sentinel values; on a matrix with no
        // entries this read fails.
        double min = m_matrix.getValue(0, 0).doubleValue();
        double max = min;
        double temp;
        for (int i = 0; i < m_matrix.rows; i++) {
            for (int j = 0; j < m_matrix.columns; j++) {
                temp = m_matrix.getValue(i, j).doubleValue();
                if (min > temp) {
                    min = temp;
                }
                if (max < temp) {
                    max = temp;
                }
            }
        }

        maximum = max;
        minimum = min;
        intervall = (max - min);
        // When all entries are equal the range is 0, and paintComponent would divide by it. With 1
        // instead, every entry maps to (v - min) / 1 * 10000 = 0, the lowest sampling point.
        if (intervall == 0) {
            intervall = 1.;//test equality
        }

    }

    /*
     * Sets the enable-status of different buttons and fields like: ComboBoxColorMode..
     */
    final void setMatrixToolDisplay() {

        // Repaints the matrix first so the picture matches the flags that the enabling below is
        // based on.
        m_matrixWindow.repaint(); //repaints the window with the visualization of the current menu setting.

        // The combo box is locked only while the color mode editor is open. New also needs the
        // matrix editor closed, and Edit and Editor further need a color mode that loaded without
        // error.
        ComboBoxColorMode.setEnabled(m_dataLoaded && !m_colorModeEditorActive);
        NewColorModeButton.setEnabled(m_dataLoaded && !m_colorModeEditorActive && !m_matrixEditorActive);
        MatrixEditorButton.setEnabled(m_dataLoaded && !m_colorModeEditorActive && m_colorModeEditable && !m_matrixEditorActive);
        EditColorModeButton.setEnabled(m_dataLoaded && !m_colorModeEditorActive && m_colorModeEditable && !m_matrixEditorActive);
        repaint();
    }

    /*
     * Loads the sampling points of the color mode with the given name
     * from the "./colorModes/" directory (<name>.cm).
     */

    final void loadColorMode(String name) {

        //create the new file for the color mode
        File newfile = new File("." + File.separator + "colorModes" + File.separator + name + ".cm");
        // Stays null if reading fails, and the instanceof test below also rejects null.
        Object object = null;

        //reads/loads in the color mode values
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(newfile))) {
            // Reads one serialized object, matching the single SamplingPoint array written by
            // saveColorMode.
            object = in.readObject();
        }
        catch (Exception e) {
            // On any failure (missing file, I/O error or unknown class) the previous sampling
            // points and name stay in place, but the mode becomes non-editable. This method does
            // not refresh the buttons, so the caller must call setMatrixToolDisplay.
            System.out.println(e);
            JOptionPane.showMessageDialog(null, "Error Opening File!", "Open", JOptionPane.ERROR_MESSAGE);
            m_colorModeEditable = false;
            return;
        }

        // A readable file holding any other object type is rejected in the same way as an
        // unreadable one.
        if (!(object instanceof SamplingPoint[])) {
            JOptionPane.showMessageDialog(null, "No Valid SamplingPoint File!", "Open", JOptionPane.ERROR_MESSAGE);
            m_colorModeEditable = false;
            return;
        }

        // The sampling points and name change only after a successful read and type check, so a
        // failed load never leaves a half-updated mode.
        m_samplingPoints = (SamplingPoint[])object;
        m_colorModeName = name;
        m_colorModeEditable = true;
    }


    /**
     * Editing window for the owner's matrix. A card layout holds one card per editor mode, and
     * every operation works directly on owner.m_matrix while one step of undo or redo is kept in
     * the history fields.
     */
    static class MatrixEditor extends ModuleWindow {

        //owning tool window
        final MatrixToolWindow owner;
        //A copy of the original matrix is stored here.
        transient ZalviVikMatrix matrixcopy;
        //information for the 'Undo'-feature:
        transient int historyrow1; //previous row
        /**
         * Target row or column of the last operation; the constructor and SelectRowColumnOrValue
         * reset it to -1.
         */
        transient int historyrow2; //current row
        transient int historycolumn1; //previous column
        transient int historycolumn2; //current column
        /**
         * valueold is captured when an entry is selected in mode 5; valuenew is the replacing
         * value that undo, redo and cancel compare against the cached min and max.
         */
        Number valueold;
        Number valuenew;
        /**
         * setMatrixEditorDisplay relabels Back as Undo when history is set and OK as Redo when
         * future is set. A new selection or a cancel clears both flags.
         */
        transient boolean history; //Undo possible?
        transient boolean future; //Redo possible?
        /**
         * UndoRedoAction moves rows or columns in modes 2 and 4 only while this is true.
         */
        transient boolean history_mode_dragged; //flag needed for undo/redo when row/column was dragged

        //all user interface elements
        JComboBox modecombo; //selection box where the user can choose his/her desired task
        JPanel frame;
        JPanel northPanel;
        JPanel opPanel;
        JPanel exrowPanel;
        JPanel moverowPanel;
        JPanel excolPanel;
        JPanel movecolPanel;
        JPanel entryPanel;
        JPanel southPanel;
        GridBagConstraints constraints; //in use when adding elements to entryPanel
        GridBagConstraints conts; //in use when adding elements to northPanel
        GridBagLayout lay; //in use when adding elements to entryPanel
        GridBagLayout layup; //in use when adding elements to northPanel
        JPanel cardPanel;
        CardLayout cardLayout;

        /**
         * card[n] is shown under the name "Card n+1" and carries the controls for editor mode n+1.
         */
        JPanel[] card;
        //all labels and buttons and textfields
        JLabel rilabel, rjlabel, cklabel, cllabel, valuelabel;
        JTextField mposition, mtargetposition, nposition, ntargetposition, value;
        JButton prev, next, up, down, nextentry, select, back, ok, cancel, done;

        //short labels to equalize length of card layout for window
        JLabel equalizer1, equalizer2, equalizer3, equalizer4;

//  method to position components row axis / column axis in Grid Bag Layout:
        public void concept(GridBagConstraints gbc, int gridx, int gridy, int gridwidth,
                            int gridheight, int weightx, int weighty) {
            // Writes every argument into the matching field of the given constraints object,
            // changing it in place; the int weights become doubles.
            gbc.gridx = gridx;
            gbc.gridy = gridy;
            gbc.gridwidth = gridwidth;
            gbc.gridheight = gridheight;
            gbc.weightx = weightx;
            gbc.weighty = weighty;
        }
//  method to position components row axis / column axis in Grid Bag Layout:
        public void con(GridBagConstraints gb, int gridx, int gridy, int gridwidth,
                            int gridheight, int weightx, int weighty) {
            // Same assignment as concept; the constructor uses it on conts before registering the
            // north panel's label and combo box.
            gb.gridx = gridx;
            gb.gridy = gridy;
            gb.gridwidth = gridwidth;
            gb.gridheight = gridheight;
            gb.weightx = weightx;
            gb.weighty = weighty;
        }

        /**
         * Empty on purpose for this window; matrix replacement is handled in the owner's
         * moduleChanged.
         */
        public void moduleChanged(ModuleChangeEvent me) {}

        //constructor
        public MatrixEditor(MatrixToolWindow mvw, String title, MatrixTool mvInt, Rectangle bounds, ModuleWindowContainer mwcInt) {

            super(title, mvInt, bounds, mwcInt);

            //put this MatrixEditor in owner's environment
            owner = mvw;

            //Generate Panels, GridLayouts, FlowLayouts
            matrixcopy = new ZalviVikMatrix(owner.m_matrix.rows, owner.m_matrix.columns);

            // -1 marks "no row or column recorded" until the first selection.
            historyrow1 = -1;
            historyrow2 = -1;
            historycolumn1 = -1;
            historycolumn2 = -1;
            history = false;
            future = false;

            frame = new JPanel(new BorderLayout());
            northPanel = new JPanel();
            opPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 20));
            exrowPanel = new JPanel(new GridLayout(2, 3, 5, 5));
            moverowPanel = new JPanel(new GridLayout(2, 4, 5, 5));
            excolPanel = new JPanel(new GridLayout(2, 3, 5, 5));
            movecolPanel = new JPanel(new GridLayout(2, 4, 5, 5));
            entryPanel = new JPanel(new GridLayout(3, 4, 5, 5));
            southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            constraints = new GridBagConstraints();
            conts = new GridBagConstraints();
            lay = new GridBagLayout();
            layup = new GridBagLayout();
            cardPanel = new JPanel();
            cardLayout = new CardLayout();
            // Five cards, one for each editor mode; the layoutN methods fill them.
            card = new JPanel[5];

            //Generate Text Fields, Combo Boxes, Labels, Buttons, Sliders, ScrollBars, Choices
            rilabel = new JLabel("row i");
            // The placeholder texts stay until setTextFields writes the cursor position for the
            // active mode.
            mposition = new JTextField("Pos", 3); //current row
            rjlabel = new JLabel("row j");
            mtargetposition = new JTextField("Pos", 3); //next row
            cklabel = new JLabel("column k");
            nposition = new JTextField("Pos", 3); //current column
            cllabel = new JLabel("column l");
            ntargetposition = new JTextField("Pos", 3); //next column
            valuelabel = new JLabel("value:");
            value = new JTextField("Value");
            prev = new JButton("<");
            next = new JButton(">");
            up = new JButton("^");
            down = new JButton("v");
            nextentry = new JButton(">>");
            select = new JButton("Select");
            back = new JButton("Back");
            ok = new JButton("OK");
            cancel = new JButton("Cancel");
            done = new JButton("Done");

            // Empty labels fill unused grid cells so the move cards line up with the exchange
            // cards.
            equalizer1 = new JLabel("");
            equalizer2 = new JLabel("");
            equalizer3 = new JLabel("");
            equalizer4 = new JLabel("");

            //Add Panels
            frame.add(northPanel, BorderLayout.NORTH);
            frame.add(cardPanel, BorderLayout.CENTER);
            frame.add(southPanel, BorderLayout.SOUTH);

            cardPanel.setBorder(new TitledBorder("Action"));
            //add action space panels
            card[0] = new JPanel(new GridLayout(2, 1, 5, 5));
            card[1] = new JPanel(new GridLayout(2, 1, 5, 5));
            card[2] = new JPanel(new GridLayout(2, 1, 5, 5));
            card[3] = new JPanel(new GridLayout(2, 1, 5, 5));
            card[4] = new JPanel(new GridLayout(2, 1, 5, 5));
            // The card layout must be installed before the named add calls, because CardLayout
            // records each card under its name as it is added.
            cardPanel.setLayout(cardLayout);
            cardPanel.add("Card 1", card[0]);
            cardPanel.add("Card 2", card[1]);
            cardPanel.add("Card 3", card[2]);
            cardPanel.add("Card 4", card[3]);
            cardPanel.add("Card 5", card[4]);

            //modecombo
            modecombo = new JComboBox();
            // On an empty combo box, addItem selects the first item and fires an action event; the
            // listener is attached only at the end of the constructor, so this setup selection
            // does not reach it.
            modecombo.setToolTipText("Editor mode");
            modecombo.addItem("exchange rows i and j");
            modecombo.addItem("move row i");
            modecombo.addItem("exchange columns k and l");
            modecombo.addItem("move column k");
            modecombo.addItem("modify entry (i, k)");

            JLabel comboboxlabel = new JLabel("Task:");
            con(conts, 0, 0, 1, 1, 30, 100);
            conts.fill = GridBagConstraints.HORIZONTAL;
            layup.setConstraints(comboboxlabel, conts);
            northPanel.add(comboboxlabel);
            con(conts, 0, 0, 1, 1, 70, 0);
            conts.fill = GridBagConstraints.HORIZONTAL;
            layup.setConstraints(modecombo, conts);
            northPanel.add(modecombo);

            //opPanel (bottom, on every card panel)
            select.setToolTipText("Pick a row/column");
            // opPanel is one shared component. Swing allows a single parent, so each layoutN call
            // that adds it to its card takes it away from the card that held it before.
            opPanel.add(select);
            back.setToolTipText("Cancel/Undo action");
            opPanel.add(back);
            ok.setToolTipText("Finish/Redo action");
            opPanel.add(ok);

            //southPanel
            southPanel.add(cancel);
            southPanel.add(done);

            // The editor always opens in mode 1, with card 1 showing and the cursor at the
            // top-left entry.
            owner.m_editorMode = 1;
            cardLayout.show(cardPanel, "Card 1");
            layout1();
            ok.setText("Exchange");
            owner.m_currentrow = 0;
            owner.m_currentcolumn = 0;
            m_contentPane.add(frame);
            validate();
            // Writes the starting cursor row into the row field before the enable states are
            // computed.
            setTextFields();
            setMatrixEditorDisplay();
            owner.m_matrixWindow.repaint();

            // Takes a snapshot of every entry at the moment the editor opens; matrixcopy has the
            // same dimensions as the owner's matrix.
            copy(owner.m_matrix, matrixcopy);

            //modecombo
            modecombo.addActionListener(new MatrixToolWindowClosure5(this));

            // Listeners are attached only after the layout and the initial field texts are set up.
            mposition.addActionListener(new MatrixToolWindowClosure6(this));

            mtargetposition.addActionListener(new MatrixToolWindowClosure7(this));

            nposition.addActionListener(new MatrixToolWindowClosure8(this));

            ntargetposition.addActionListener(new MatrixToolWindowClosure9(this));

            value.addActionListener(new MatrixToolWindowClosure10(this));

            prev.addActionListener(new MatrixToolWindowClosure11(this));
            next.addActionListener(new MatrixToolWindowClosure12(this));

            up.addActionListener(new MatrixToolWindowClosure13(this));

            down.addActionListener(new MatrixToolWindowClosure14(this));

            nextentry.addActionListener(new MatrixToolWindowClosure15(this));


            select.addActionListener(new MatrixToolWindowClosure16(this));

            back.addActionListener(new MatrixToolWindowClosure17(this));

            ok.addActionListener(new MatrixToolWindowClosure18(this));

            cancel.addActionListener(new MatrixToolWindowClosure19(this, mwcInt));

            done.addActionListener(new MatrixToolWindowClosure20(this, mwcInt));
        }

        //Sets the enable status of different fields, labels, buttons ...
        public void setMatrixEditorDisplay() {
            // The row i field is locked once a source row is selected in mode 1, or once an entry
            // is selected in mode 5. In mode 1 the target field below is enabled only after
            // selection, so the user first picks row i and then row j.
            mposition.setEnabled(((owner.m_editorMode != 5) || (!(owner.m_elementSelected))) &&
                                 ((owner.m_editorMode != 1) || (!(owner.m_elementSelected))));
            mtargetposition.setEnabled((owner.m_editorMode != 1) ||
                                       (owner.m_elementSelected));
            // Same rule for columns, with mode 3 in place of mode 1.
            nposition.setEnabled(((owner.m_editorMode != 5) || (!(owner.m_elementSelected))) &&
                                 ((owner.m_editorMode != 3) || (!(owner.m_elementSelected))));
            ntargetposition.setEnabled((owner.m_editorMode != 3) ||
                                       (owner.m_elementSelected));
            // The value can be typed only after an entry is selected in mode 5.
            value.setEnabled((owner.m_editorMode == 5)&&(owner.m_elementSelected));
            // The arrow buttons are locked only while an entry is selected in mode 5, which keeps
            // the cursor on the entry being edited.
            prev.setEnabled((owner.m_editorMode != 5) ||
                            (!(owner.m_elementSelected)));
            next.setEnabled((owner.m_editorMode != 5) ||
                            (!(owner.m_elementSelected)));
            up.setEnabled((owner.m_editorMode != 5) ||
                          (!(owner.m_elementSelected)));
            down.setEnabled((owner.m_editorMode != 5) ||
                            (!(owner.m_elementSelected)));
            //opPanel
            select.setEnabled(!(owner.m_elementSelected));
            // Labels are chosen in order: Back plus Exchange or OK for an active selection, then
            // Undo and Redo override them when history or future is set. When nothing applies, the
            // last labels stay in place.
            if (owner.m_elementSelected) {
                back.setText("Back");
                switch (owner.m_editorMode) {
                 case 1:
                 case 3:
                     ok.setText("Exchange");
                     break;
                 case 2:
                 case 4:
                 case 5:
                     ok.setText("OK");
                 }
            }
            if (history) {
                back.setText("Undo");
            }
            // Back is usable either to cancel the current selection or to undo the last finished
            // action.
            back.setEnabled(owner.m_elementSelected || history);

            if (future) {
                ok.setText("Redo");
            }
            ok.setEnabled(owner.m_elementSelected || future);
            //modecombo, cancel, done
            modecombo.setEnabled(!(owner.m_elementSelected));
            cancel.setEnabled(!(owner.m_elementSelected));
            done.setEnabled(!(owner.m_elementSelected));
        }

        //copies all entries of m1 into m2
        public void copy(ZalviVikMatrix m1, ZalviVikMatrix m2) {
              // Loops over m1's dimensions, so m2 needs at least as many rows and columns as m1.
              for (int i = 0; i < m1.rows; i++) {
                    for (int j = 0; j < m1.columns; j++) {
                        m2.setValue(i, j, m1.getValue(i, j));
              }
            }
        }//end of copy(m1, m2)


            //Switches to the next element of the matrix, continuing row by row and
            //wrapping around from the last entry to the top left entry.
        public void skipToNextEntry()
        {
           // Walks row by row: on a 3 x 4 matrix, (0, 3) moves to (1, 0), and (2, 3) wraps to (0,
           // 0).
           if (owner.m_currentcolumn < owner.m_matrix.columns - 1) {
               owner.m_currentcolumn++;
           } else {
               owner.m_currentcolumn = 0;
               if (owner.m_currentrow < owner.m_matrix.rows - 1) {
               owner.m_currentrow++;
               } else {
                  owner.m_currentrow = 0;
                }
           }
           // During a selection the move counts as a new selection, so for mode 5 the new entry's
           // old value is recorded and any pending undo or redo is dropped.
           if (owner.m_elementSelected) {
               SelectRowColumnOrValue();
           }
        }//end skipToNextEntry



            //set positions in all text fields of the MatrixEditorWindow (MatrixWindow is not included)
        public void setTextFields()
        {
            // In modes 1 and 3, the cursor fills the source field before a selection and the
            // target field after it. In modes 2, 4 and 5 the cursor always fills the source
            // fields.
            switch (owner.m_editorMode) {
            //m_editorMode = 1
            case 1:
                if (owner.m_elementSelected) {
                    mtargetposition.setText("" + owner.m_currentrow);
                }
                else {
                    mposition.setText("" + owner.m_currentrow);
                    mtargetposition.setText("");
                }
                break;
            //      mode = 2
            case 2:
                mposition.setText("" + owner.m_currentrow);
                break;
            //m_editorMode = 3
            case 3:
                if (owner.m_elementSelected) {
                    ntargetposition.setText("" + owner.m_currentcolumn);
                }
                else {
                    nposition.setText("" + owner.m_currentcolumn);
                    ntargetposition.setText("");
                }
                break;
            //      mode = 4
            case 4:
                nposition.setText("" + owner.m_currentcolumn);
                break;
            //m_editorMode = 5
            case 5:
                mposition.setText("" + owner.m_currentrow); //current row
                nposition.setText("" + owner.m_currentcolumn); //current column
                // The value is shown using the Number's string form, so a value such as 3.0 keeps
                // its decimal point.
                value.setText("" + owner.m_matrix.getValue(owner.m_currentrow, owner.m_currentcolumn)); //current value
                break;
            }
        }//end of setTextFields()

        // Drags row from i1 to i2
        public void DragRow(int i1, int i2)
        {
            // Calls SwapRows on each adjacent pair from i1 toward i2: DragRow(0, 2) calls (0,1)
            // then (1,2), and DragRow(3, 1) calls (3,2) then (2,1). Equal indices make no call.
            // When SwapRows exchanges two rows, the row walks to i2 and the rows in between shift
            // by one, so DragRow(i2, i1) reverses it.
            if (i2 < i1) {
                for (int i = i1; i > i2; i--) {
                    owner.m_matrix.SwapRows(i, i - 1);
                }
            } else {
                for (int i = i1; i < i2; i++) {
                    owner.m_matrix.SwapRows(i, i + 1);
                }
            }
        }// end DragRow

        // Drags column from k1 to k2
        public void DragColumn(int k1, int k2)
        {
            // Column counterpart of DragRow, calling SwapColumns on adjacent pairs: DragColumn(1,
            // 3) calls (1,2) then (2,3).
            if (k2 < k1) {
                for (int k = k1; k > k2; k--) {
                    owner.m_matrix.SwapColumns(k, k - 1);
                }
            } else {
                for (int k = k1; k < k2; k++) {
                    owner.m_matrix.SwapColumns(k, k + 1);
                }
            }
        }// end DragColumn

        //Sets elementSelected to true and remembers the selected row/column/value
        //for undo of the operation.
        public void SelectRowColumnOrValue() {
            // Stores the starting point of the action so CancelAction and UndoRedoAction can
            // restore it. In modes 1 to 4 the target is cleared; mode 5 also keeps the entry's
            // current value.
            switch (owner.m_editorMode) {
            case 1: //remember row (will move!), set target row
            case 2:
                historyrow1 = owner.m_currentrow;
                historyrow2 = -1;
                break;
            case 3: //remember column (will move!), set target column
            case 4:
                historycolumn1 = owner.m_currentcolumn;
                historycolumn2 = -1;
                break;
            case 5:
                historyrow1 = owner.m_currentrow;
                historycolumn1 = owner.m_currentcolumn;
                valueold = (owner.m_matrix.getValue(owner.m_currentrow, owner.m_currentcolumn));
                break;
            }
            // A new selection starts a new action, so any earlier undo or redo step is dropped.
            history = false;
            future = false;
            owner.m_elementSelected = true;
        }//end Select

        // Undoes the current action and reenables historyrows/column.
       public void CancelAction()
       {
            // Modes 2 and 4 fall through into 1 and 3. Mouse presses during a move selection have
            // already dragged the row or column along with the cursor, so it is dragged back
            // first. Example: select row 1, press on row 3, then DragRow(1, 3) runs and the cursor
            // becomes 3; cancel calls DragRow(3, 1) and puts the cursor back on row 1.
            switch (owner.m_editorMode) {
            case 2: //move historyrow1 back to current position, if historyrow1 hasn't already been dragged
                if (owner.m_elementSelected) {
                    DragRow(owner.m_currentrow, historyrow1);
                }
            case 1:
                //now historyrow1 should be current position
                owner.m_currentrow = historyrow1;
                historyrow1 = -1;
                break;
            case 4: //move historycolumn1 back to current position, if historycolumn1 hasn't already been dragged
                if (owner.m_elementSelected) {
                    DragColumn(owner.m_currentcolumn, historycolumn1);
                }
            case 3:
                //now historycolumn1 should be current position
                owner.m_currentcolumn = historycolumn1;
                historycolumn1 = -1;
                break;
            case 5: //reset matrix entry to old value
                // Restores the entry. The cached range is recomputed only if the value being
                // removed was at the min or max, or the restored value lies outside the range;
                // otherwise the cached min and max still hold. With a range of 0..10 and a removed
                // value of 10, the range is recomputed.
                owner.m_matrix.setValue(historyrow1, historycolumn1, valueold);
                if ((valuenew.doubleValue() == owner.minimum) || (valuenew.doubleValue() == owner.maximum) ||
                    (valueold.doubleValue() < owner.minimum) || (valueold.doubleValue() > owner.maximum)) {
                    owner.calculateMinMaxIntervall();
                }
                break;
            }
            // Cancelling ends the selection and leaves no undo or redo step.
            owner.m_elementSelected = false;
            history = false;
            future = false;
        }

        //Performs undo/redo if possible
       public void UndoRedoAction()
       {
            // One call serves both undo and redo: in modes 1 and 3 a swap is its own inverse,
            // while modes 2, 4 and 5 choose a direction from the history and future flags.
            switch (owner.m_editorMode) {
            case 1: //exchange rows
                owner.m_matrix.SwapRows(historyrow1, historyrow2);
                break;
            case 2: //drag_row
                if (history_mode_dragged) {
                    if (history) {
                        DragRow(historyrow2, historyrow1);
                    }
                    if (future) {
                        DragRow(historyrow1, historyrow2);
                    }
                }
                break;
            case 3: //exchange columns
                owner.m_matrix.SwapColumns(historycolumn1, historycolumn2);
                break;
            case 4: //drag_column
                if (history_mode_dragged) {
                    if (history) {
                        DragColumn(historycolumn2, historycolumn1);
                    }
                    if (future) {
                        DragColumn(historycolumn1, historycolumn2);
                    }
                }
                break;
            case 5: //modify entry
                // Undo puts valueold back, using the same range check as CancelAction.
                if (history) { //undo
                    owner.m_matrix.setValue(historyrow1, historycolumn1, valueold);
                    if ((valuenew.doubleValue() == owner.minimum) || (valuenew.doubleValue() == owner.maximum) ||
                        (valueold.doubleValue() < owner.minimum) || (valueold.doubleValue() > owner.maximum)) {
                        owner.calculateMinMaxIntervall();
                    }
                }
                // Redo applies valuenew again and checks the range with old and new swapped:
                // removing an old extreme, or adding a value outside the range, forces a
                // recompute.
                if (future) { //redo
                    owner.m_matrix.setValue(historyrow1, historycolumn1, valuenew);
                    if ((valueold.doubleValue() == owner.minimum) || (valueold.doubleValue() == owner.maximum) ||
                        (valuenew.doubleValue() < owner.minimum) || (valuenew.doubleValue() > owner.maximum)) {
                        owner.calculateMinMaxIntervall();
                    }
                }
                break;
            }
        }//end UndoRedoAction

        //Card 1
        public void layout1() {

            //Construct a new layout1
            exrowPanel.add(rilabel);
            // Fills the 2 x 3 grid row by row: label, row i field, up button, then label, row j
            // field, down button. These components are shared with other cards, so adding them
            // here removes them from whichever card held them before.
            exrowPanel.add(mposition);
            mposition.setToolTipText("current row i");
            up.setToolTipText("up");
            exrowPanel.add(up);
            exrowPanel.add(rjlabel);
            mtargetposition.setToolTipText("current row j");
            exrowPanel.add(mtargetposition);
            down.setToolTipText("down");
            exrowPanel.add(down);

            card[0].add(exrowPanel);
            // Takes the shared opPanel onto this card.
            card[0].add(opPanel);

            m_contentPane.add(frame);
            validate();
            // Refreshes enable states and field texts for the controls that were just placed.
            setMatrixEditorDisplay();
            setTextFields();
        }

        //Card 2
        public void layout2() {

            //layout card[1];
            moverowPanel.add(equalizer1);
            // Fills the 2 x 4 grid as: padding, label, row field, padding, then padding, up, down,
            // padding.
            moverowPanel.add(rilabel);
            mposition.setToolTipText("current row");
            moverowPanel.add(mposition);
            moverowPanel.add(equalizer2);
            moverowPanel.add(equalizer3);
            up.setToolTipText("up");
            moverowPanel.add(up);
            down.setToolTipText("down");
            moverowPanel.add(down);
            moverowPanel.add(equalizer4);

            card[1].add(moverowPanel);
            card[1].add(opPanel);

            m_contentPane.add(frame);
            validate();
            setMatrixEditorDisplay();
            setTextFields();
        }

        //Card 3
        public void layout3() {

            //layout excolPanel
            excolPanel.add(cklabel);
            // Column counterpart of layout1: label, column k field, previous button, then label,
            // column l field, next button.
            excolPanel.add(nposition);
            nposition.setToolTipText("current column k");
            prev.setToolTipText("previous");
            excolPanel.add(prev);
            excolPanel.add(cllabel);
            ntargetposition.setToolTipText("current column l");
            excolPanel.add(ntargetposition);
            next.setToolTipText("next");
            excolPanel.add(next);

            card[2].add(excolPanel);
            card[2].add(opPanel);

            m_contentPane.add(frame);
            validate();
            setMatrixEditorDisplay();
            setTextFields();
        }

        //Card 4
        public void layout4() {

            //layout movecolPanel;
            movecolPanel.add(equalizer1);
            // Column counterpart of layout2, with the previous and next buttons in place of up and
            // down.
            movecolPanel.add(cklabel);
            nposition.setToolTipText("current column");
            movecolPanel.add(nposition);
            movecolPanel.add(equalizer2);
            movecolPanel.add(equalizer3);
            prev.setToolTipText("previous");
            movecolPanel.add(prev);
            next.setToolTipText("next");
            movecolPanel.add(next);
            movecolPanel.add(equalizer4);

            card[3].add(movecolPanel);
            card[3].add(opPanel);

            m_contentPane.add(frame);
            validate();
            setMatrixEditorDisplay();
            setTextFields();
        }

        //Card 5
        public void layout5() {

            //entryPanel;
            entryPanel.add(rilabel);
            // Fills the 3 x 4 grid row by row: row label, row field, column label, column field;
            // value label, value field, padding, skip button; then previous, next, up, down.
            mposition.setToolTipText("current row");
            entryPanel.add(mposition);
            entryPanel.add(cklabel);
            nposition.setToolTipText("current column");
            entryPanel.add(nposition);
            entryPanel.add(valuelabel);
            value.setToolTipText("current value");
            entryPanel.add(value);
            entryPanel.add(equalizer1);
            nextentry.setToolTipText("skip to next entry");
            entryPanel.add(nextentry);
            prev.setToolTipText("previous");
            entryPanel.add(prev);
            next.setToolTipText("next");
            entryPanel.add(next);
            up.setToolTipText("up");
            entryPanel.add(up);
            down.setToolTipText("down");
            lay.setConstraints(down, constraints);
            entryPanel.add(down);

            card[4].add(entryPanel);
            card[4].add(opPanel);

            m_contentPane.add(frame);
            validate();
            setMatrixEditorDisplay();
            setTextFields();
        }
    }//end class MatrixEditor


    /**
     * Turns a press on the matrix window into a cell position, using the cell size and border from
     * the last paint.
     */
    static class MyMouseListener extends MouseAdapter {
        private transient int mousecolumn;
        private transient int mouserow;
        private MatrixWindow matrixW;
        private final MatrixToolWindow owner;

        public MyMouseListener(MatrixToolWindow mvw, MatrixWindow matrix) {
            //tool window
            owner = mvw;
            //MatrixWindow
            matrixW = matrix;
        }

        public void mousePressed(MouseEvent e) {

            // The listener stays on the window after the editor closes, so presses must be ignored
            // while no editor is open.
            if (!owner.m_matrixEditorActive) {
                return; // the editor is closed
            }
            matrixW.mouseX = e.getX();
            // Pixel to cell index by truncating division: with border 20 and cell width 50, x =
            // 125 gives (125 - 20) / 50 = 2.1, which becomes column 2.
            mousecolumn = (int)((float)(matrixW.mouseX - matrixW.border)/(float)(matrixW.rectangleWidth));
            if ((mousecolumn >= 0) && (mousecolumn < owner.m_matrix.columns)) {
                matrixW.mouseY = e.getY();
                mouserow = (int)((float)(matrixW.mouseY - matrixW.border)/(float)(matrixW.rectangleHeight));

                if ((mouserow >= 0) && (mouserow < owner.m_matrix.rows)) {

                    // In modes 2 and 4 a press during a selection drags the selected row or column
                    // to the clicked one before the cursor follows it. In mode 5 presses are
                    // ignored, so the entry being edited stays fixed. In modes 1 and 3 the press
                    // just moves the cursor to pick the target.
                    if (owner.m_elementSelected) {
                        switch (owner.m_editorMode) {
                        case 2: //drag row
                            owner.m_matrixEditor.DragRow(owner.m_currentrow, mouserow);
                            break;
                        case 4: //drag column
                            owner.m_matrixEditor.DragColumn(owner.m_currentcolumn, mousecolumn);
                            break;
                        case 5: //select entry
                            return;
                        }
                    }
                    // Both coordinates move together, and then the text fields and the frame are
                    // refreshed to match.
                    owner.m_currentcolumn = mousecolumn;
                    owner.m_currentrow = mouserow;
                    owner.m_matrixEditor.setTextFields();
                    owner.m_matrixWindow.repaint();
                }
            }
        }
     }

    /* Class ColorModeEditor:
     * Window (Editor) to create a new or edit an existing color mode.
     */
    static class ColorModeEditor extends ModuleWindow {

        //owning tool window
        final MatrixToolWindow owner;
        //JComponents
        transient JSlider slider;
        /**
         * The slider runs over the same 0..10000 scale as paintComponent. The point field starts
         * at the middle of the data range, matching slider value 5000: for min 2 and range 4 it
         * shows 4.0.
         */
        transient JTextField point;
        transient JTextField red;
        transient JTextField green;
        transient JTextField blue;
        private transient JTextField fileName;
        private transient JButton addPoint;
        private transient JButton colorChooser;
        private transient JButton removePoint;
        transient JButton savePoint;
        private transient JButton cancel;
        transient JList newlist;
        transient DefaultListModel listenModel;
        //to check if max/min SamplingPoints are set
        transient boolean isMin;
        /**
         * A point is needed at slider 0 and at 10000 before Save is enabled, so a saved mode
         * covers the whole scale. An existing mode is taken as already having both.
         */
        transient boolean isMax;

        public void moduleChanged(ModuleChangeEvent me) {}

        public ColorModeEditor(MatrixToolWindow mvw, String title, MatrixTool mvInt, Rectangle bounds, ModuleWindowContainer mwcInt) {

            super(title, mvInt, bounds, mwcInt);

            //put this ColorModeEditor in owner's environment
            owner = mvw;

            isMin = false;
            isMax = false;

            //Panels
            JPanel northPanel = new JPanel(new GridLayout(1, 2, 10, 10));
            northPanel.add(new JLabel("Color Mode Name:"));
            northPanel.add(fileName = new JTextField());
            m_contentPane.add(northPanel, BorderLayout.NORTH);

            // An existing mode keeps its file name, so saving it overwrites the same .cm file.
            fileName.setEditable(owner.m_newColorMode);

            JPanel centerPanel = new JPanel(new GridLayout(2, 1, 5, 5));
            JPanel centerPanelUp = new JPanel(new BorderLayout());
            JPanel panel1 = new JPanel(new GridLayout(1, 2, 5, 5));
            JPanel panel2 = new JPanel(new GridLayout(2, 1, 5, 5));
            panel1.add(new JLabel("Sampling Point:"));
            panel1.add(point = new JTextField());
            point.setText("" + (owner.minimum + owner.intervall / 2));
            panel2.add(panel1);
            panel2.add(slider = new JSlider());
            // The JSlider minimum defaults to 0, so its range matches the 0..10000 sampling scale.
            slider.setMaximum(10000);
            slider.setValue(5000);
            centerPanelUp.add(panel2, BorderLayout.NORTH);
            panel1 = new JPanel(new GridLayout(3, 2, 5, 5));
            panel1.add(new JLabel("Red (0 - 255):", SwingConstants.RIGHT));
            panel1.add(red = new JTextField());
            panel1.add(new JLabel("Green (0 - 255):", SwingConstants.RIGHT));
            panel1.add(green = new JTextField());
            panel1.add(new JLabel("Blue (0 - 255):", SwingConstants.RIGHT));
            panel1.add(blue = new JTextField());
            centerPanelUp.add(panel1, BorderLayout.CENTER);
            panel1 = new JPanel(new GridLayout(1, 2, 5, 5));
            panel1.add(colorChooser = new JButton("ColorChooser ..."));
            panel1.add(addPoint = new JButton("Add"));
            centerPanelUp.add(panel1, BorderLayout.SOUTH);
            centerPanelUp.setBorder(new TitledBorder("Sampling Point Definition"));

            centerPanel.add(centerPanelUp);
            JPanel centerPanelDown = new JPanel(new BorderLayout());

            listenModel = new DefaultListModel();
            newlist = new JList(listenModel);
            JScrollPane pane = new JScrollPane(newlist);

            centerPanelDown.add(pane, BorderLayout.CENTER);
            centerPanelDown.add(removePoint = new JButton("Remove"), BorderLayout.SOUTH);
            centerPanelDown.setBorder(new TitledBorder("Sampling Points"));
            centerPanel.add(centerPanelDown);
            m_contentPane.add(centerPanel, BorderLayout.CENTER);

            JPanel southPanel = new JPanel(new GridLayout(1, 2, 5, 5));
            southPanel.add(savePoint = new JButton("Save"));
            southPanel.add(cancel = new JButton("Cancel"));
            m_contentPane.add(southPanel, BorderLayout.SOUTH);

            // Editing shows the loaded points in their stored order, which addSamplingPoint keeps
            // sorted.
            if (!owner.m_newColorMode) {
                for (int i = 0; i < owner.m_samplingPoints.length; i++) {
                    listenModel.addElement(owner.m_samplingPoints[i]);

                }
                fileName.setText(owner.m_colorModeName);
                isMin = true;
                isMax = true;
            }
            // For a new mode Save starts disabled, because neither end point exists yet.
            savePoint.setEnabled(isMin && isMax);
            validate();

            savePoint.addActionListener(new MatrixToolWindowClosure21(this, mwcInt));

            cancel.addActionListener(new MatrixToolWindowClosure22(this, mwcInt));

            removePoint.addActionListener(new MatrixToolWindowClosure23(this));

            colorChooser.addActionListener(new MatrixToolWindowClosure24(this));

            addPoint.addActionListener(new MatrixToolWindowClosure25(this));

            slider.addChangeListener(new MatrixToolWindowClosure26(this));

            point.addActionListener(new MatrixToolWindowClosure27(this));
            }

        // Adds sampling point to liste
        final void addSamplingPoint() {
            int tempred;
            int tempgreen;
            int tempblue;
            try {
                // Any text that is not an integer makes the method return without adding a point
                // or showing a message.
                tempred = Integer.parseInt(red.getText());
                tempgreen = Integer.parseInt(green.getText());
                tempblue = Integer.parseInt(blue.getText());
            } catch (Exception e) {
                return;
            }
            // Each channel must lie within 0..255, the range the Color constructor accepts in
            // paintComponent.
            if ((tempred < 0) || (tempred > 255)) {
                return;
            }
            if ((tempgreen < 0) || (tempgreen > 255)) {
                return;
            }
            if ((tempblue < 0) || (tempblue > 255)) {
                return;
            }

            // The position comes from the slider, not from the text in the point field.
            int temppoint = slider.getValue();
            if (temppoint == 0) {
                isMin = true;
            }
            if (temppoint == 10000) {
                isMax = true;
            }

            SamplingPoint newSamplingPoint = new SamplingPoint(temppoint, tempred, tempgreen, tempblue);
            int index = 0;
            // Insertion search keeps the list ascending by compareTo; an element that compares
            // equal goes in front of the existing one. With points at 0, 5000 and 10000, a new
            // point at 2500 stops at index 1.
            while ((index < listenModel.getSize()) && (newSamplingPoint.compareTo(listenModel.get(index)) > 0)) {
                index++;
            }
            listenModel.insertElementAt(newSamplingPoint, index);
            // Only the color fields are cleared; the slider keeps its position for the next point.
            red.setText("");
            green.setText("");
            blue.setText("");
            savePoint.setEnabled(isMin && isMax);
        }


       //Save color mode values to .cm file

        final boolean saveColorMode() {

            // Copies the list into a typed array in display order, which is the sorted order
            // paintComponent relies on.
            Object[] array = listenModel.toArray();
            SamplingPoint[] SamplingPointArray = new SamplingPoint[array.length];
            for (int i = 0; i < array.length; i++) {
                SamplingPointArray[i] = (SamplingPoint)array[i];
            }

                String name;

                // An empty name is rejected before any file is touched.
                if ((name = fileName.getText()).equals("")) {
                    JOptionPane.showMessageDialog(null, "No File Name!", "Save", JOptionPane.ERROR_MESSAGE);

                    return false;
                }

                File file = new File("." + File.separator + "colorModes" + File.separator + name + ".cm");
                // An existing file blocks only a new mode; when editing, the same file is
                // overwritten on purpose.
                if (file.exists()) {
                    if (owner.m_newColorMode) {
                        JOptionPane.showMessageDialog(null, "File already exists!", "Save", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }

                // Writes the whole array as one object, which loadColorMode reads back and checks
                // with instanceof.
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                    out.writeObject(SamplingPointArray);
                }
                catch (IOException e) {
                    System.out.println(e);
                    JOptionPane.showMessageDialog(null, "Error occured while saving file!", "Save", JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                // The owner takes the new points only after the write succeeds, so a failed save
                // leaves the current mode unchanged.
                owner.m_colorModeName = name;
                owner.m_samplingPoints = SamplingPointArray;
                if (owner.m_newColorMode) {
                    // Only new names are added to the combo box; an edited mode is already listed.
                    owner.ComboBoxColorMode.addItem(name);
                }
                // If the selection changes, selecting the name fires the combo box's action
                // listener.
                owner.ComboBoxColorMode.setSelectedItem(name);
                owner.m_colorModeEditable = true;
                // Marks the mode editable and refreshes the buttons; returning true reports a
                // successful save.
                owner.setMatrixToolDisplay();
                return true;
            }

    }

    /* Class MatrixWindow:
     * Window to visualize the matrix. The colors are choosen after the
     * current selcted color mode.
     */
    static class MatrixWindow extends ModuleWindow {

        //owning tool window
        private final MatrixToolWindow owner;

        //rectangle height/width, border of frame
        private transient int panelHeight, panelWidth;
        /**
         * Recomputed on every colored paint and read by MyMouseListener, so clicks are mapped with
         * the sizes from the most recent paint.
         */
        private transient int border, rectangleHeight, rectangleWidth;
        //mouse coordinates:
        private transient int mouseX, mouseY;

        //constructor
        public MatrixWindow(MatrixToolWindow mvw, String title, MatrixTool mvInt, Rectangle bounds, ModuleWindowContainer mwcInt) {
            super(title, mvInt, bounds, mwcInt);
            //put this MatrixWindow in owner's environment
            owner = mvw;
            // Fixed 20-pixel margin on every side of the grid, also used for the click mapping.
            border = 20;
        }

        public void moduleChanged(ModuleChangeEvent me) {}

        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            if (owner.m_matrixVisable) {
                panelHeight = getSize().height;
                panelWidth = getSize().width;

                // Cell size is the inner size divided by the count, rounded: a height of 255 with
                // 4 rows gives (255 - 40) / 4 = 53.75, which rounds to 54.
                rectangleHeight = Math.round((panelHeight-2*border)/(float)owner.m_matrix.rows);
                rectangleWidth = Math.round((panelWidth-2*border)/(float)owner.m_matrix.columns);

                for (int i = 0; i < owner.m_matrix.rows; i++) {
                    for (int j = 0; j < owner.m_matrix.columns; j++) {
                        // Scales the entry to the 0..10000 sampling scale using the cached min and
                        // range.
                        double value = (owner.m_matrix.getValue(i, j).doubleValue() - owner.minimum) / owner.intervall * 10000;
                        // The loop below stops at the first index from 1 onward whose point
                        // exceeds the value, capped at the last index, so the value lies between
                        // points oberGrenze - 1 and oberGrenze. It reads index 1, so the mode
                        // needs at least two points.
                        int oberGrenze;
                        //rechteckkoordinaten: x=j*rectangleWidth+border, y=i*rectangleHeight+border
                        for (oberGrenze = 1; ((oberGrenze < owner.m_samplingPoints.length - 1) &&
                            (value >= owner.m_samplingPoints[oberGrenze].point)); oberGrenze++);
                        // Linear position inside the segment. With points 0 black, 5000 (255,0,0)
                        // and 10000 white, a value of 7500 gives oberGrenze 2 and factor 0.5,
                        // which yields R 255, G 127 and B 127 after truncation.
                        double factor = ((value - owner.m_samplingPoints[oberGrenze - 1].point) /
                                          (owner.m_samplingPoints[oberGrenze].point - owner.m_samplingPoints[oberGrenze - 1].point));
                        int colorR = (int)(factor * owner.m_samplingPoints[oberGrenze].R +
                                            (1 - factor) * owner.m_samplingPoints[oberGrenze - 1].R);
                        int colorG = (int)(factor * owner.m_samplingPoints[oberGrenze].G +
                                            (1 - factor) * owner.m_samplingPoints[oberGrenze - 1].G);
                        int colorB = (int)(factor * owner.m_samplingPoints[oberGrenze].B +
                                       (1 - factor) * owner.m_samplingPoints[oberGrenze - 1].B);
                        // While the editor is open each cell is drawn one pixel smaller, leaving
                        // gaps that act as grid lines.
                        int editorFactor;
                        if (owner.m_matrixEditorActive) {
                            editorFactor = 1;
                        }
                        else {
                            editorFactor = 0;
                        }
                        g.setColor(new Color(colorR, colorG, colorB));
                        g.fillRect(border + j * rectangleWidth, border + i * rectangleHeight, rectangleWidth - 1 * editorFactor, rectangleHeight - 1 * editorFactor);
                    }
                }
            }

            //Frames for MatrixEditor
            if (owner.m_matrixEditorActive) {
                // Red marks an active selection and blue marks the plain cursor.
                if (owner.m_elementSelected) {
                    g.setColor(Color.red);
                } else {
                    g.setColor(Color.blue);
                }
                if (getMouseListeners().length == 0) { // once, not on every paint
                    MouseListener m1;
                    m1 = new MyMouseListener(owner, this);
                    this.addMouseListener(m1); //needed for 'drag row'/'drag column'/'select entry'
                }

                // Modes 1 and 3 fall through: during a selection they first frame the source row
                // or column at historyrow1 or historycolumn1, then the case below frames the
                // cursor, which is the target. Mode 5 frames a single cell.
                switch (owner.m_editorMode) {
                case 1://current row (from) +next row (to)
                    if (owner.m_elementSelected) {
                        g.drawRect(border - 1,
                            owner.m_matrixEditor.historyrow1 * rectangleHeight + border - 1,
                            owner.m_matrix.columns * rectangleWidth,
                            rectangleHeight);
                    }
                case 2: //current row
                    g.drawRect(border - 1,
                        owner.m_currentrow * rectangleHeight + border - 1,
                        owner.m_matrix.columns * rectangleWidth,
                        rectangleHeight);
                    break;
                case 3: //current column (from) +next column (to)
                    if (owner.m_elementSelected) {
                        g.drawRect(owner.m_matrixEditor.historycolumn1 * rectangleWidth + border - 1,
                            border - 1,
                            rectangleWidth,
                            owner.m_matrix.rows * rectangleHeight);
                    }
                case 4: //current column
                    g.drawRect(owner.m_currentcolumn * rectangleWidth + border - 1,
                        border - 1,
                        rectangleWidth,
                        owner.m_matrix.rows * rectangleHeight);
                    break;
                case 5:
                    g.drawRect(owner.m_currentcolumn * rectangleWidth + border - 1,
                        owner.m_currentrow * rectangleHeight + border - 1,
                        rectangleWidth,
                        rectangleHeight);
                    break;
                }
            }
        }

    }

    // -------------------------------------------------------------------------
    // This method is performed on the changeEvent
    // -------------------------------------------------------------------------

    public void moduleChanged(ModuleChangeEvent me) {
        // Recomputes the range because the cached min, max and range belong to the previous
        // matrix.
        m_matrix = (ZalviVikMatrix)m_dataModule.getData(); // Reset Data puts another matrix in place
        calculateMinMaxIntervall();
        m_matrixWindow.repaint();
        invalidate();
        repaint();
    }


    // -------------------------------------------------------------------------
    // This method is performed on the closeEvent
    // -------------------------------------------------------------------------

    public void onClose() {
        // Closing the tool window also removes its helper windows.
        discardWindows();
    }

    /**
     * The display window is removed whenever it exists, since instanceof is false for null; each
     * editor is removed only while its active flag says it is open.
     */
    public void discardWindows() {

        if (m_matrixWindow instanceof MatrixWindow) {
            getModule().getModuleManager().getModuleWindowContainer().removeModuleWindow(m_matrixWindow);
        }

        if (m_matrixEditorActive) {
            getModule().getModuleManager().getModuleWindowContainer().removeModuleWindow(m_matrixEditor);
        }
        if (m_colorModeEditorActive) {
            getModule().getModuleManager().getModuleWindowContainer().removeModuleWindow(m_colorModeEditor);
        }
    }

};

//end class Matrixtoolwindow
