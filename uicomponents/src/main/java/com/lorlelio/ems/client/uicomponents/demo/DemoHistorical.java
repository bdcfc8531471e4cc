/*
 * Opens a demo window with a historical graph of three series over eleven points. It sets the
 * panel's time settings, fills an x series of longs from 0 to 10 and one y row per point, then
 * builds the graph panel, sets its y range and places it in a frame.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.chart.IcomTimeChart;
import com.lorlelio.ems.client.uicomponents.chart.MsecSinceEpochData;
import com.lorlelio.ems.client.uicomponents.panels.IcomSimpleHistoricalGraphPanel;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DemoHistorical {

	public static void main(String[] args) {

		
		 try {
		        UIManager.setLookAndFeel(
		            "javax.swing.plaf.nimbus.NimbusLookAndFeel");
		 } catch (Exception e) {
		        e.printStackTrace();
		 }
		
		
		IcomSimpleHistoricalGraphPanel graphMgr = new IcomSimpleHistoricalGraphPanel("Demo Histrical Graph", "Time (days  intervals)", 4, true, false);
		graphMgr.setTimeVariables(new GregorianCalendar(2000, 11, 3).getTime(),IcomTimeChart.MSECINMIN, 3L, new SimpleDateFormat("hh:mm:ss") );
		
		
		
		MsecSinceEpochData xdata = new MsecSinceEpochData();
		final Vector<Vector<Double>> ydata = new Vector<Vector<Double>>();
		final Vector<String> colnames = new Vector<String>();
		
		int i;
		for(i=0;i<3;i++){
			colnames.add("series"+i);
		}
		Vector<Double> stepdata;
		// Each row sums to 10 because series0 is d and the other two split the rest. With d = 4.4
		// for i up to 5 this gives 4.4, 2.8, 2.8, and with d = 4 it gives 4, 3, 3, which fits the
		// 0 to 10 y range set below.
		for(i=0;i<=10;i++){
			stepdata = new Vector<Double>();
			
			if (i > 5) {
				double d = 4;
				stepdata.add(d); 
				stepdata.add((10-d)/2); 
				stepdata.add((10-d)/2); 

				xdata.add((long)i);
			}
			else {
				double d = 4.4;
				stepdata.add(d); 
				stepdata.add((10-d)/2); 
				stepdata.add((10-d)/2); 
				xdata.add((long)i);
			}			
			ydata.add(stepdata);
		}
		
		JPanel child = graphMgr.initGraphPanel(xdata, ydata, colnames, null);
		// The y range is set only after the graph panel has been built.
		graphMgr.setYAxisVariables(0.0, 10.0);
		
		IcomFrame f = new IcomConfigurationFrameImpl("Demo UI port!!!"); 
		f.add(child);
		
		((JFrame) f).setLocation(500, 500); 
		f.setSize(500, 500);
		f.setVisible(true);
	}

	

}
