/*
 * Builds a small frame with a bold "User(s)" caption above a scrollable text area, plus OK and
 * Cancel buttons along the bottom. The text area is public so that callers can fill or read it
 * directly. addActionListener attaches one listener to both buttons, and the listener can tell
 * them apart by their action command, which defaults to the button text.
 */
package com.lorlelio.nms.admin.security.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class UserFrame extends JFrame {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private TitledBorder titledBorder1;
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    public JTextArea usersArea = new JTextArea();
    private JLabel Label = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * Any exception while building the layout is only printed, and the frame is left partly built.
     */
    public UserFrame() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        getContentPane().setLayout(borderLayout1);
        jPanel1.setBorder(titledBorder1);
        jPanel1.setLayout(gridBagLayout1);
        okButton.setText("OK");
        cancelButton.setText("Cancel");
        Label.setFont(new Font("Dialog", Font.BOLD, 12));
        Label.setText("User(s)");
        // The panel and the text area share the same empty titled border object.
        usersArea.setBorder(titledBorder1);
        this.getContentPane().add(jPanel2,  BorderLayout.SOUTH);
        jPanel2.add(okButton, null);
        jPanel2.add(cancelButton, null);
        this.getContentPane().add(jPanel1,  BorderLayout.CENTER);
        jPanel1.add(Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The scroll pane spans rows 1 to 3 in column 0. Because it neither fills nor stretches,
        // its size comes from its own minimum plus 121 by 132 pixels of internal padding, with 24
        // and 27 pixel side insets.
        jPanel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 3, 0.0, 0.0
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 24, 0, 27), 121, 132));
        jScrollPane1.getViewport().add(usersArea, null);
    }
    public void addActionListener(ActionListener listener) {
        okButton.addActionListener(listener);
        cancelButton.addActionListener(listener);
    }
}
