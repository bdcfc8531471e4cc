package com.lorlelio.ems.client.uicomponents.chart;

import com.lorlelio.ems.client.uicomponents.interfaces.IcomChart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.Range;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.CategoryTableXYDataset;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.ui.RectangleInsets;

/**
 *  This panel hosts the chart, its data and presentation parameters. It handles
 * chart updates edits or even conversion from bar charts to line charts and vice versa.
 *
 */
public class IcomTimeChart implements IcomChart {

	private static final long serialVersionUID = 394238885391690868L;

	private JFreeChart chart = null;

	private ChartPanel panel = null;

	private String chart_title = "";

	public static final int BAR_STACKED_CHART = 1;
	public static final int BAR_SIMPLE_CHART = 2;
	public static final int LINE_CHART = 3;
	public static final int AREA_STACKED_CHART = 4;

	public static long MSECINSEC = 1000;
	public static long MSECINMIN = MSECINSEC * 60;
	public static long MSECINHR = MSECINMIN * 60;
	public static long MSECINDAY = MSECINHR * 24;
	public static long MSECINWEEK = MSECINDAY * 7;
	/**
	 * A month is counted as a fixed 30 days.
	 */
	public static long MSECINMONTH = MSECINDAY * 30;
	public static long MSECINYEAR = MSECINDAY * 365;

	private long unit = MSECINSEC; // default unit is second
	private double step = 1; // the step to apply, multiplied by the unit

	private Date startDate = new Date();

	private SimpleDateFormat fmt; // the date format to use

	private VariableWidthStackedXYBarRenderer stackedBarRenderer = new VariableWidthStackedXYBarRenderer(0.1);

	private IcomStackedXYAreaRenderer stackedAreaRenderer = new IcomStackedXYAreaRenderer();

	private int i = 0;
	private XYLineAndShapeRenderer lineRenderer = new XYLineAndShapeRenderer();

	private boolean visiblePoints;

	private int type = -1;

	private Double rangeMin = null, rangeMax = null;

	private Vector<Long> samplePeriods;

	/**
	 *
	 * @param charttitle String, the title of the chart
	 * @param type int, the type of the chart (BAR_STACKED_CHART, BAR_SIMPLE_CHART,
	 *             LINE_CHART, AREA_STACKED_CHART)
	 * @param hasVisiblePoints boolean, whether the chart shall show visible points
	 *                         on the graphs
	 */
	public IcomTimeChart(String charttitle, int type, boolean hasVisiblePoints) {
		this.chart_title = charttitle;
		this.visiblePoints = hasVisiblePoints;
		this.type = type;
	}

	/**
	 *
	 * @param charttitle String, the title of the chart
	 * @param type int, the type of the chart (BAR_STACKED_CHART, BAR_SIMPLE_CHART,
	 *             LINE_CHART, AREA_STACKED_CHART). Points on the graph will not be
	 *             visible.
	 */
	public IcomTimeChart(String charttitle, int type) {
		this(charttitle, type, false);
	}

	/**
	 *  Sets the range for the Y Axis.
	 * @param min Double, the minimum range value
	 * @param max Double, the maximum range value
	 */
	// calling this method with !=null parameters sets the range manually.
	public void setYAxisVariables(Double min, Double max) {
		// If either bound is null, the axis and the stored range are left unchanged. This must be
		// called after initGraphPanel, because chart is created there.
		if ((min == null) || (max == null)) {
			return;
		}

		((XYPlot) this.chart.getPlot()).getRangeAxis().setAutoRange(false);
		((XYPlot) this.chart.getPlot()).getRangeAxis().setDefaultAutoRange(new Range(min, max));
		((XYPlot) this.chart.getPlot()).getRangeAxis().setRange(min, max);

		rangeMin = min;
		rangeMax = max;
	}

	/**
	 *  Manually sets the minimum/maximum range of the time Axis.
	 * @param min Date, the minimum range of the time
	 * @param max Date, the maximum range of the time
	 */

