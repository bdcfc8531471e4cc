/*
 * Frame that lists the users of one security group as check boxes so some can be selected for
 * removal. The constructor asks the network model for the group's managed object and copies its
 * user list before building the layout, so the boxes show the list as it was when the frame
 * opened. addActionListener hands both buttons to one listener. getUsers exposes the inner panel's
 * children, so that listener can see which boxes are checked and use each box's text as a user
 * name.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_SECGROUP;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class delUserFrame extends JFrame {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel2 = new JPanel();
    private JButton OkButton = new JButton();
    private JButton CancelButton = new JButton();
    private TitledBorder titledBorder1;
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private TitledBorder titledBorder2;
    private VMO vmo;
    private MO_SECGROUP moGroup;
    /**
     * Starts as an empty array so the field is never null, even when the lookup fails.
     */
    public String users[] = new String[0];
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel1 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * If the lookup or usrl throws, the exception is printed and jbInit never runs, leaving an
     * empty frame.
     */
    public delUserFrame(VMO vmo) {
      try {
        this.vmo=vmo;
        moGroup= (MO_SECGROUP)this.vmo.getNetworkModel().getMORef(this.vmo);
        users = moGroup.usrl();
        jbInit();
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    private void jbInit() throws Exception {
      titledBorder1 = new TitledBorder("");
      titledBorder2 = new TitledBorder("");
      getContentPane().setLayout(borderLayout1);
      OkButton.setText("OK");
      CancelButton.setText("Cancel");
      jLabel2.setText("No Users");
      jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(Color.black));
      jScrollPane1.setAutoscrolls(true);
      // The scroll area's minimum and preferred size are both 250 by 150 pixels, so longer lists
      // scroll.
      jScrollPane1.setMinimumSize(new Dimension(250, 150));
      jScrollPane1.setPreferredSize(new Dimension(250, 150));
      jPanel1.setLayout(gridBagLayout1);
      this.getContentPane().add(jPanel2,  BorderLayout.SOUTH);
      jPanel2.add(OkButton, null);
      jPanel2.add(CancelButton, null);
      this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
      jScrollPane1.getViewport().add(jPanel1, null);
      // Each user gets one check box in column 0 at row i+1, anchored west, so three users fill
      // rows 1 to 3. With no users, only the "No Users" label is placed, at row 0.
      if (users.length!=0)
      {
        for (int i=0;i<users.length;i++){
            jPanel1.add(new JCheckBox(users[i]), new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
      }
      else {
        jPanel1.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      }
    }
    public void addActionListener(ActionListener listener) {
        OkButton.addActionListener(listener);
        CancelButton.addActionListener(listener);
    }
    /**
     * Returns whatever the inner panel holds: the check boxes, or the single label when there were
     * no users. Callers must therefore check each component's type.
     */
    public Component[] getUsers() {
      return jPanel1.getComponents();
    }
}
