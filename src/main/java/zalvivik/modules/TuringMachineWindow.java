/*
 * Algorithm window for a Turing machine that adds a label showing the machine's last command and
 * refreshes it after the base class handles each module change.
 */
package zalvivik.modules;

import java.awt.Rectangle;

import javax.swing.JLabel;

import zalvivik.graphics.AlgorithmWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.ModuleChangeEvent;

public class TuringMachineWindow extends AlgorithmWindow {

    private transient JLabel m_commandTesterLabel;
    private transient TuringMachine m_turingMachine;

    public TuringMachineWindow(String s,
			       TuringMachine tm,
			       Rectangle bounds,
			       ModuleWindowContainer mwc) {
	super(s, tm, bounds, mwc);

        m_turingMachine = tm;

	m_commandTesterLabel =
	    new JLabel("last command: " + m_turingMachine.getLastCommand());
	m_contentPane.add(m_commandTesterLabel);

	// Revalidates so the container lays out the newly added label.
	revalidate();
    }

    public void moduleChanged(ModuleChangeEvent cEvt) {
	super.moduleChanged(cEvt);
	m_commandTesterLabel.setText("last Command: " + m_turingMachine.getLastCommand());

	invalidate();
	repaint();
    }


}
