/*
 * Test frame with a single "press" button. Each click builds a new IcomConfigurationFrameImpl
 * holding a tabbed container: one tab is a vertical container with a config panel above a table
 * panel, and a second tab, "Table2", holds another table panel directly.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.panels.IcomTabbedContainerPanel;
import com.lorlelio.ems.client.uicomponents.panels.IcomVerticalContainerPanel;
import com.lorlelio.ems.client.uicomponents.panels.SimpleConfigurationPanel;
import com.lorlelio.ems.client.uicomponents.panels.SimpleTableConfigurationPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class testFrame extends IcomConfigurationFrameImpl implements ActionListener {

	private static final long serialVersionUID = 1L;

	public testFrame(){
		JButton butt = new JButton("press");
		butt.addActionListener(this);
		getContentPane().add(butt);
	}

	public static void main(String[] args) {
		testFrame f = new testFrame();
		f.pack();
		f.setVisible(true);
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any exception while building the new frame is printed, and the click then has no further
		// effect.
		try {
			// two-level config panels and tables
			SimpleConfigurationPanel child2 = new DemoConfigPanel("Asd");
			SimpleTableConfigurationPanel child3 = new DemoTableConfigPanel();
			new DemoConfigPanel("Asd");
			SimpleTableConfigurationPanel child33 = new DemoTableConfigPanel();
			IcomTabbedContainerPanel comproot = new IcomTabbedContainerPanel();
			IcomVerticalContainerPanel comproot2 = new IcomVerticalContainerPanel(1);
			comproot.setToolbarEnabled(true);
			comproot2.addPanel("config", child2);
			comproot2.addPanel("Table1", child3);
			// The vertical container is added with an empty title, while the table panel gets
			// "Table2".
			comproot.addPanel("", comproot2);
			comproot.addPanel("Table2", child33);
			IcomConfigurationFrameImpl f = new IcomConfigurationFrameImpl();
			f.setTitle("Connection Throughput (Realtime)");
			f.addChild(comproot);
			// The size is set before activate, which is the last call made on the new frame.
			f.setCustomSize(600, 400);
			f.activate();
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

}
