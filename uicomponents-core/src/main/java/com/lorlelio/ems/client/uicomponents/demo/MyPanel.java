/*
 * Titled test panel used by DemoComplexPanel: the given name is both the component name and the
 * border title, with IcomTextFields at top and bottom and an empty label filling the centre.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.field.IcomTextField;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * used for test purposes
 * 
 */
class MyPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public MyPanel(String name) {
		super();
		setName(name);
		initGui(name);
	}

	private void initGui(String name) {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(name));

		add(new IcomTextField(), BorderLayout.NORTH);
		add(new JLabel(), BorderLayout.CENTER);
		add(new IcomTextField(), BorderLayout.SOUTH);
	}
}
