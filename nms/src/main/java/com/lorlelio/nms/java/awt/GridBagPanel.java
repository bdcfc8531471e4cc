/*
 * A Panel using GridBagLayout, with helpers that set the shared constraints object c before each
 * added component. setConstraints stores a copy of c, so reusing c is fine. fill stays BOTH, and
 * each call sets weightx, weighty, gridwidth and gridheight again.
 */
package com.lorlelio.nms.java.awt;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class GridBagPanel extends Panel {
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c= new GridBagConstraints();
   public GridBagPanel() {
	super();
	c.fill=GridBagConstraints.BOTH;
	setLayout(gridbag);
   }
   
   /**
    * Adds a right-aligned label one cell wide with no weight, followed by a text field width cells
    * wide with horizontal weight weight. Returns the field.
    */
   public TextField add_textfield(String text, int weight, int width) {
	c.weightx=0;
	c.weighty=0;
	c.gridwidth=1;
	c.gridheight=1;
	Label label = new Label(text);
	label.setAlignment(Label.RIGHT);
	gridbag.setConstraints(label,c);
	add(label);
	c.weightx=weight;
	c.weighty=0;
	c.gridwidth=width;
	c.gridheight=1;
	TextField tfield = new TextField();
	gridbag.setConstraints(tfield,c);
	add(tfield);
	return tfield;
   }
   public void add_component(Component comp, int weight, int width) {
	c.weightx=weight;
	c.weighty=0;
	c.gridwidth=width;
	c.gridheight=1;
        gridbag.setConstraints(comp,c);
	add(comp);
   }
}
