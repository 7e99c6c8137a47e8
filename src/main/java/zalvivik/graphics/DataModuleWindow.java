/*
 * Shows a data module in a window with a label naming the type of its data, a button that prints
 * the data, and a Data menu on the shared menu bar while the window has focus. Each menu action
 * holds the window and works on its data module: creating data through a class-type dialog,
 * importing a file through a converter, loading, saving, resetting and opening a viewer. Change
 * events from the module come back through moduleChanged, which recomputes the label. Each focus
 * gain rebuilds the menu with fresh actions, and focus loss removes that same instance.
 */
package zalvivik.graphics;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import zalvivik.basics.Converter;
import zalvivik.basics.DataModule;
import zalvivik.components.ClassTypeDialog;
import zalvivik.components.OpenViewerDialog;
import zalvivik.types.ModuleChangeEvent;

public class DataModuleWindow extends ModuleWindow implements ActionListener
{

    private transient JLabel m_classLabel;
    /**
     * The same object as the module passed to the superclass, kept with its DataModule type so the
     * actions can call its data methods without a cast.
     */
    private transient DataModule m_dataModule;

    /**
     * The icons are loaded once, shared by every window, from paths relative to the working
     * directory.
     */
    private static ImageIcon s_newIcon = new ImageIcon("images/new.gif");
    private static ImageIcon s_openIcon = new ImageIcon("images/open.gif");
    private static ImageIcon s_saveIcon = new ImageIcon("images/save.gif");

    /**
     * Holds the menu added by the latest onFocusGained, so onFocusLost removes that exact
     * instance.
     */
    private JMenu m_mnuData;

    
    public DataModuleWindow(String name, DataModule dm, Rectangle bounds, ModuleWindowContainer mwc)
    {
        super(name, dm, bounds, mwc);

        m_dataModule = dm;

        JMenuBar mnuBar = new JMenuBar();
        m_contentPane.setLayout(new BorderLayout());
        m_contentPane.add(mnuBar, BorderLayout.NORTH);

        m_classLabel = new JLabel("(The module does not contain data.)");

        // The label starts with the no-data text and names the data class only when the module
        // already holds data.
        if (m_dataModule.getData() != null)
        {
            m_classLabel.setText("Datatype: " + m_dataModule.getDataClass());
        }
        m_contentPane.add(m_classLabel, BorderLayout.CENTER);

        JButton systemOutButton = new JButton("System.out");
        systemOutButton.addActionListener(this);
        m_contentPane.add(systemOutButton, BorderLayout.SOUTH);

        mnuBar.invalidate();
        revalidate();
        repaint();
    }


    public void onClose()
    {

    }


    public void onFocusGained()
    {
        // New action objects and a new menu are made on every focus gain; separators group
        // creating, importing, loading and saving, viewing, and resetting.
        NewDataAction newDataAction = new NewDataAction(this);
        ImportDataAction importDataAction = new ImportDataAction(this);
        OpenDataAction openDataAction = new OpenDataAction(this);
        SaveDataAction saveDataAction = new SaveDataAction(this);
        OpenViewerAction openViewerAction = new OpenViewerAction(this);
        ResetDataAction resetDataAction = new ResetDataAction(this);

        m_mnuData = new JMenu("Data");
        m_mnuData.add(newDataAction);
        m_mnuData.addSeparator();
        m_mnuData.add(importDataAction);
        m_mnuData.addSeparator();
        m_mnuData.add(openDataAction);
        m_mnuData.add(saveDataAction);
        m_mnuData.addSeparator();
        m_mnuData.add(openViewerAction);
        m_mnuData.addSeparator();
        m_mnuData.add(resetDataAction);

        getModule().getModuleManager().getMenuBarContainer().addMenu(m_mnuData);
    }


    public void onFocusLost()
    {
        getModule().getModuleManager().getMenuBarContainer().removeMenu(m_mnuData);
    }


    /**
     * Only the System.out button registers this window as a listener, so every event that arrives
     * here prints the module's data.
     */
    public void actionPerformed(ActionEvent evt)
    {
        m_dataModule.printData();
    }


    /**
     * Ignores what the event reports and rebuilds the label from the module's current data, so any
     * kind of change keeps it correct.
     */
    public void moduleChanged(ModuleChangeEvent cEvt)
    {
  
        if (m_dataModule.getData() != null)
            m_classLabel.setText("Data type: " + m_dataModule.getDataClass());
        else
            m_classLabel.setText("(The module contains no data.)");

        revalidate();
        repaint();
    }

    /**
     * Each action is a static nested class that holds its window explicitly, and reaches the
     * window's private data module and content pane through it.
     */
    static class NewDataAction extends AbstractAction
    {

        private final DataModuleWindow window;


        public NewDataAction(DataModuleWindow window)
        {
            super("New Data ...", DataModuleWindow.s_newIcon);
            this.window = window;
        }


        public void actionPerformed(ActionEvent evt)
        {
            // The dialog receives the data module; the action keeps no reference to it and does
            // nothing more.
            new ClassTypeDialog(window.m_dataModule);
        }

    }

