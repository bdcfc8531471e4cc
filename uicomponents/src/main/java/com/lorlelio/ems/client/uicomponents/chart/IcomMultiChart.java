/*
 * Builds an XY line chart with one series per column name from vector inputs, and styles the plot
 * once when the chart is created. initGraphPanel makes the chart and its panel. setData makes them
 * on its first call and then replaces the plot dataset on each call. addSubtitle and setTitle need
 * the chart to exist first.
 */
package com.lorlelio.ems.client.uicomponents.chart;

import com.lorlelio.ems.client.uicomponents.interfaces.IcomChart;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

public class IcomMultiChart implements IcomChart {
	private static final long serialVersionUID = 394238885391690868L;
	
	private JFreeChart chart = null;
	private ChartPanel panel = null;
	private String chart_title="";
	

	public IcomMultiChart(final String charttitle) {
		super();
		chart_title = charttitle;
	}
	public void addSubtitle(final String sub){
		chart.addSubtitle(new TextTitle(sub));
	}
	public ChartPanel getChartPanel() {
		return panel;
	}
	public JFreeChart getChart() {
		return chart;
	}
	public JPanel initGraphPanel(final Vector<Double> xdata,
			Vector<Vector<Double>> ydata, Vector<String> colnames) {
		chart = ChartFactory.createXYLineChart(chart_title, "", "",createDataSet(xdata,ydata,colnames),
				 PlotOrientation.VERTICAL, true, true, false);
		final XYPlot plot = (XYPlot) chart.getPlot();
		
		// Auto range is on, so the range axis follows the data; the
		// minimum size of 1 keeps a flat series from collapsing the axis.
		plot.getRangeAxis().setAutoRange(true);
		plot.getRangeAxis().setAutoRangeMinimumSize(1);
		// Sets a white data area with black grid lines, offset from both axes by 5.0 on every
		// side.
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.black);
		plot.setRangeGridlinePaint(Color.black);
		plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);
		// The cast is guarded by an instanceof check because the renderer comes from the factory.
		// With shapes hidden, each series is drawn as a plain line.
		final XYItemRenderer itemRenderer = plot.getRenderer();
		if (itemRenderer instanceof XYLineAndShapeRenderer) {
			final XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) itemRenderer;
			
			renderer.setBaseShapesVisible(false);
			renderer.setBaseShapesFilled(true);
		}
		panel = new ChartPanel(chart, true);
		panel.setPreferredSize(new Dimension(100, 100));
		return panel;
	}
	
	/**
	 * The y values come before the x values here, the reverse of initGraphPanel's order. Because
	 * the dataset is rebuilt on every call, earlier points are not kept.
	 */
	public void setData(final Vector<Vector<Double>> ydat,
			final Vector<Double> xdat, Vector<String> colnames) {
		if(chart==null){
			initGraphPanel(xdat, ydat, colnames);
		}
		chart.getXYPlot().setDataset(createDataSet(xdat,ydat,colnames));
		this.panel.setChart(chart);
		
	}
	/**
	 * All series are created first so that each x step can add one point to every series in a
	 * single pass. For xdata [0, 1], colnames [A, B] and ydata [[2, 3], [4, 5]], A holds (0, 2)
	 * and (1, 4), and B holds (0, 3) and (1, 5). There must be a row per x step and a value per
	 * name in each row. Null arguments are treated as empty vectors.
	 */
	private XYSeriesCollection createDataSet(Vector<Double> xdata,
			Vector<Vector<Double>> ydata, Vector<String> colnames) {
		if(xdata==null){
			xdata = new Vector<Double>();
		}
		if(ydata==null){
			ydata = new Vector<Vector<Double>>();
		}
		if(colnames==null){
			colnames = new Vector<String>();
		}
		XYSeriesCollection set = new XYSeriesCollection();
		XYSeries[] series = new XYSeries[colnames.size()];
		for (int i=0;i<colnames.size();i++) {
			series[i]=new XYSeries(colnames.elementAt(i));
		}
		for (int i=0;i<xdata.size();i++) {
			// A null entry in xdata throws here when it is unboxed.
			double step = xdata.elementAt(i).doubleValue();
			Vector<Double> stepvalues = ydata.elementAt(i);
			for (int j=0;j<series.length;j++){
				series[j].add(step, stepvalues.elementAt(j));
			}			
		}
		for (int i=0;i<colnames.size();i++) {
			// Series are added in name order, which fixes each series' index in the collection.
			set.addSeries(series[i]);
		}
		return set;
	}

	public void setTitle(String title) {
		chart.setTitle(title);		
	}
	
}
