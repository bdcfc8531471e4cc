/*
 * Builds a vertical bar chart from parallel vectors of x steps, rows of values per step and series
 * names, and keeps the chart and its panel for later updates. initGraphPanel creates both, and
 * setData creates them on first use before swapping in a new dataset. addSubtitle and setTitle act
 * on the existing chart, so one of those two must run first.
 */
package com.lorlelio.ems.client.uicomponents.chart;

import com.lorlelio.ems.client.uicomponents.interfaces.IcomChart;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class IcomCategoryChart implements IcomChart {
	private static final long serialVersionUID = 394238885391690868L;
	private JFreeChart chart = null;
	private ChartPanel panel = null;
	private String chart_title = "";

	public IcomCategoryChart(final String charttitle) {
		super();
		chart_title = charttitle;
	}

	public void addSubtitle(final String sub) {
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
		// The last three flags turn the legend and tooltips on and URLs off.
		chart = ChartFactory.createBarChart(chart_title, "ASD", "QWE",
				createDataSet(xdata, ydata, colnames),
				PlotOrientation.VERTICAL, true, true, false);
		panel = new ChartPanel(chart, true);
		panel.setPreferredSize(new Dimension(100, 100));
		return panel;
	}

	/**
	 * The y values come first and the x values second, the reverse of initGraphPanel. The dataset
	 * is rebuilt and set on the plot on every call, including the call that first builds the
	 * chart.
	 */
	public void setData(final Vector<Vector<Double>> ydat,
			final Vector<Double> xdat, Vector<String> colnames) {
		if (chart == null) {
			initGraphPanel(xdat, ydat, colnames);
		}
		chart.getCategoryPlot().setDataset(createDataSet(xdat, ydat, colnames));
		this.panel.setChart(chart);

	}

	/**
	 * Each x step becomes a category and each name a series. For xdata [1.0, 2.0], colnames [A, B]
	 * and ydata [[3, 4], [5, 6]], A gets 3 at 1.0 and 5 at 2.0, while B gets 4 and 6. Every x step
	 * needs a row, and every row needs a value per name, or elementAt throws.
	 */
	public static CategoryDataset createDataSet(Vector<Double> xdata,
			Vector<Vector<Double>> ydata, Vector<String> colnames) {
		if (xdata == null) {
			xdata = new Vector<Double>();
		}
		if (ydata == null) {
			ydata = new Vector<Vector<Double>>();
		}
		if (colnames == null) {
			colnames = new Vector<String>();
		}
		DefaultCategoryDataset set = new DefaultCategoryDataset();
		for (int i = 0; i < xdata.size(); i++) {
			final Double step = xdata.elementAt(i);
			final Vector<Double> stepvalues = ydata.elementAt(i);
			for (int j = 0; j < colnames.size(); j++) {
				set.addValue(stepvalues.elementAt(j), colnames.elementAt(j),
						step);
			}
		}
		return set;
	}

	public void setTitle(final String title) {
		chart.setTitle(title);
	}

}
