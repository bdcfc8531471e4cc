/*
 * Shows a small, non-resizable frame in the top-right screen corner whose single button reflects
 * the current activity. Callers switch it with creation(), deletion(), avc() and idle(), and each
 * of these sets the state code, button colour and label together. Clicking the button shows the
 * message for the current state, which is found by indexing the message array with that code.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class ActivityMonitorFrame extends JFrame
    implements ActionListener
{
    /**
     * State codes double as indexes into message, so each must stay in the range 0 to 3 and match
     * its message's position.
     */
    public final static int IDLE = 0;
    public final static int CREATE = 1;
    public final static int DELETE = 2;
    public final static int UPDATE = 3;

    final static private String [] message ={
        "There are no pending events",
        "New element creation in progress",
        "Element deletion in progress",
        "Property update in progress"
    };

    protected JButton button;
    protected int state;

    public ActivityMonitorFrame(){
        super("Activity Monitor");
        button = new JButton("IDLE");
        state = IDLE;

        // Closing the window is ignored, so the monitor stays open while the state methods keep
        // updating it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        ChFxToolkit.addFontComponent(button);
        button.setHorizontalAlignment(SwingConstants.CENTER);
        button.setBackground(Color.gray);
        button.setForeground(Color.white);
        button.addActionListener(this);
        getContentPane().add(button);
        pack();

        Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();

        // Width after pack() places the frame flush right: a 1920 wide screen and 200 wide frame
        // give x 1720.
        Dimension frameSize = this.getPreferredSize();
        //let it be in corner
        this.setLocation(screenSize.width - frameSize.width, 0);
        ChFxToolkit.registerLaunch("Activity Monitor", this, null);
        setVisible(true);
        setResizable(false);
    }

    public void creation(){
        state = CREATE;
        button.setBackground(Color.blue);
        button.setText("CREATE");
    }

    public void deletion(){
        state = DELETE;
        button.setBackground(Color.red);
        button.setText("DELETE");
    }

    public void avc(){
        state = UPDATE;
        button.setBackground(Color.green);
        button.setText("UPDATE");
    }

    public void idle(){
        state = IDLE;
        button.setBackground(Color.gray);
        button.setText("IDLE");
    }

    public void actionPerformed(ActionEvent e)
    {
        // After avc(), state 3 selects "Property update in progress".
        ChFxToolkit.showInfoMessage(message[state]);
    }
}
