package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.ems.client.uicomponents.chart.IcomTimeChart;
import com.lorlelio.ems.client.uicomponents.chart.MsecSinceEpochData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Paint;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.title.Title;

/***
 * a wrapper class for IcomTimeChart
 */
public class IcomSimpleHistoricalGraphPanel extends JPanel {

	// the wrapped chart object, this chart is wrapped from this class and not
	// extend it
	protected IcomTimeChart chart = null;
	private String title;
	private String footer;
	/**
	 * This one DateAxis instance becomes the domain axis in both initGraphPanel variants.
	 */
	private DateAxis setAxis = new DateAxis();

	// layout of the parent saved while this panel is maximized
	private GridBagLayout layoutHolder = null;
	private Component[] childrenHolder = null;
	/**
	 * childrenHolder and constraintsHolder are parallel arrays: entry i of one belongs to entry i
	 * of the other.
	 */
	private GridBagConstraints[] constraintsHolder = null;

	/**
	 * create a new historical graph panel
	 * 
	 * @param title
	 *            the graph title
	 * @param footer
	 *            the graph footer
	 * @param charttype
	 *            type of graph (area, line) as defined by
	 *            {@link IcomTimeChart}
	 * @param hasVisiblePoints
	 *            also display each point as a small circle draw or not
	 * @param hasHole
	 *            not used
	 */
	public IcomSimpleHistoricalGraphPanel(String title, String footer, int charttype, boolean hasVisiblePoints, boolean hasHole) {

		super();
		this.title = title;
		this.footer = footer;

		// The footer is not passed in here; initGraphPanel adds it as a subtitle.
		chart = new IcomTimeChart(this.title, charttype, hasVisiblePoints);

		super.setLayout(new GridBagLayout());
	}

	public IcomTimeChart getChart() {
		return chart;
	}

	private void maximizeMinimizeToggle() {

		// A non-null layoutHolder means this panel is currently maximized inside its parent.
		if (layoutHolder == null) {
			// Maximize

			try {

				JComponent parent = (JComponent) getParent();

				// The parent must use a GridBagLayout. If this or any later step throws, all three
				// holders are reset, so the next toggle tries to maximize again.
				layoutHolder = (GridBagLayout) parent.getLayout();

				childrenHolder = parent.getComponents();

				{
					int i = 0;
					constraintsHolder = new GridBagConstraints[childrenHolder.length];

					for (Component c : childrenHolder) {
						// Constraints are copied before removeAll, because removing a component
						// also drops its constraints from the GridBagLayout.
						constraintsHolder[i++] = layoutHolder.getConstraints(c);
					}
				}

				parent.removeAll();

				parent.setLayout(new BorderLayout());

				parent.add(this, BorderLayout.CENTER);

				parent.revalidate();
				parent.repaint();

			} catch (Exception e) {
				layoutHolder = null;
				childrenHolder = null;
				constraintsHolder = null;
			}

		} else {
			// Minimize

			JComponent parent = (JComponent) getParent();
			parent.removeAll();
			parent.setLayout(layoutHolder);
			int i = 0;
			for (Component c : childrenHolder) {
				// Siblings are restored in their original order with their saved constraints.
				parent.add(c, constraintsHolder[i++]);
			}

			parent.revalidate();
			parent.repaint();

			layoutHolder = null;
			childrenHolder = null;
			constraintsHolder = null;
		}

	}

	/**
	 * set the time unit, the step and the start date of the chart
	 */
	public void setTimeVariables(Date initial_date, long unit, long step, SimpleDateFormat fmt) {
		chart.setTimeUnit(unit);
		chart.setStep(step);
		chart.setStartData(initial_date);
	}

	/**
	 * set up the Y axis of the chart by defining minimum and maximum values used on that
	 * axis
	 * 
	 * 
	 */
	public void setYAxisVariables(Double min, Double max) {

		chart.setYAxisVariables(min, max);
	}

	/**
	 * see {@link IcomTimeChart#setTimeAxisVariables(Date, Date)}
	 */
	public void setTimeAxisVariables(Date graphStartTime, Date graphEndTime) {
		chart.setTimeAxisVariables(graphStartTime, graphEndTime);
	}

	/**
	 * set the Y axis title
	 */
	public void setYAxisTitle(String yAxistitle) {
		chart.getChart().getXYPlot().getRangeAxis().setLabel(yAxistitle);
	}

	/**
	 * create a new time chart painting a graph based upon the provided values
	 */
	public JPanel initGraphPanel(Vector<Double> xdata, Vector<Vector<Double>> ydata, Vector<String> colnames) {

		JPanel ans = chart.initGraphPanel(xdata, ydata, colnames);

		chart.addSubtitle(footer);

		chart.getChart().getXYPlot().setDomainAxis(setAxis);

		return ans;

	}

