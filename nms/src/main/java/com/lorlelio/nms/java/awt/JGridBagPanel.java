/*
 * A Swing JPanel with GridBagLayout whose helpers reuse one constraints object c and set its
 * weight and span before each add. fill stays BOTH. Insets set with setInsets stay on c and so
 * apply to every component added after that call. getGridBagLayout exposes the layout so
 * constraints can be changed after components are added.
 */
package com.lorlelio.nms.java.awt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JGridBagPanel extends JPanel {
   private GridBagLayout gridbag = new GridBagLayout();
   private GridBagConstraints c= new GridBagConstraints();
   public JGridBagPanel() {
   super();
   c.fill=GridBagConstraints.BOTH;
   setLayout(gridbag);
   }
   
   /**
    * Adds a label one cell wide with no weight, then a text field width cells wide with weight
    * weight, and returns the field.
    */
   public JTextField addTextField(String text, int weight, int width) {
   c.weightx=0;
   c.weighty=0;
   c.gridwidth=1;
   c.gridheight=1;
   JLabel label = new JLabel(text);
   gridbag.setConstraints(label,c);
   add(label);
   c.weightx=weight;
   c.weighty=0;
   c.gridwidth=width;
   c.gridheight=1;
   JTextField tfield = new JTextField();
   gridbag.setConstraints(tfield,c);
   add(tfield);
   return tfield;
   }
   public void add(JComponent comp, int weight, int width) {
   c.weightx=weight;
   c.weighty=0;
   c.gridwidth=width;
   c.gridheight=1;
        gridbag.setConstraints(comp,c);
   super.add(comp);
   }
   public GridBagLayout getGridBagLayout() {
     return this.gridbag;
   }
   public void setInsets(int top, int left, int bottom, int right) {
     this.c.insets = new Insets(top,left,bottom,right);
   }
}