    static class ImportDataAction extends AbstractAction
    {

        final DataModuleWindow window;


        public ImportDataAction(DataModuleWindow window)
        {
            super("Import data...");
            this.window = window;
        }


        /**
         * Imports in two stages: first it tries a converter named on the data file's first line,
         * then, if that yields no data, it asks the user for a converter class file and runs that
         * converter on the same data file. On success, either stage sets the module's string to
         * the file name and its data to the converted object.
         */
        public void actionPerformed(ActionEvent evt)
        {
            // This panel and text field are reused by the converter prompt further down, which
            // clears the panel and refills it.
            final JPanel myPanel = new JPanel();
            myPanel.add(new JLabel("Source file: "));
            final JTextField myFile = new JTextField(30);
            myPanel.add(myFile);

            JButton chooseFileButton = new JButton("Choose File...");

            chooseFileButton.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    JFileChooser d = new JFileChooser();
                    d.setCurrentDirectory(new File("." + File.separator + "import"));
                    d.setMultiSelectionEnabled(false);

                    int result = d.showOpenDialog(window.m_contentPane);

                    if (result == JFileChooser.CANCEL_OPTION)
                        return;
                    if (d.getSelectedFile() != null)
                    {
                        File f = d.getSelectedFile();

                        myFile.setText(f.getAbsolutePath());
                        myFile.invalidate();
                        myPanel.revalidate();
                        return;
                    }
                }

            });

            myPanel.add(chooseFileButton);

            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(new File("." + File.separator + "import"));
            chooser.setMultiSelectionEnabled(false);

            File f = null;

            // Any result other than approval leaves f null, which is then reported as a missing
            // file.
            if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
                f = chooser.getSelectedFile();

            if (f == null || !f.exists())
            {
                JOptionPane.showMessageDialog(null, "File does not exist!", "New data...", JOptionPane.ERROR_MESSAGE);
                return;
            }

            String line = null;

            try
            {

                // Only the first line is needed, so the reader is closed right after that line is
                // read.
                BufferedReader in = new BufferedReader(new FileReader(f));

                line = in.readLine();

                in.close();
            } catch (IOException e)
            {
                System.err.println(e);
                JOptionPane.showMessageDialog(null, "Error while reading file " + f.getAbsolutePath() + "."
                        , "New data...", JOptionPane.ERROR_MESSAGE);

                return;
            }

            // readLine returns null only for a file with no content; an empty first line is an
            // empty string and goes on to the converter prompt.
            if (line == null)
            {
                JOptionPane.showMessageDialog(null, "File is empty!", "New data...", JOptionPane.ERROR_MESSAGE);

                return;
            }

            // a first line "!<class name>" names the converter to use
            if (line.startsWith("!"))
            {
                // Removing the marker turns, for example, a first line of !a.b.Reader into the
                // class name a.b.Reader.
                line = line.substring("!".length());

                Converter converter = null;

                try
                {
                    // The class must be visible to the system class loader and have an accessible
                    // no-argument constructor; a failure to load or instantiate, or a class that
                    // is not a Converter, is only logged and leaves converter null.
                    Class c = ClassLoader.getSystemClassLoader().loadClass(line);

                    Object o = c.newInstance();
                    if (o instanceof Converter)
                        converter = (Converter) o;
                } catch (Exception e)
                {
                    System.err.println(e);
                }

                // A null converter, or a null result from getData (reported first with an error
                // message), falls through to the manual converter prompt below.
                if (converter != null)
                {
                    Object converterObject = converter.getData(f);

                    if (converterObject != null)
                    {
                        window.m_dataModule.setString(f.getName());
                        window.m_dataModule.setNewData(converterObject);
                        return;
                    }

                    JOptionPane.showMessageDialog(null, "Automatic conversion failed!", "New data...",
                            JOptionPane.ERROR_MESSAGE);
                }
            }

            JOptionPane.showMessageDialog(null, "You have to select the class file of"
                    + " an apropiate converter!", "New data...", JOptionPane.PLAIN_MESSAGE);

            // The shared panel is emptied and refilled so that the confirm dialog shows only the
            // converter file field and its chooser button.
            myPanel.removeAll();
            myPanel.add(new JLabel("Converter class file: "));
            myFile.setText("");
            myPanel.add(myFile);

            chooseFileButton = new JButton("Choose file...");

            chooseFileButton.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    // This chooser starts in ./zalvivik/converter relative to the working
                    // directory and only fills the text field; the file is taken from the field
                    // once OK is pressed.
                    JFileChooser d = new JFileChooser();
                    d.setCurrentDirectory(new File("." + File.separator + "zalvivik" + File.separator + "converter"));
                    d.setMultiSelectionEnabled(false);

                    int result = d.showOpenDialog(window.m_contentPane);

                    if (result == JFileChooser.CANCEL_OPTION)
                       
                        return;

                    File ff = d.getSelectedFile();

                    myFile.setText(ff.getAbsolutePath());
                    myFile.invalidate();
                    myPanel.revalidate();
                }

            });

            myPanel.add(chooseFileButton);

            File converterFile = null;

            // Any answer other than OK, including closing the dialog, ends the import without a
            // message.
            if (JOptionPane.showConfirmDialog(null, myPanel, "New data...", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)

                return;

            converterFile = new File(myFile.getText());

            if (converterFile == null || !converterFile.exists())
            {
                JOptionPane.showMessageDialog(null, "File does not exist!", "New data...", JOptionPane.ERROR_MESSAGE);

                return;
            }

            // The absolute path becomes a class name: for /work/zalvivik/converter/Foo.class,
            // dropping the six-character .class suffix and everything up to the last zalvivik
            // leaves /converter/Foo, the prefix gives zalvivik/converter/Foo, and replacing
            // separators gives zalvivik.converter.Foo.
            line = converterFile.getAbsolutePath();

            if (line.endsWith(".class"))
                line = line.substring(0, line.length() - 6);

            // keep only the part of the path after the last "zalvivik"
            while (line.indexOf("zalvivik") >= 0)
                line = line.substring(line.indexOf("zalvivik") + 8);

            line = "zalvivik" + line;

            line = line.replace(File.separatorChar, '.');

            Converter converter2 = null;

            try
            {
                Class c2 = ClassLoader.getSystemClassLoader().loadClass(line);

                Object o2 = c2.newInstance();
                if (o2 instanceof Converter)
                    converter2 = (Converter) o2;
            } catch (Exception e)
            {
                System.err.println(e);
            }

            if (converter2 != null)
            {

                // The chosen converter reads the original data file f, not the class file.
                Object converterObject2 = converter2.getData(f);

                if (converterObject2 != null)
                {
                    window.m_dataModule.setString(f.getName());
                    window.m_dataModule.setNewData(converterObject2);
                    return;
                }
            }

            // Reached when the class cannot be loaded or instantiated, is not a Converter, or
            // returns null from getData.
            JOptionPane.showMessageDialog(null, "Convertion failed!", "New data...", JOptionPane.ERROR_MESSAGE);
        }

    }

    static class OpenDataAction extends AbstractAction
    {

        private final DataModuleWindow window;


        public OpenDataAction(DataModuleWindow window)
        {
            super("Open data...", DataModuleWindow.s_openIcon);
            this.window = window;
        }


        public void actionPerformed(ActionEvent evt)
        {
            JFileChooser d = new JFileChooser();
            d.setCurrentDirectory(new File("." + File.separator + "data"));
            d.setMultiSelectionEnabled(false);

            // Only an explicit cancel returns early; any other result passes the selected file to
            // loadData, and a false return from it is reported.
            int result = d.showOpenDialog(window.m_contentPane);

            if (result == JFileChooser.CANCEL_OPTION)
            {
                return;
            }

            if (!window.m_dataModule.loadData(d.getSelectedFile()))
                JOptionPane.showMessageDialog(null, "File could not be opened!", "Open data...", JOptionPane.ERROR_MESSAGE
                        );
        }

    }

    static class ResetDataAction extends AbstractAction
    {

        private final DataModuleWindow window;


        public ResetDataAction(DataModuleWindow window)
        {
            super("Reset Data", DataModuleWindow.s_openIcon);
            this.window = window;
        }


        public void actionPerformed(ActionEvent evt)
        {
            window.m_dataModule.reset();
        }

    }

    static class SaveDataAction extends AbstractAction
    {

        private final DataModuleWindow window;


        public SaveDataAction(DataModuleWindow window)
        {
            super("Save data as...", DataModuleWindow.s_saveIcon);
            this.window = window;
        }


        public void actionPerformed(ActionEvent evt)
        {
            // Checked before the dialog so that the user is not asked for a file when there is
            // nothing to save.
            if (window.m_dataModule.getData() == null)
            {
                JOptionPane.showMessageDialog(null, "The module does not contain data to be saved!", "Save data as...",
                        JOptionPane.ERROR_MESSAGE);

                return;
            }

            JFileChooser d = new JFileChooser();
            d.setCurrentDirectory(new File("." + File.separator + "data"));
            d.setMultiSelectionEnabled(false);

            int result = d.showSaveDialog(window.m_contentPane);

            if (result == JFileChooser.CANCEL_OPTION)
            {
                return;
            }

            // Only a false return from saveData is reported as a failure; the chooser result is
            // checked for nothing but cancel.
            if (!window.m_dataModule.saveData(d.getSelectedFile()))
                JOptionPane.showMessageDialog(null, "Data could not be saved!", "Save data as...", JOptionPane.ERROR_MESSAGE
                        );
        }

    }

    static class OpenViewerAction extends AbstractAction
    {

        private final DataModuleWindow window;


        public OpenViewerAction(DataModuleWindow window)
        {
            super("Open Viewer Module ...");
            this.window = window;
        }


        public void actionPerformed(ActionEvent evt)
        {
            // The viewer dialog receives the window's module cast to DataModule and is shown at
            // once.
            OpenViewerDialog ovd = new OpenViewerDialog((DataModule) window.getModule());
            ovd.show();
        }

    }

}