	/**
	 * {@link IcomTimeChart#initGraphPanel(MsecSinceEpochData, Vector, Vector, Vector)}
	 * Init the Graph Panel.
	 * 
	 * @param xdata
	 * @param ydata
	 * @param colnames
	 * @param samplePeriods
	 * @return
	 */
	public JPanel initGraphPanel(MsecSinceEpochData xdata, Vector<Vector<Double>> ydata, Vector<String> colnames, Vector<Long> samplePeriods) {

		// chart is IcomTimeChart
		JPanel chartPanel = chart.initGraphPanel(xdata, ydata, colnames, samplePeriods);

		chart.addSubtitle(footer);

		chart.getChart().getXYPlot().setDomainAxis(setAxis);

		// maximize on double click
		chart.getChartPanel().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {

				super.mouseEntered(e);
			}

			@Override
			public void mouseExited(MouseEvent e) {

				super.mouseExited(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {

				super.mousePressed(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {

				super.mouseReleased(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {

				// Only a left-button double click inside this panel toggles maximize and restore.
				if (IcomSimpleHistoricalGraphPanel.this.contains(e.getX(), e.getY())
						&& (e.getButton() == MouseEvent.BUTTON1)
						&& (e.getClickCount() == 2)) {
					maximizeMinimizeToggle();
				}
				super.mouseClicked(e);
			}
		});

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.ipady = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridy = 0;
		super.add(chartPanel, c);

		return this;
	}

	private Component createCustomLegend() {

		DefaultTableModel model = new DefaultTableModel();
		JTable table = new JTable();

		LegendItemCollection col = ((XYPlot) chart.getChart().getPlot()).getRenderer().getLegendItems();
		Paint linePaint = col.get(0).getLinePaint();
		Paint seriesPaint = ((XYPlot) chart.getChart().getPlot()).getRenderer().getSeriesPaint(0);

		JLabel l = new JLabel("", JLabel.CENTER);
		l.setOpaque(true);
		l.getPreferredSize();
		l.setBackground((Color) linePaint);
		l.setText("<html>Hello World!<br>blahblahblah</html>");

		return null;

	}

	/**
	 * similar to the previous one, without x data
	 */
	public JPanel initGraphPanel(Vector<Vector<Double>> ydata, Vector<String> colnames) {
		return this.initGraphPanel(null, ydata, colnames);
	}

	/**
	 * Y-axis can use the linear- or the logarithm-transformation
	 *
	 */
	public enum YAxisTransformations {

		LOGARITHMIC("logarithm"), LINEAR("linear"), SYMBOL("symbol");

		private String yAxisTransformations;

		YAxisTransformations(String yAxisTransfromations) {
			this.yAxisTransformations = yAxisTransfromations;
		}

		public String getYAxisTransformations() {
			return yAxisTransformations;
		}
	}

	/**
	 * This method sets the Y-Axis Transformation user given: logarithmic,
	 * linear or symbols
	 * 
	 * @param yAxisTransformation
	 */
	public void setYAxisTransformations(YAxisTransformations yAxisTransformation) {
		XYPlot xyplot = this.chart.getChart().getXYPlot();
		ValueAxis ra = xyplot.getRangeAxis();
		if (yAxisTransformation.equals(YAxisTransformations.LOGARITHMIC) && !(ra instanceof LogarithmicAxis)) {
			// A replacement axis has an empty label, so a Y axis title set earlier is lost; call
			// setYAxisTitle afterwards.
			xyplot.setRangeAxis(new LogarithmicAxis(""));
			((LogarithmicAxis) xyplot.getRangeAxis()).setLog10TickLabelsFlag(true);
		} else if (yAxisTransformation.equals(YAxisTransformations.LINEAR) && (!(ra instanceof NumberAxis) || ra instanceof LogarithmicAxis)) {
			xyplot.setRangeAxis(new NumberAxis(""));
		} else if (yAxisTransformation.equals(YAxisTransformations.SYMBOL)) {
			setYAxisAsSymbols();
		}
	}

	/**
	 * Generate labels from the value index. Must be Overided
	 */
	protected void setYAxisAsSymbols() {

	}

	/**
	 * delegates to the chart to show the Y axis as symbols
	 * 
	 * @param yAxisSymbols
	 */
	protected void setYAxisAsSymbols(String title, String[] yAxisSymbols) {
		chart.setYAxisAsSymbols(title, yAxisSymbols);
	}

	/**
	 * 
	 * sets a decimal format for the values of the Y axis; the boolean is
	 * ignored
	 * 
	 * @param format
	 */
	public void setTrailingDecimalPointZeros(boolean format) {
		// The range axis must be a NumberAxis. With this pattern, 1234567.5 shows as
		// "1,234,567.5", with at most six decimals.
		NumberAxis range = (NumberAxis) chart.getChart().getXYPlot().getRangeAxis();
		DecimalFormat formatter = new DecimalFormat("#,###,###.######");

		range.setNumberFormatOverride(formatter);

	}

	/**
	 * 
	 * According to this boolean, we set Decimal or Integer format for the
	 * values which are displayed
	 * 
	 * @param format
	 */
	public void setIntegerXaxisValues(boolean format) {

		if (format) {
			// Integer values in X-axis
			DecimalFormat formatter = new DecimalFormat("#.#");
			// The domain axis must be a NumberAxis, so this works only while the DateAxis from
			// initGraphPanel is not installed.
			NumberAxis domainaxis = (NumberAxis) chart.getChart().getXYPlot().getDomainAxis();
			domainaxis.setNumberFormatOverride(formatter);
		} else {
			// Decimal values in X-axis
			DecimalFormat formatter = new DecimalFormat("#0.000#");
			NumberAxis domainaxis = (NumberAxis) chart.getChart().getXYPlot().getDomainAxis();
			domainaxis.setNumberFormatOverride(formatter);
		}
	}

	/** {@link IcomTimeChart#setColors(Paint[])} */
	public void setColors(Paint[] cols) {
		chart.setColors(cols);
	}

	public void hideLegend() {
		LegendTitle lt = chart.getChart().getLegend();
		lt.setVisible(false);
	}

	public void hideTitle() {
		TextTitle tt = chart.getChart().getTitle();
		tt.setText("");
		tt.setVisible(false);

		List l = chart.getChart().getSubtitles();
		for (Object o : l) {
			Title t = (Title) o;
			if (!(t instanceof LegendTitle)) {
				chart.getChart().removeSubtitle(t);
			}
		}
		return;
	}

}
