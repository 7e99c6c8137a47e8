package zalvivik.components;

import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

/**
 *  Class for showing a slider with predefined properties.
 */
public class Slider extends JSlider
{
	
    // Create a slider with the data arguments
    public Slider(int min, int max, int value, ChangeListener changed)
    {
		super(min, max, value);
        addChangeListener(changed);
        
        //Set spacing of major and minor tick marks.
        setMajorTickSpacing((max - min) / 2);
        setMinorTickSpacing((max - min) / 4);
		
        //Turn on ticks
        setPaintTicks(true);
    }

}
