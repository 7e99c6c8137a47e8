package zalvivik.modules;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import zalvivik.basics.Algorithm;
import zalvivik.graphics.ModuleWindow;
import zalvivik.graphics.ModuleWindowContainer;
import zalvivik.types.ModuleChangeEvent;

/**
 * Offers the algorithms in a combo box and draws one bar per primitive operation once an algorithm
 * is chosen.
 */
public class PrimitiveStatisticsWindow extends ModuleWindow implements ActionListener {

    transient private PrimitiveStatistics m_primitiveStatistics;
    private transient Charts m_charts;
    private transient JComboBox m_moduleChooser;

    public PrimitiveStatisticsWindow(String s, PrimitiveStatistics ps, Rectangle r, ModuleWindowContainer mwc) {
        super(s, ps, r, mwc);
        m_primitiveStatistics = ps;
        // No chart exists until a selection is made, because the chart reads statistics about the
        // chosen algorithm.
        m_charts = null;

        //create a combobox containig all algorithms and add it to the window
        Vector m = m_primitiveStatistics.getModuleManager().getModules();
        // Only Algorithm modules are offered. The list is taken once here, so modules added later
        // do not appear.
        Vector a = new Vector();
        for(Enumeration e = m.elements(); e.hasMoreElements();){
            Object o = e.nextElement();
            if(o instanceof Algorithm){
                a.add(o);
            }
        }
        m_moduleChooser = new JComboBox(a);
        m_moduleChooser.addActionListener(this);
        m_contentPane.add(m_moduleChooser, BorderLayout.NORTH);
        revalidate();
        repaint();
    }

    public void moduleChanged(ModuleChangeEvent cEvt) {
        if(m_charts != null){
            m_charts.repaint();
        }
    }

    private static class Charts extends JPanel {

        // attributes

		private final PrimitiveStatisticsWindow window;
		
        private Font f;
        private FontMetrics fm;

        private Color standardColor;  // color of the component when paintComponent was called
        private Color barColor; // color for the bars in the charts
        private Color barTextColor; // color for the numbers in a bar

        private Dimension dimension; // size of this component
        private int panelHeight;    // height of this component
        private int panelWidth;     // width of this component

        private int scaleOffset;    // offset of the scale from the left border
        private int descriptionOffset;  // amount of vertical space beetween the bars and texts on the top and button of this component
        private int gap;    // amount of horizontal space

        private int max;    // the maximum value which can be displayed in the charts
        private int base10; // if max is a power of 10 it has a decimal base10 representation of 1000, but
                            // mostly max = counter * 10^x with counter <> 1, so to display max i also need a
                            // deviser base10 to avoid scales like (for counter = 1): ... , 2400, 2500, ... or
                            // (for counter = 2): ..., 4692, 9384, ...

        // constructor

        public Charts(PrimitiveStatisticsWindow window) {
			this.window = window;
            f = new Font("SansSerif", Font.PLAIN, 10);


            barColor = new Color(0,128,0);
            barTextColor = new Color(255, 255, 255);


            scaleOffset = 30;
            descriptionOffset = 20;
            gap = 5;


            dimension = this.getSize(new Dimension());
        }


        // methods

        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            init(g);

            // describe the diagramm with the name of the algorithm
            g.drawString(window.m_primitiveStatistics.getAlgorithmName(), panelWidth/2, descriptionOffset/2);

            drawScale(g);
            drawBars(g);
        }

        private void init(Graphics g){
            standardColor = g.getColor();
            g.setFont(f);
            fm = g.getFontMetrics(f);

            // describe the panel size
            dimension = this.getSize(dimension);
            panelHeight = dimension.height;
            panelWidth = dimension.width;

            // find the maximum value which can be displayed in the charts
            int myMax = window.m_primitiveStatistics.getMax();
            // size ends as the number of decimal digits of the largest counter, and myMax ends as
            // its leading digit.
            int size = 1;   // size represent the size of max in a decimal system
            while((myMax/10) > 0){
                myMax = myMax/10;
                size++;
            }

            // calculate the base 10 which must be added to size
            int myBase10 = 1;
            for(int i=1; i<size; i++){
                myBase10 *= 10;
            }
            base10 = myBase10;

            // Example: a largest counter of 347 gives size 3, leading digit 3, base10 100 and max
            // 400. A counter of 0 gives max 1. max is always above the largest counter and never
            // 0, so getY never divides by zero.
            max = (myMax+1)*myBase10; // this is the maximum value displayed in the charts
        }

        private void drawScale(Graphics g){
            // draw the coordinate
            Polygon s = new Polygon();
            // Arrowhead at the top of the axis.
            s.addPoint(scaleOffset-3,8);
            s.addPoint(scaleOffset-6,20);
            s.addPoint(scaleOffset,20);
            g.fillPolygon(s);
            g.drawLine(scaleOffset-3, descriptionOffset-4, scaleOffset-3, panelHeight-descriptionOffset);

            // mark the coordinate
            // start at max to have gap under the description of the barcharts
            // around the charts has the same gap as under the names of the bars
            for(int i=max; i>=0; i-=base10){
                int y = getY(i);
                g.drawLine(scaleOffset-6, y, scaleOffset, y);
                // draw the numbers
                int x = scaleOffset-6-fm.stringWidth(""+i);
                // Labels wider than the scale offset are clamped to the left edge.
                if(x<0){
                    x=0;
                }
                g.drawString(""+i, x, y);
            }
        }

        private void drawBars(Graphics g){
            int n = window.m_primitiveStatistics.getNumberOfCommands();
            // The width right of the scale is split evenly among the bars. Each bar is drawn gap
            // pixels narrower so that neighbours stay apart.
            int barWidth = (panelWidth-scaleOffset-gap)/n;
            int x = scaleOffset+gap;
            // draw all bars
            for(int i=0; i<n; i++){
                int y = getY(window.m_primitiveStatistics.getCommandCounter(i));
                g.drawString(window.m_primitiveStatistics.getCommand(i).toString(), x, panelHeight-descriptionOffset+fm.getAscent()+2);
                g.setColor(barColor);
                g.fillRect(x, y, barWidth-gap, panelHeight-descriptionOffset-y);
                g.draw3DRect(x, y, barWidth-gap, panelHeight-descriptionOffset-y, true);
                g.setColor(barTextColor);
                // The count label sits just inside the top of the bar. For bars shorter than the
                // text, the position is clamped to the axis line.
                y += fm.getAscent();
                if(y > panelHeight-descriptionOffset){
                    y = panelHeight-descriptionOffset;
                }
                g.drawString(""+window.m_primitiveStatistics.getCommandCounter(i), x+gap, y+fm.getAscent());
                // Restore the original colour so the next operation name and the title are not
                // drawn in the bar text colour.
                g.setColor(standardColor);
                x += barWidth;
            }
        }

        private int getY(int counterValue){
            // y coordinate of the given value on the scale
            double barHeight = (max-counterValue)/(double)max*((double)panelHeight-2*(double)descriptionOffset) + descriptionOffset;
            return (int)barHeight;
        }


    }

    /**
     * setAlgorithm resets all counters, and a fresh chart replaces the old one so no earlier
     * drawing state is reused.
     */
    public void actionPerformed(ActionEvent e){
        Algorithm a = (Algorithm)m_moduleChooser.getSelectedItem();
        m_primitiveStatistics.setAlgorithm(a);
        if(m_charts != null){
            m_contentPane.remove(m_charts);
        }
        m_charts = new Charts(this);
        m_contentPane.add(m_charts, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
