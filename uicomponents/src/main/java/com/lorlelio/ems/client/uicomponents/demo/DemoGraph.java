/*
 * Opens a demo window with a category chart of two series over ten x points, and a button that
 * appends more points. The x and y vectors are final and shared with the button's listener, which
 * grows them in place and then passes them back to the chart.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.chart.IcomCategoryChart;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomChart;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class DemoGraph {

	public static void main(String[] args) {

		// If the Nimbus look and feel cannot be set, the trace is printed and the demo continues
		// with the current look and feel.
		try {
		    UIManager.setLookAndFeel(
		        "javax.swing.plaf.nimbus.NimbusLookAndFeel");
		
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (UnsupportedLookAndFeelException e1) {
			e1.printStackTrace();
		}
		
		
		 
		
		final IcomChart chart = new IcomCategoryChart("asd"); 
		final Vector<Double> xdata = new Vector<Double>();
		final Vector<Vector<Double>> ydata = new Vector<Vector<Double>>();
		final Vector<String> colnames = new Vector<String>();
		
		int i;
		for(i=0;i<2;i++){
			colnames.add("series"+i);
		}
		Vector<Double> stepdata;
		// Each step holds one y value per series: series0 is always 3 and series1 is 4, except 4.4
		// at x = 5.
		for(i=0;i<10;i++){				
				xdata.add((double) i);
				stepdata = new Vector<Double>();
				stepdata.add((double)3);
			if (i==5)
				stepdata.add(4.4);
			else
				stepdata.add((double)4);
			
				ydata.add(stepdata);
			
		}
		
		IcomFrame f = new IcomConfigurationFrameImpl("Demo UI port!!!"); 
		f.getContentPane().setLayout(new BorderLayout());
		
		f.getContentPane().add(chart.initGraphPanel(xdata, ydata, colnames),BorderLayout.CENTER);
		
		JButton b = new JButton("asd");
		b.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Every click appends x = 10, 11 and 12 with values 4 and 5, so a second click
				// adds those same x values again.
				for(int i=10; i < 13; i++){				
					xdata.add((double) i);
					Vector<Double> stepdata = new Vector<Double>();
					stepdata.add((double)4);
					stepdata.add((double)5);
					ydata.add(stepdata);
				}
				
				
				// setData takes y before x, the reverse of the argument order of initGraphPanel.
				chart.setData(ydata, xdata, colnames);
			}
		});
		
		f.getContentPane().add(b,BorderLayout.SOUTH);		
		
		((JFrame) f).setLocation(500, 500); 
		f.setSize(500, 500);
		f.setVisible(true);
		
	}

}
