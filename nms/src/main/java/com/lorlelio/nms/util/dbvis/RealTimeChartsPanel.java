package com.lorlelio.nms.util.dbvis;

import com.lorlelio.nms.util.print.PrintComponent;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: RealTimeChartsPanel</p>
 * <p>Description: RealTimeChartsPanel Engine Class: This class represents a realtimecharts
 * engine which extends MultiChartsPanel.</p>
 */

public class RealTimeChartsPanel extends MultiChartsPanel{

    public RealTimeChartsPanel(ChartObject[] charts, boolean hasButtons) {
        super(charts, hasButtons);
    }

    /**
     * Custom implementation for realtimecharts buttonpanel
     * @return JPanel
     */
    @Override
    public JPanel getButtonPanel() {
        // Built once and reused. This panel only offers a Print button.
        if(button_panel == null){
            button_panel = new JPanel();

            fc = new JFileChooser();
            print_but = new JButton("  Print  ");
            print_but.addActionListener(this);

            button_panel.add(print_but);
        }
        return button_panel;
    }

    /**
     * Prints the chart area when the print button is pressed.
     */
    @Override
    public void doAction(ActionEvent evt){
        Object source = evt.getSource();

        // Prints chartArea under a heading that includes the current date and time. Events from
        // other sources are ignored.
        if(source == print_but)
        {
            PrintComponent pc = new PrintComponent();
            JTextField heading = new JTextField();
            heading.setText("Real Time Charts: Print report - "+ new Date().toString());
            pc.print(heading, chartArea);
        }
    }
}
