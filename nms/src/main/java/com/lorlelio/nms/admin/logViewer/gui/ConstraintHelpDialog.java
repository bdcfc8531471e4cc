/*
 * A modal help dialog that shows a localized string array, one entry per line, in a non-editable
 * text area with a Close button. It is owned by a fresh frame created in its constructor. Closing
 * by the button or the window box disposes both the dialog and that frame.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ConstraintHelpDialog extends JDialog 
{
    private JTextArea help_area;

    private JPanel button_panel;

    private JButton close_b;

    private String[] data;

    public ConstraintHelpDialog() 
    {
        // The owner is a new frame used only by this dialog, which is why closeDialog can dispose
        // it.
        super(new JFrame(), true);

        // The resource must be a String array or this cast throws ClassCastException.
        data = (String[])ChFxToolkit.iObject("GUI_LOG_VIEWER_HELP_DIALOG_CONTENTS");

	    setTitle(ChFxToolkit.iString("GUI_LOG_VIEWER_HELP_DIALOG_TITLE"));

	    initComponents();
	    pack();

	    // The fixed size set after pack overrides the packed preferred size, and the scroll pane
	    // handles overflow.
	    setSize(new Dimension(350, 200));

    }

    private void initComponents() 
    {
        JPanel centerPanel = new JPanel(new BorderLayout());

	    help_area = new JTextArea();
  	    help_area.setBackground(new Color(204, 204, 204));
	    help_area.setForeground(Color.black);
	    help_area.setEditable(false);

	    centerPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), 
	    ChFxToolkit.iString("GUI_LOG_VIEWER_HELP_DIALOG_TITLE"),
	    TitledBorder.CENTER, TitledBorder.TOP, help_area.getFont(), Color.blue));

	    StringBuffer buffer = new StringBuffer();

        // Each entry ends with a newline, so {"a","b"} becomes "a\nb\n", including a trailing
        // newline.
        for (int i = 0; i < data.length; i++)
        {
            String s = data[i] + "\n";
            buffer.append(s);
        } 
        
        help_area.setText(buffer.toString());

        centerPanel.add(new JScrollPane(help_area));

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        button_panel = new JPanel();

        close_b = new JButton(ChFxToolkit.iString("GUI_LOG_VIEWER_CLOSE_BUTTON"));

        this.addWindowListener(new WindowAdapter() 
        {
            @Override
            public void windowClosing(WindowEvent evt) 
            {
                closeDialog();
            }
        });

        close_b.addActionListener(new ActionListener() 
        {
            @Override
            public void actionPerformed(ActionEvent e) 
            {
                closeDialog();
            }
        });

        button_panel.add(close_b);

        getContentPane().add(button_panel, BorderLayout.SOUTH);
    }

    private void closeDialog() 
    {
        setVisible(false);
        dispose();
        // Disposing the owner releases the private frame from the constructor along with this
        // dialog.
        getOwner().dispose();
    }
}
