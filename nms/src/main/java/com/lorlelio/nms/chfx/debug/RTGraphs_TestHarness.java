/*
 * Provides a Swing settings form for trying out the chart panels: the user enters coordinates,
 * axis limits, titles and a graph kind, and OK turns them into ChartObject instances. The harness
 * itself is the settings window, while the field frame is a second window that shows either a
 * SuperimposedChartsPanel holding two identically configured charts or a RealTimeChartsPanel
 * holding one. In real-time mode a background thread runs run(), which keeps appending random
 * points to chart1 and refreshing rtGraphsPanel. That thread, the chart window's close handler and
 * the OK handler share chart1, rtGraphsPanel, realTimeThread and frame, so both fields must be
 * assigned before the thread starts.
 */
package com.lorlelio.nms.chfx.debug;

import com.lorlelio.nms.util.dbvis.ChartObject;
import com.lorlelio.nms.util.dbvis.RealTimeChartsPanel;
import com.lorlelio.nms.util.dbvis.SuperimposedChartsPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Acts both as the listener for every control on the form and as the Runnable for the real-time
 * feed thread.
 */
public class RTGraphs_TestHarness extends JFrame implements ActionListener, Runnable {
    
    private JPanel button_panel;
    private JPanel main_panel;
    /**
     * Second window holding the chart panel; it is set to null when closed and recreated lazily by
     * buildFrame.
     */
    private JFrame frame = new JFrame();
    private JButton ok_but = new JButton("OK");
    private JButton cancel_but = new JButton("Cancel");
    
    private JCheckBox check3D = new JCheckBox("3D Mode");
    private JLabel timeWinLabel = new JLabel("Time Window : ");
    private JTextField xCoordsTextField = new JTextField(20);
    private JTextField yCoordsTextField = new JTextField(20);
    private JTextField timeWinTextField = new JTextField(5);
    private JTextField maxTextField = new JTextField(5);
    private JTextField numSpaceTextField = new JTextField(5);
    private JTextField tickSpaceTextField = new JTextField(5);
    private JTextField xLabelTextField = new JTextField(20);
    private JTextField yLabelTextField = new JTextField(20);
    private JTextField chartTitleTextField = new JTextField(20);

    private JCheckBox checkButtons = new JCheckBox("Has Buttons");
    private JComboBox chartTypeCombo = new JComboBox(new String[] {"PLOT", 
                                                                   "BAR"}); 
    private JComboBox originCombo = new JComboBox(new String[] {"NONE", 
                                                                "X", 
                                                                "Y",
                                                                "XY"}); 
    private JRadioButton superimposedCheck = new JRadioButton("Superimposed graph");
    private JRadioButton realTimeCheck = new JRadioButton("Real Time graph");
    /**
     * Chart type code passed to ChartObject: 0 when the combo shows PLOT, 9 when it shows BAR.
     */
    private int chartType = 0;
    /**
     * Mirrors check3D; it is forced back to false whenever PLOT is chosen.
     */
    private boolean is3D = false;
    /**
     * Mirrors checkButtons, which getMainPanel also starts selected, so the two agree before any
     * click.
     */
    private boolean hasButtons = true; 
    /**
     * Chart built by the last OK press; in real-time mode run() reads its points and max and
     * appends to it.
     */
    private ChartObject chart1;
    
    /**
     * Panel that run() asks to redraw chart index 0 after each added point.
     */
    private RealTimeChartsPanel rtGraphsPanel;
    private Thread realTimeThread; 
    
    public RTGraphs_TestHarness() {
        showFrame();
    }
    