	public void setTimeAxisVariables(Date min, Date max) {
		// This requires the domain axis to be a DateAxis, which both factory calls create. If
		// either date is null, the axis is left unchanged.
		if ((min == null) || (max == null)) {
			return;
		}
		((XYPlot) this.chart.getPlot()).getDomainAxis().setAutoRange(false);
		((DateAxis) ((XYPlot) this.chart.getPlot()).getDomainAxis()).setMinimumDate(min);
		((DateAxis) ((XYPlot) this.chart.getPlot()).getDomainAxis()).setMaximumDate(max);
	}

	/**
	 *  Sets the date format (used for the time axis values).
	 * @param fmt SimpleDateFormat
	 */
	public void setDateformat(SimpleDateFormat fmt) {
		this.fmt = fmt;
	}

	/**
	 *  Adds a description line below the chart.
	 * @param sub String, the sub-title
	 */

	public void addSubtitle(String sub) {
		this.chart.addSubtitle(new TextTitle(sub));
	}

	@Override
	public ChartPanel getChartPanel() {
		return this.panel;
	}

	@Override
	public JFreeChart getChart() {
		return this.chart;
	}

	@Override
	public JPanel initGraphPanel(Vector<Double> xdata, Vector<Vector<Double>> ydata, Vector<String> colnames) {

		if (this.type == BAR_SIMPLE_CHART) {
			this.chart = ChartFactory.createXYBarChart(this.chart_title, "", // xaxis label
					true, // date axis
					"", // yaxis label
					new XYBarDataset(
							createDiscreteBarDataset(xdata, ydata, colnames),
							((this.step * this.unit) * 1.0) / colnames.size()), // bar width
					PlotOrientation.VERTICAL, // orientation
					true, // legends
					true, // tooltips
					false // urls
					);
		} else { //bar stacked chart, line chart, etc.
			this.chart = ChartFactory.createTimeSeriesChart(this.chart_title, "", // xaxis label
					"", // yaxis label
					createGenericDataset(xdata, ydata, colnames), true, true, false);
		}

		XYPlot plot = this.chart.getXYPlot();
		
		// Autorange starts off. The 1.0 minimum size only takes effect if setAutoRange(true) is
		// called later.
		plot.getRangeAxis().setAutoRange(false);
		plot.getRangeAxis().setAutoRangeMinimumSize(1.0); // so that range is >= 1 by default

		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.black);
		plot.setRangeGridlinePaint(Color.black);
		plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);

		plot.setOutlineStroke(null);

		// visiblePoints only affects the line renderer. It has no effect on bar or area charts.
		this.lineRenderer.setBaseShapesVisible(this.visiblePoints); // make the shapes visible
		this.lineRenderer.setBaseShapesFilled(true);

		this.panel = new ChartPanel(this.chart, true);
		this.panel.setPreferredSize(new Dimension(100, 100));

		// The renderer is chosen after the plot setup. BAR_SIMPLE_CHART and unknown types keep the
		// renderer the factory created.
		setChartType(this.type);

		return this.panel;
	}

	/*
	 * Initializes with time specified series.
	 */
	public JPanel initGraphPanel(MsecSinceEpochData xdata, Vector<Vector<Double>> ydata, Vector<String> colnames) {
		return initGraphPanel(xdata, ydata, colnames, null);
	}

	public JPanel initGraphPanel(MsecSinceEpochData xdata, Vector<Vector<Double>> ydata, Vector<String> colnames,
			Vector<Long> samplePeriods) {
		// This must be stored before setChartType runs, because the stacked bar renderer reads it
		// there. The Vector<Double> initGraphPanel never sets it.
		this.samplePeriods = samplePeriods;

		if (this.type == BAR_SIMPLE_CHART) {
			this.chart = ChartFactory.createXYBarChart(this.chart_title, "", // xaxis label
					true, // date axis
					"", // yaxis label
					new XYBarDataset(
							createDiscreteBarDataset(xdata, ydata, colnames),
							((this.step * this.unit) * 1.0) / colnames.size()), // bar width
					PlotOrientation.VERTICAL, // orientation
					true, // legends
					true, // tooltips
					false // urls
					);
		} else { // bar stacked chart, line chart, etc.
			this.chart = ChartFactory.createTimeSeriesChart(this.chart_title, "", // xaxis label
					"", // yaxis label
					createGenericDataset(xdata, ydata, colnames), true, true, false);
		}
		this.chart.fireChartChanged();

		XYPlot plot = this.chart.getXYPlot();
		plot.getRangeAxis().setAutoRange(false);
		plot.getRangeAxis().setAutoRangeMinimumSize(1.0); // so that range is >= 1 by default

		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.black);
		plot.setRangeGridlinePaint(Color.black);
		plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);

		plot.setOutlineStroke(null);

		this.lineRenderer.setBaseShapesVisible(this.visiblePoints); // make the shapes visible
		this.lineRenderer.setBaseShapesFilled(true);

		this.panel = new ChartPanel(this.chart, true);
		this.panel.setPreferredSize(new Dimension(100, 100));

		setChartType(this.type);

		return this.panel;
	}

	public void setChartType(int type) {
		XYPlot plot = this.chart.getXYPlot();
		switch (type) {

		case BAR_STACKED_CHART:
			plot.setRenderer(this.stackedBarRenderer);
			this.stackedBarRenderer.setShadowVisible(false); // eliminate the 3d effects
			this.stackedBarRenderer.setSamplePeriods(samplePeriods);
			break;
		case LINE_CHART:
			BasicStroke bs;
			for (int i = 0; i < plot.getSeriesCount(); i++) {
				// Line widths grow by 0.5 per series (1, 1.5, 2, ...) so overlapping series stay
				// distinguishable.
				bs = new BasicStroke(1 + 0.5f * i);
				this.lineRenderer.setSeriesStroke(i, bs);
			}
			plot.setRenderer(this.lineRenderer);

			break;
		case AREA_STACKED_CHART:
			plot.setRenderer(this.stackedAreaRenderer);
			break;

		}// switch

	}

	/**
	 *  Sets the chart data.
	 * @param ydat Vector Vector Double, Represents the data
	 * @param xdat Vector Double, The time part of the data
	 * @param colnames String Vector, the names of the chart parts to show
	 */
	@Override
	public void setData(Vector<Vector<Double>> ydat, Vector<Double> xdat, Vector<String> colnames) {
		// The chart and panel are created on first use. After this call the dataset is always a
		// CategoryTableXYDataset, even for BAR_SIMPLE_CHART.
		if (this.chart == null) {
			initGraphPanel(xdat, ydat, colnames);
		}
		this.chart.getXYPlot().setDataset(createGenericDataset(xdat, ydat, colnames));
		this.panel.setChart(this.chart);

	}

	public void updateData(Vector<Double> ydat, Double xdat, String[] colnames, double refreshIntervalInSecs) {
		// The x value counts steps from startDate. For example, with step 2, unit 60000 and xdat
		// 3, the time is startDate + 360000 ms.
		long time = this.startDate.getTime() + (long) (this.step * xdat * this.unit);

		// This cast requires the plot dataset to be a CategoryTableXYDataset. Only the
		// non-BAR_SIMPLE_CHART paths of initGraphPanel and setData install one.
		int itemCount = ((CategoryTableXYDataset) this.getChart().getXYPlot().getDataset()).getItemCount();
		// Above 10800 items, repaints are throttled. For example, 21600 items gives factorSecs =
		// 10 * 21600 / 10800 = 20 (integer division). With a 5-second refresh, factorPoints =
		// round(20 / 5) = 4, so only calls where the item count is divisible by 4 notify
		// listeners.
		int REPAINT_THRESHOLD = 10800; // when item count exceeds this value, the change event (chart repaint) is fired only every (refresh interval times 10*) seconds

		boolean notify = true; //this triggers the clear of cache
		if (itemCount > REPAINT_THRESHOLD) {
			long factorSecs = 10 * itemCount / REPAINT_THRESHOLD;
			// The value is kept at 1 or more so the modulo below never divides by zero. A refresh
			// interval longer than factorSecs rounds down to 1, and then every call notifies.
			long factorPoints = Math.max(1, Math.round(factorSecs / refreshIntervalInSecs));
			long remainder = itemCount % factorPoints;
			notify = (remainder == 0);
		}

		for (int i = 0; i < colnames.length; i++) {
			((CategoryTableXYDataset) this.getChart().getXYPlot().getDataset()).add(time, ydat.elementAt(i), colnames[i],
					notify);
		}

	}

	/**
	 * Series i is matched to colnames.elementAt(i), so colnames must be in the dataset's series
	 * order.
	 */
	public void removeFirstData(Vector<String> colnames) {
		for (int i = 0; i < colnames.size(); i++) {
			((CategoryTableXYDataset) this.getChart().getXYPlot().getDataset()).remove(getFirstXValue(i),
					colnames.elementAt(i), true);
		}
	}

	/**
	 *  Returns a time series, ready for render it into a chart.
	 * @param xdata Vector Double, the time part of the dataset
	 * @param ydata Vector Vector Double, the values of the dataset
	 * @param colnames String Vector, the names of the chart parts to show
	 * @return TimeSeriesCollection
	 */
	private TimeSeriesCollection createDiscreteBarDataset(Vector<Double> xdata,
			Vector<Vector<Double>> ydata,
			Vector<String> colnames) {
		if (xdata == null) {
			xdata = new Vector<Double>();
		}
		if (ydata == null) {
			ydata = new Vector<Vector<Double>>();
		}
		if (colnames == null) {
			colnames = new Vector<String>();
		}

		long milis = this.startDate.getTime();

		TimeSeriesCollection set = new TimeSeriesCollection();

		TimeSeries[] series = new TimeSeries[colnames.size()];
		for (int i = 0; i < colnames.size(); i++) {
			series[i] = new TimeSeries(colnames.elementAt(i));
		}

		double xd = 0; // x values form gui
		double fraction = ((this.step * this.unit) * 1.0) / colnames.size();

		for (int i = 0; i < xdata.size(); i++) {
			xd = xdata.elementAt(i).doubleValue();
			Vector<Double> stepvalues = ydata.elementAt(i);
			for (int j = 0; j < series.length; j++) {
				long time = milis + (long) (this.step * xd * this.unit);
				// Each bar is shifted by half a step plus a per-series share, so series at the
				// same x do not overlap. For example, with step 1, unit 1000 and 4 columns,
				// fraction is 250, and series 0..3 land at +625, +750, +875 and +1000 ms.
				time = (long) (time + (this.step * this.unit * 1.0 / 2.0 + fraction / 2.0 * (j + 1)));
				Millisecond msec = new Millisecond(new Date(time));
				series[j].add(msec, stepvalues.elementAt(j));
			}
		}

		for (int i = 0; i < colnames.size(); i++) {
			set.addSeries(series[i]);
		}

		return set;
	}

	/**
	 *  The same as the above method, just uses the specialized time format.
	 * @param xdata MsecSinceEpochData Vector
	 * @param ydata Vector Vector Double, the values of the dataset
	 * @param colnames String Vector
	 * @return TimeSeriesCollection
	 */
	private TimeSeriesCollection createDiscreteBarDataset(MsecSinceEpochData xdata,
			Vector<Vector<Double>> ydata,
			Vector<String> colnames) {
		if (xdata == null) {
			xdata = new MsecSinceEpochData();
		}
		if (ydata == null) {
			ydata = new Vector<Vector<Double>>();
		}
		if (colnames == null) {
			colnames = new Vector<String>();
		}

		long milis = this.startDate.getTime();

		TimeSeriesCollection set = new TimeSeriesCollection();

		TimeSeries[] series = new TimeSeries[colnames.size()];
		for (int i = 0; i < colnames.size(); i++) {
			series[i] = new TimeSeries(colnames.elementAt(i));
		}

		double fraction = ((this.step * this.unit) * 1.0) / colnames.size();
		long time = 0; // time from gui

		// Each xdata index needs a ydata row, and each row needs at least colnames.size() values,
		// otherwise elementAt throws.
		for (int i = 0; i < xdata.size(); i++) {
			time = xdata.elementAt(i).longValue();
			Vector<Double> stepvalues = ydata.elementAt(i);
			for (int j = 0; j < series.length; j++) { // j is the index of the series
				// This uses the same per-series offset as the Vector<Double> variant, but starts
				// from an absolute epoch time instead of startDate.
				long barTime = (long) (time + (this.step * this.unit * 1.0 / 2.0 + fraction / 2.0 * (j + 1)));
				Millisecond msec = new Millisecond(new Date(barTime));
				// Adds are made without notification, and the chart is told about the change once,
				// after creation, by fireChartChanged.
				series[j].add(msec, stepvalues.elementAt(j), false);
			}
		}

		for (int i = 0; i < colnames.size(); i++) {
			set.addSeries(series[i]);
		}

		return set;
	}

	private CategoryTableXYDataset createGenericDataset(Vector<Double> xdata,
			Vector<Vector<Double>> ydata,
			Vector<String> colnames) {
		CategoryTableXYDataset set = new CategoryTableXYDataset();

		if (xdata == null) {
			xdata = new Vector<Double>();
		}
		if (ydata == null) {
			ydata = new Vector<Vector<Double>>();
		}
		if (colnames == null) {
			colnames = new Vector<String>();
		}

		long milis = this.startDate.getTime();

		double xd = 0; // x value from gui

		long time = 0; // used for 'time after epoch' in millisceconds
		for (int i = 0; i < xdata.size(); i++) {
			xd = xdata.elementAt(i).doubleValue();
			// The whole product step * xd * unit is cast to long, so fractional steps are kept
			// to the millisecond. For example, with step 1, xd 2.5 and unit 1000,
			// the time is startDate + 2500.
			time = milis + (long) (this.step * xd * this.unit);
			Vector<Double> stepvalues = ydata.elementAt(i);
			for (int j = 0; j < colnames.size(); j++) {
				Double yval = stepvalues.elementAt(j);

				// Stacked bars get 0 in place of a missing value. Other chart types keep null.
				if (yval == null && this.type == BAR_STACKED_CHART) {
					set.add(time, // Date
							new Double(0), // yValue
							colnames.elementAt(j), // series key
							true);
				} else {
					set.add(time, // Date
							yval, // yValue
							colnames.elementAt(j), // series key
							true);
				}

			}
		}

		return set;
	}

	/**
	 *  This is the same as the method above, just uses the special time format.
	 * @param xdata MsecsinceEpochData Vector
	 * @param ydata Vector Vector Double, the values of the dataset
	 * @param colnames String Vector, the names of the chart parts to show
	 * @return CategoryTableXYDataset
	 */
	private CategoryTableXYDataset createGenericDataset(MsecSinceEpochData xdata,
			Vector<Vector<Double>> ydata,
			Vector<String> colnames) {
		CategoryTableXYDataset set = new CategoryTableXYDataset();

		if (xdata == null) {
			xdata = new MsecSinceEpochData();
		}
		if (ydata == null) {
			ydata = new Vector<Vector<Double>>();
		}
		if (colnames == null) {
			colnames = new Vector<String>();
		}

		long time = 0; // milliseconds since epoch

		for (int i = 0; i < xdata.size(); i++) {
			time = xdata.elementAt(i).longValue();
			Vector<Double> stepvalues = ydata.elementAt(i);

			for (int j = 0; j < colnames.size(); j++) {
				Double yval = stepvalues.elementAt(j);

				// Items are added without notification, unlike the Vector<Double> variant, which
				// notifies on every add.
				if (yval == null && this.type == BAR_STACKED_CHART) {
					set.add(time, // Date
							new Double(0), // yvalue
							colnames.elementAt(j), // series key
							false);
				} else {
					set.add(time, // Date
							yval, // yvalue
							colnames.elementAt(j), // series key
							false);
				}
			}

		}

		return set;
	}

	public void setTitle(String title) {
		this.chart.setTitle(title);
	}

	/**
	 *  Defines the period of the step.
	 * @param unit long, the time step measured in milliseconds
	 */
	public void setTimeUnit(long unit) {
		this.unit = unit;
	}

	/**
	 *  Sets how frequently data will occur.
	 * @param step long
	 */
	public void setStep(long step) {
		this.step = step;
	}

	/**
	 *  Determines the position of the first value of the dataset.
	 * @param dt java.util.Date
	 */
	public void setStartData(Date dt) {
		this.startDate = dt;
	}

	/**
	 * Passing true lets autorange replace any range set by setYAxisVariables.
	 */
	public void setAutoRange(boolean b) {
		((XYPlot) this.chart.getPlot()).getRangeAxis().setAutoRange(b);
	}

	public void setAutoRangeMinimum(double d) {
		((XYPlot) this.chart.getPlot()).getRangeAxis().setAutoRangeMinimumSize(d);
	}

	/**
	 *  Replaces the range axis with an axis showing textual symbols.
	 * @param title String
	 * @param ticksymbols String array
	 */
	// for cases of the symbolic representation on the chart
	public void setYAxisAsSymbols(String title, String[] ticksymbols) {
		((XYPlot) this.chart.getPlot()).setRangeAxis(new SymbolAxis(title, ticksymbols));
	}

	// for cases of the symbolic representation on the chart
	public void setYAxisAsSymbols(String title, ArrayList<String> ticks) {
		String[] smb = new String[ticks.size()];
		for (int i = 0; i < ticks.size(); i++) {
			smb[i] = ticks.get(i);
		}
		((XYPlot) this.chart.getPlot()).setRangeAxis(new SymbolAxis(title, smb));
	}

	public void setYAxisTicksForAutoTickSelection(Double[] tickValues) {
		TickUnits tickUnits = new TickUnits();
		NumberTickUnit ntu;
		for (Double tick : tickValues) {
			ntu = new NumberTickUnit(tick);
			tickUnits.add(ntu);
		}
		((XYPlot) this.chart.getPlot()).getRangeAxis().setStandardTickUnits(tickUnits);
	}

	/**
	 * This requires the range axis to be a NumberAxis, so it must not follow setYAxisAsSymbols'
	 * replacement unless SymbolAxis is accepted by the cast.
	 */
	public void setYAxisIntegerTicksForAutoTickSelection() {
		NumberAxis rangeAxis = (NumberAxis) ((XYPlot) this.chart.getPlot()).getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
	}

	/**
	 * A fixed tick unit also turns off automatic tick selection on the axis.
	 */
	public void setYAxisFixedTickStep(double tickStep) {
		NumberTickUnit ntu = new NumberTickUnit(tickStep);
		NumberAxis rangeAxis = (NumberAxis) ((XYPlot) this.chart.getPlot()).getRangeAxis();
		rangeAxis.setTickUnit(ntu);
	}

	public String getChartTitle() {
		return this.chart_title;
	}

	public Double getLastSeriesValue(int seriesIdx) {

		// An empty series gives index -1 here.
		int lastItemIdx = this.chart.getXYPlot().getDataset().getItemCount(seriesIdx) - 1;
		return this.chart.getXYPlot().getDataset().getYValue(seriesIdx, lastItemIdx);
	}

	public int getNumSeries() {
		return this.chart.getXYPlot().getDataset().getSeriesCount();
	}

	public int getNumXValues(int seriesIdx) {
		return this.chart.getXYPlot().getDataset().getItemCount(seriesIdx);
	}

	public Number getFirstXValue(int seriesIdx) {
		return this.chart.getXYPlot().getDataset().getX(seriesIdx, 0);
	}

	public Number getNthXValue(int seriesIdx, int n) {
		// n is a 0-based item index
		return this.chart.getXYPlot().getDataset().getX(seriesIdx, n);
	}

	public Number getFirstYValue(int seriesIdx) {
		return this.chart.getXYPlot().getDataset().getY(seriesIdx, 0);
	}

	public Number getNthYValue(int seriesIdx, int n) {
		// n is a 0-based item index
		return this.chart.getXYPlot().getDataset().getY(seriesIdx, n);
	}

	/**
	 * Colors go only to the stacked bar and stacked area renderers. The line renderer keeps its
	 * own series paints.
	 */
	public void setColors(Paint[] cols) {
		this.stackedBarRenderer.setColors(cols);
		this.stackedAreaRenderer.setColors(cols);
	}

}// END CLASS