    /**
     * The chart frame is filled and shown only when it is not already visible, so a panel passed
     * while it is showing is not added.
     */
    private void buildFrame(JPanel panel){
        if (frame == null)
            frame = new JFrame();
            
        if (!frame.isVisible())
        {
            // Closing the chart window disposes it, nulls the field so the next OK recreates it,
            // and stops any running feed thread.
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    frame.dispose();
                    frame = null;
                    if (realTimeThread != null)
                        realTimeThread.stop();
                }
            });
            frame.setSize(755, 440);
            Dimension screenSize =   Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize  =   frame.getSize();          
            // Centres the window, for example a 1920x1080 screen and the 755x440 size give a
            // location of (582, 320).
            frame.setLocation((screenSize.width - frameSize.width) / 2,
            (screenSize.height - frameSize.height) / 2);
            frame.getContentPane().add(panel);
            frame.setTitle("Test Harness");
            frame.show();
        }
    }
  
    public void actionPerformed(ActionEvent e) {
        // Cancel disposes only the settings window; an open chart frame and its thread are left
        // alone.
        if (e.getSource() == cancel_but) {
            dispose();
            
        }else if (e.getSource() == check3D) {
            is3D = check3D.isSelected();
            
        }else if (e.getSource() == checkButtons) {
            hasButtons = checkButtons.isSelected();
                        
        }else if(e.getSource() == chartTypeCombo) {
            // Index 0 (PLOT) has no 3D option, so the box is cleared, the flag reset and the box
            // disabled; index 1 (BAR) re-enables it but leaves its state as is.
            if (chartTypeCombo.getSelectedIndex() == 0){
                chartType = 0;
                check3D.setSelected(false);
                is3D = false;
                check3D.setEnabled(false);
            }else if (chartTypeCombo.getSelectedIndex() == 1){
                chartType = 9;
                check3D.setEnabled(true);
            }
            
        }else if(e.getSource() == superimposedCheck) {
            // A superimposed graph takes no time window, so the field is greyed out and made
            // read-only; real-time mode restores it.
            timeWinLabel.setForeground(Color.gray);
            timeWinTextField.setEditable(false);
        }else if(e.getSource() == realTimeCheck) {
            timeWinLabel.setForeground(Color.black);
            timeWinTextField.setEditable(true);
        }else if(e.getSource() == ok_but){
            // All inputs are parsed once by validValues, so the parsing below does not throw for
            // the same text.
            if (validValues()){
                // The radio buttons start with neither selected, so OK builds nothing until a
                // graph kind is chosen.
                if (superimposedCheck.isSelected()){
                    // Both superimposed charts receive the same data and settings, with a time
                    // window of 0 and 1 as the short argument after the chart type.
                    chart1 = new ChartObject(parse(xCoordsTextField), 
                                                                      parse(yCoordsTextField), 
                                                                      (short) originCombo.getSelectedIndex(), 
                                                                      0, 
                                                                      getDoubleVal(maxTextField), 
                                                                      getDoubleVal(numSpaceTextField), 
                                                                      getDoubleVal(tickSpaceTextField), 
                                                                      is3D, 
                                                                      chartType,
                                                                      (short) 1,
                                                                      xLabelTextField.getText(),
                                                                      yLabelTextField.getText(),
                                                                      chartTitleTextField.getText());
                    ChartObject chart2 = new ChartObject(parse(xCoordsTextField), 
                                                                      parse(yCoordsTextField), 
                                                                      (short) originCombo.getSelectedIndex(), 
                                                                      0, 
                                                                      getDoubleVal(maxTextField), 
                                                                      getDoubleVal(numSpaceTextField), 
                                                                      getDoubleVal(tickSpaceTextField), 
                                                                      is3D, 
                                                                      chartType,
                                                                      (short) 1,
                                                                      xLabelTextField.getText(),
                                                                      yLabelTextField.getText(),
                                                                      chartTitleTextField.getText());
                    ChartObject[] charts = new ChartObject[2];
                    charts[0] = chart1;
                    charts[1] = chart2;
                    SuperimposedChartsPanel superimposedGraphsPanel = new SuperimposedChartsPanel(charts,
                                                                                                    hasButtons);
                    buildFrame(superimposedGraphsPanel);
                }else if (realTimeCheck.isSelected()){
                    // The real-time chart takes its time window from the form and 0 as the short
                    // argument after the chart type.
                    chart1 = new ChartObject(parse(xCoordsTextField), 
                                                                      parse(yCoordsTextField), 
                                                                      (short) originCombo.getSelectedIndex(), 
                                                                      Integer.parseInt(timeWinTextField.getText()), 
                                                                      getDoubleVal(maxTextField), 
                                                                      getDoubleVal(numSpaceTextField), 
                                                                      getDoubleVal(tickSpaceTextField), 
                                                                      is3D, 
                                                                      chartType,
                                                                      (short) 0, 
                                                                      xLabelTextField.getText(),
                                                                      yLabelTextField.getText(),
                                                                      chartTitleTextField.getText());
                    ChartObject[] charts = new ChartObject[1];
                    charts[0] = chart1;
                    // rtGraphsPanel must be assigned before the thread starts, since run() calls
                    // it after every added point.
                    rtGraphsPanel = new RealTimeChartsPanel(charts, hasButtons);
                    chart1.viewSettings();
                    buildFrame(rtGraphsPanel);
                    // Any earlier feed thread is stopped so only one thread appends to the chart
                    // at a time.
                    if (realTimeThread != null)
                        realTimeThread.stop();
                    realTimeThread = new Thread(this);
                    realTimeThread.start();
                }
            }else
                JOptionPane.showMessageDialog(null,
                        "Please check the values entered again!",
                        "Missing/wrong entries",
                         JOptionPane.WARNING_MESSAGE);
        }
    }
 
    /**
     * Runs the same parses that the OK handler runs and reports false on the first exception. The
     * time window is checked only in real-time mode, matching the only branch that reads it.
     */
    private boolean validValues(){
        try{
            parse(xCoordsTextField);
            parse(yCoordsTextField);
            if (realTimeCheck.isSelected())
                Integer.parseInt(timeWinTextField.getText());
            getDoubleVal(maxTextField);
            getDoubleVal(numSpaceTextField);
            getDoubleVal(tickSpaceTextField);
        }catch (Exception ex){
            System.out.println("Exception while parsing the entered values ");
            ex.printStackTrace();
            return false;
        }
        return true;
    } 
    
    /**
     *   Parses a given string and returns a vector of Doubles.
     *   @param field: TextField from which to get the string to parse
     *   @return : Vector of Doubles
     */
    private Vector parse(JTextField field){
        Vector x_axis = new Vector();
        
        x_axis = new Vector();
        // Splits on literal commas. String.split drops trailing empty strings, so "1,2," gives two
        // values, while "1,,2" or an empty field gives an empty token that new Double rejects.
        String[] numbers = field.getText().trim().split("\\,");
        for (int i = 0; i < numbers.length; i++) {
            String num = "";
            num = numbers[i].trim();
            // "HOLE" in any case marks an undefined point; for example, "1, hole ,4" yields 1.0,
            // ChartObject.HOLE_VALUE and 4.0.
            if (num.toUpperCase().equals("HOLE")){
                x_axis.addElement(new Double(ChartObject.HOLE_VALUE));
            }else{
                x_axis.addElement(new Double(num));
            }
        }
        return x_axis;
    }
    
    /**
     * Reads a field as a double; a NumberFormatException propagates to the caller, so validValues
     * can catch it.
     */
    private double getDoubleVal(JTextField field){
        String temp = field.getText();
        return Double.parseDouble(temp);
    }
    
    /**
     * Built once and cached, so the OK and Cancel listeners are registered only on the first call.
     */
    private JPanel getButtonPanel(){
        if(button_panel == null) {
            button_panel = new JPanel();
            button_panel.setBorder(BorderFactory.createEtchedBorder());
            cancel_but.addActionListener(this);
            ok_but.addActionListener(this);
            button_panel.add(ok_but);
            button_panel.add(cancel_but);
        }
        return button_panel;
    }
    
    /**
     * Unlike getButtonPanel, each call builds a new panel and registers this as listener again, so
     * calling it more than once would deliver each event to actionPerformed repeatedly. It is
     * called only from showFrame.
     */
    private JPanel getMainPanel(){
        main_panel = new JPanel();
        main_panel.setLayout(new GridBagLayout());
        
        main_panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Chart Settings"));
        chartTypeCombo.addActionListener(this);
        check3D.addActionListener(this);
        // Starts disabled because the combo starts on PLOT, which has no 3D mode.
        check3D.setEnabled(false);
        checkButtons.addActionListener(this);
        checkButtons.setEnabled(true);
        checkButtons.setSelected(true);
        superimposedCheck.addActionListener(this);
        realTimeCheck.addActionListener(this);
        
        // Grouping makes the two graph kinds mutually exclusive, though neither is preselected.
        ButtonGroup group = new ButtonGroup();
        group.add(superimposedCheck);
        group.add(realTimeCheck);
        
        // Default values that pass validValues, so OK works without typing once a graph kind is
        // picked.
        xCoordsTextField.setText("1,2,4");
        yCoordsTextField.setText("1,2,4");
        timeWinTextField.setText("4");
        maxTextField.setText("10");
        numSpaceTextField.setText("2");
        tickSpaceTextField.setText("1");
        chartTitleTextField.setText("Chart Title");
        xLabelTextField.setText("X Title");
        yLabelTextField.setText("Y Title");
        
        // The grid uses two columns: column 0 holds labels weighted 0.1 and column 1 holds inputs
        // weighted 0.9, while full-width rows span both with gridwidth 2.
        main_panel.add(superimposedCheck, new GridBagConstraints(0,0,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(realTimeCheck, new GridBagConstraints(1,0,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(checkButtons, new GridBagConstraints(0,1,2,1,0.5,0.5,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("Chart Type : "), new GridBagConstraints(0,2,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(chartTypeCombo, new GridBagConstraints(1,2,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(check3D, new GridBagConstraints(0,3,2,1,1.0,1.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("<HTML>Please insert integer or double values for" +
                                "the  X and Y coordinates <BR> separated by comma or HOLE for a "+ 
                                "Y coordinate which is not <BR>defined. Ex: 3.0, 5.2 " + 
                                "</HTML>"), new GridBagConstraints(0,4,2,1,1.0,1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("X-coordinates : "), new GridBagConstraints(0,5,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(xCoordsTextField, new GridBagConstraints(1,5,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("Y-coordinates : "), new GridBagConstraints(0,6,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(yCoordsTextField, new GridBagConstraints(1,6,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("Origin"), new GridBagConstraints(0,7,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(originCombo, new GridBagConstraints(1,7,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        // The form asks for 0 to leave the time window, max and spacings undefined, and run()
        // treats a max of 0 as having no upper limit.
        main_panel.add(new JLabel("<HTML>Please insert 0 if you want to leave undefined the following fields: " +
                                          "<BR> TimeWindow, Max X Value, Number Spacing and Tick Spacing " + 
                                "<HTML>"), new GridBagConstraints(0,8,2,1,1.0,1.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(timeWinLabel, new GridBagConstraints(0,9,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(timeWinTextField, new GridBagConstraints(1,9,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("Max X value : "), new GridBagConstraints(0,10,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(maxTextField, new GridBagConstraints(1,10,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("Number Spacing : "), new GridBagConstraints(0,11,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(numSpaceTextField, new GridBagConstraints(1,11,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("Tick Spacing: "), new GridBagConstraints(0,12,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(tickSpaceTextField, new GridBagConstraints(1,12,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("X-axis Title: "), new GridBagConstraints(0,13,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(xLabelTextField, new GridBagConstraints(1,13,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(new JLabel("Y-axis Title: "), new GridBagConstraints(0,14,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        main_panel.add(yLabelTextField, new GridBagConstraints(1,14,1,1,0.9,0.9,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,0,10),0,0));
        // The last row has a bottom inset of 10 instead of 0 to leave a margin above the button
        // panel.
        main_panel.add(new JLabel("Chart Title:  "), new GridBagConstraints(0,15,1,1,0.1,0.1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                       new Insets(5,10,10,10),0,0));
         main_panel.add(chartTitleTextField, new GridBagConstraints(1,15,1,1,0.9,0.9,
             GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(5,10,10,10),0,0));
                
        return main_panel ;
    }
    
    /**
     * Assembles the form with the settings in the centre and OK/Cancel below, sizes it to its
     * content with pack, then centres it on screen.
     */
    private void showFrame(){
        button_panel = getButtonPanel();
        main_panel = getMainPanel();
        
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(main_panel, BorderLayout.CENTER);
        panel.add(button_panel, BorderLayout.SOUTH);
        getContentPane().add(panel);
        
        setTitle("Graphs");
        pack();
        Dimension screenSize =   Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize  =   getSize();          
        setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        
        show();
    }    

    public static void main(String[] args) {
        new RTGraphs_TestHarness();
    }
    
    /**
     * Feed loop for the real-time chart, started by the OK handler on its own thread. It has no
     * exit condition and ends only through stop() from the close handler or a later OK.
     */
    public void run(){
        Random rgen = new Random();
        // Only the last element of the x vector is read, to decide whether and where to add the
        // next point.
        Vector x_ax = chart1.getXPoints();
        chart1.getYPoints();
        
        while (true){
            // Adds points while the last x is below a positive max, or without limit when max is
            // 0. For example, with the defaults x "1,2,4" and max 10, the first pass adds a point
            // at x=14.
            if ((((Double)x_ax.lastElement()).doubleValue() < chart1.getMax() && chart1.getMax() > 0) 
                || (chart1.getMax() == 0)){
                // The new point lies 10 past the last x, with a random integer y from 0 to 49.
                chart1.addPoint (((Double)x_ax.lastElement()).doubleValue() + 10, rgen.nextInt (50));
                try {
                    Thread.currentThread();
                    // Pauses 1.2 seconds between points before the panel is redrawn.
                    Thread.sleep (1200);
                } catch (InterruptedException ex) {
                }
                rtGraphsPanel.updateChartPanel(0);
            }
        }
    }
    
}
