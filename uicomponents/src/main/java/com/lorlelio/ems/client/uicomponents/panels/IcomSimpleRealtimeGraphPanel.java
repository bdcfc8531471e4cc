/*
 * Abstract Swing panel that plots sampled values for one or more series against elapsed seconds,
 * using an IcomTimeChart, with an optional statistics table underneath. Each call to upload (acted
 * on only from the auto-refresh thread) pulls the next values from the subclass through
 * getNextChartsPoints. It drops the oldest point once the configured point window is full, appends
 * the new values at the current elapsed time, and refreshes the min/max/mean/last/steps cells. A
 * change of resource or sampling interval, and clearData, go through resetCounters, which empties
 * both the chart and the statistics. Double-clicking the chart swaps the parent container's layout
 * to show this panel alone, and exportData turns the chart contents into rows of strings.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import com.lorlelio.ems.client.uicomponents.IcomOutputComponent;
import com.lorlelio.ems.client.uicomponents.chart.IcomTimeChart;
import com.lorlelio.ems.client.uicomponents.complexComps.IcomToolBar;
import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;
import com.lorlelio.ems.client.uicomponents.interfaces.IcomChart;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;
import com.lorlelio.ems.client.uicomponents.registry.IcomRegistry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;

/**
 * Subclasses supply the series names, the per-tick sample values and the remaining abstract hooks;
 * overridable getters such as getChartHeader, getChartType and getDateLabelFormat tune the chart.
 */
public abstract class IcomSimpleRealtimeGraphPanel extends
		SimplePerformancePanel {

	private static final long serialVersionUID = 6500118800725376680L;

	public static final String minutesConst = "minutes";
	public static final String hoursConst = "hours";
	
	// start time in sec
	protected Double offsX = null;

	/**
	 * Sampling interval that was in effect at the last reset; upload compares it with the current
	 * tool value and resets the counters when they differ.
	 */
	protected double last_sampling_intv = -1;
	
	/**
	 * Maximum number of x points kept in the chart; 0 means unlimited. The constructor loads it
	 * from the registry and the toolbar field changes it.
	 */
	private int timeWindowPointsVal = 0;

	private IcomTimeChart chart = null;

	/**
	 * Resource passed to the previous upload; it is null before the first call, so the first
	 * upload never resets because of it.
	 */
	private String previousResource;
	
	/**
	 * layoutHolder, childrenHolder and constraintsHolder hold the parent's GridBagLayout, children
	 * and constraints while the panel is maximized; a non-null layoutHolder means maximized.
	 */
	private GridBagLayout layoutHolder = null;
	private Component[] childrenHolder = null;
	private GridBagConstraints[] constraintsHolder = null;
	
	/**
	 * Running per-series statistics, indexed like the series; they start empty and updateStats
	 * seeds an entry from its first non-null value.
	 */
	private Vector<Double> minVals = null;
	private Vector<Double> maxVals = null;
	private Vector<Double> meanVals = null;
	
	/**
	 * Output cells of the statistics table, one per series name; initializeStatisticsPanel creates
	 * them and updateStats writes them.
	 */
	private IcomOutputComponent[] mincomps = null;
	private IcomOutputComponent[] maxcomps = null;
	private IcomOutputComponent[] meancomps = null;
	private IcomOutputComponent[] lastcomps = null;
	private IcomOutputComponent[] tickcomps = null;
	
	/**
	 * Footer cells of the statistics table: time of the last update, time of the last reset and,
	 * in diffupdFld, the milliseconds the last chart update took.
	 */
	IcomOutputComponent lastupdFld = null;
	IcomOutputComponent firstupdFld = null;
	IcomOutputComponent diffupdFld = null;
	
	JLabel statstitle = new JLabel();
	
	/**
	 * Column indices into each row of the String[][] built by updateStats.
	 */
	private final int NUMOF_STATS = 5;
	private final int STAT_MIN = 0;
	private final int STAT_MAX = 1;
	private final int STAT_MEAN = 2;
	private final int STAT_LAST = 3;
	private final int STAT_TICK = 4;
	
	/**
	 * Set again by every reset; a diff graph swallows one null sample while this is true.
	 */
	private boolean isFirstMeas = true;
	
	private boolean withStats = false;
	
	/**
	 * When set, y values are treated as indices into this list, and exportData writes the symbol
	 * instead of the number.
	 */
	protected ArrayList<String> tickSymbols = null;

	/**
	 * Single series, no statistics table.
	 */
	public IcomSimpleRealtimeGraphPanel() {
		this(1,false);
	}

	public IcomSimpleRealtimeGraphPanel(int numOfSeries, boolean withStats) {
		this(numOfSeries);
		this.withStats = withStats;
	}
	
	/**
	 * Hides the upload, download and reset controls, wires the export button, builds an empty
	 * chart with a date-formatted x axis and adds the double-click handler. getChartHeader,
	 * getChartType and getDateLabelFormat are called here, before subclass field initializers run,
	 * so overrides should not depend on subclass fields.
	 */
	public IcomSimpleRealtimeGraphPanel(int numOfSeries) {
	    super();
	    hideUploadButton();
	    hideDownloadButton();
	    hideResetPanel();
	    exportToolButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doExportAction();
            }
        });
        showExportButton();
        // Captured now so that the first upload does not reset unless the interval changes in the
        // meantime.
        last_sampling_intv = getMonitorStepValueTool();
		long nowms = new Date().getTime();
		
		chart = new IcomTimeChart(getChartHeader(), this.getChartType(),
				false);
		
		// Starts with empty x values, y series and series names; real names are applied by
		// resetCounters and by the series-name parameter of each updateData.
		this.chart.initGraphPanel(new Vector<Double>(), new Vector<Vector<Double>>(), new Vector<String>());
		
		Date initial_date = new Date(nowms);
		Date end_date = new Date(nowms + 1000);

		// Only the format argument takes effect here; it is installed as the date format of the
		// domain axis.
		this.setTimeVariables(0, initial_date, end_date, new SimpleDateFormat(
		        getDateLabelFormat()));
		
		chart.getChartPanel().addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
			}
			
			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
			}
			
			public void mousePressed(MouseEvent e) {
				super.mousePressed(e);
			}
			
			public void mouseReleased(MouseEvent e) {
				super.mouseReleased(e);
			}
			
			/**
			 * Called when a mouse click event occurs.
			 */
			public void mouseClicked(MouseEvent e) {
				// Only a left-button double click whose position lies inside this panel toggles
				// maximize; other mouse events just delegate.
				if(IcomSimpleRealtimeGraphPanel.this.contains(e.getX(), e.getY())) {
					if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
						maximizeMinimizeToggle();
					}
				}
				super.mouseClicked(e);
			}
		});
		
		Date now= new Date();
		// Reference time in seconds, with a fractional part; upload subtracts it, so x values are
		// seconds since construction. Example: built at 1000.0 s, sampled at 1012.5 s, plotted at
		// x = 12.5.
		offsX = now.getTime() / 1000.0;
		
		// Defaults to 1000 points when the registry has no entry.
		timeWindowPointsVal = IcomRegistry.getInstance().getInt("Graphs Time Window Numer of Points (zero for unlimited)", 1000);
	}
	
	/**
	 * Default export only prints a message; subclasses override it to do the real export.
	 */
	protected void doExportAction() {
	    System.out.println("do export action!");
	}

	/**
	 * When MONITOR is pressed while the button reads "Start", focus moves to the sticky button
	 * first. If the time-window field holds focus, its focus-lost handler then applies the typed
	 * value before the superclass handles the command.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() instanceof JButton) {
			JButton b = (JButton)e.getSource();
			if(b.getActionCommand().equals("MONITOR") && startMonitor.getText().equals("Start")) {
				stickyToolButton.requestFocusInWindow();
			}
		}
		super.actionPerformed(e);
	}

	/**
	 * The existing domain axis is reused when it is a DateAxis and replaced otherwise; only fmt is
	 * applied to it.
	 */
	public void setTimeVariables(long step, Date initial_date, Date end_date,
			SimpleDateFormat fmt) {
		DateAxis setAxis = null;
		ValueAxis axis = chart.getChart().getXYPlot().getDomainAxis();
		if (axis instanceof DateAxis)
			setAxis = (DateAxis) axis;
		else {
			setAxis = new DateAxis();
		}
		setAxis.setDateFormatOverride(fmt);

		chart.getChart().getXYPlot().setDomainAxis(setAxis);
	}

	protected void setAutoRange(boolean b) {
		chart.setAutoRange(b);
	}

	protected void setAutoRangeMinimum(double d) {
		chart.setAutoRangeMinimum(d);
	}
	
	/**
	 * The array is copied into tickSymbols so exportData can map numeric y values back to symbols.
	 */
	protected void setYAxisAsSymbols(String title, String[] ticksymbols) {
		chart.setYAxisAsSymbols(title, ticksymbols);
		tickSymbols = new ArrayList<String>();
		for(int i=0;i<ticksymbols.length;i++) {
			tickSymbols.add(ticksymbols[i]);
		}
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list also change what exportData
	 * writes.
	 */
	protected void setYAxisAsSymbols(String title, ArrayList<String> ticks) {
		tickSymbols = ticks;
		chart.setYAxisAsSymbols(title, ticks);
	}
	
	/**
	 * First row is "timestamp" followed by the series names. Each later row takes the x value at
	 * index x of dataset 0 and the y value at the same index from every series. A null y becomes
	 * an empty string.
	 */
	protected Vector<Vector<String>> exportData() {
		Vector<String> columnNames = this.getSeriesNames();
		Vector<Vector<String>> tabularData = new Vector<Vector<String>>();

		// x values are taken from dataset 0 (assumed there are no gaps in data)

		Vector<String> headers = new Vector<String>();
		headers.add("timestamp");
		for(int i=0;i<columnNames.size();i++) {
			headers.add(columnNames.get(i));
		}
		tabularData.add(headers);

		
		// Synchronized on the panel like upload and resetCounters, so the chart cannot be updated
		// or cleared while rows are being built.
		synchronized (this) {
			int datset = 0;

			for (int x = 0; x < chart.getNumXValues(datset); x++) {
				Number xval = chart.getNthXValue(datset, x);
				Vector<String> rowData = new Vector<String>();
				rowData.add(formatTimestamp(xval.doubleValue()));
				for(int s=0;s<chart.getNumSeries();s++) {
					Number yvaldouble = chart.getNthYValue(s, x);
					if (yvaldouble == null) {
						rowData.add("");
					}
					else {
						if(this.tickSymbols != null) {
							try {
								// The value is truncated to an int index: with symbols [a, b, c],
								// 2.7 gives index 2 and exports "c".
								int idx = (int)Double.parseDouble(String.valueOf(yvaldouble));
								rowData.add(tickSymbols.get(idx));
							} catch (NumberFormatException e) {
								rowData.add("NaN");
							}
						} else {
							rowData.add(formatExportValue(s, yvaldouble));
						}
					}
				}
				tabularData.add(rowData);
			}
		}
		return tabularData;
	}

	/**
	 * Builds a six-column grid with the columns Name, Minimum, Maximum, Mean, Last and Steps. Row
	 * 0 holds the headings, rows 1..n hold the series and row n+1 holds the timing footer.
	 * Example: 3 series give rows 0 to 4.
	 */
	private JPanel initializeStatisticsPanel() {
		JPanel ans = new JPanel();
		JPanel stats = new JPanel();
		Vector<String> colnames = getSeriesNames();
		
		statstitle.setBackground(new Color(115, 164, 209, 150));
		statstitle.setOpaque(true);
		statstitle.setHorizontalAlignment(SwingConstants.CENTER);
		statstitle.setText("Graph Statistics");
		
		stats.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		stats.setOpaque(true);
		
		GridBagLayout thisLayout = new GridBagLayout();
		thisLayout.columnWeights = new double[]{0.1, 0.1, 0.1, 0.1, 0.1, 0.1};
		thisLayout.columnWidths = new int[]{7, 7, 7, 7, 7, 7};
		thisLayout.rowWeights = new double[colnames.size()+2];
		thisLayout.rowHeights = new int[colnames.size()+2];
		for(int i=0;i<colnames.size()+1;i++) {
			thisLayout.rowHeights[i] = 7;
			thisLayout.rowWeights[i] = 0.0;
		}
		thisLayout.rowHeights[colnames.size()+1] = 7;
		// Only the footer row gets weight 1.0, so it absorbs any extra height and the header and
		// series rows stay at their preferred size.
		thisLayout.rowWeights[colnames.size()+1] = 1.0;
		
		stats.setLayout(thisLayout);
		
		// Created with capacity but size zero; updateStats relies on the zero size to seed each
		// series from its first value.
		minVals = new Vector<Double>(colnames.size());
		maxVals = new Vector<Double>(colnames.size());
		meanVals = new Vector<Double>(colnames.size());

		mincomps = new IcomOutputComponent[colnames.size()];
		maxcomps = new IcomOutputComponent[colnames.size()];
		meancomps = new IcomOutputComponent[colnames.size()];
		lastcomps = new IcomOutputComponent[colnames.size()];
		tickcomps = new IcomOutputComponent[colnames.size()];

		JLabel minlabel = new JLabel();
		stats.add(minlabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		minlabel.setText("Minimum");
		
		JLabel maxlabel = new JLabel();
		stats.add(maxlabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		maxlabel.setText("Maximum");

		JLabel meanlabel = new JLabel();
		stats.add(meanlabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		meanlabel.setText("Mean");

		JLabel lastlabel = new JLabel();
		stats.add(lastlabel, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		lastlabel.setText("Last");
		
		JLabel numtickslabel = new JLabel();
		stats.add(numtickslabel, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		numtickslabel.setText("Steps");
		
		JLabel nsamelbl = new JLabel();
		stats.add(nsamelbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		nsamelbl.setText("Name");
		
		for(int i=0;i<colnames.size();i++) {
			IcomOutputComponent namrfld = new IcomOutputComponent();
			stats.add(namrfld, new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 10, 0, 10), 0, 0));
			
			IcomOutputComponent minfld = new IcomOutputComponent();
			stats.add(minfld, new GridBagConstraints(1, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 10, 0, 10), 0, 0));
			
			IcomOutputComponent maxfld = new IcomOutputComponent();
			stats.add(maxfld, new GridBagConstraints(2, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 10, 0, 10), 0, 0));
			
			IcomOutputComponent meanfld = new IcomOutputComponent();
			stats.add(meanfld, new GridBagConstraints(3, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 10, 0, 10), 0, 0));
			
			IcomOutputComponent lastfld = new IcomOutputComponent();
			stats.add(lastfld, new GridBagConstraints(4, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 10, 0, 10), 0, 0));
			
			IcomOutputComponent numticksfld = new IcomOutputComponent();
			stats.add(numticksfld, new GridBagConstraints(5, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 10, 0, 10), 0, 0));			
			
			namrfld.setText(colnames.elementAt(i));
			// Only the first two series names get a color; the rest keep the default.
			if(i==0) namrfld.setForeground(Color.red);
			if(i==1) namrfld.setForeground(Color.blue);

			// Placeholder text until the first sample for that series arrives.
			lastfld.setText("NaN");
			meanfld.setText("NaN");
			minfld.setText("NaN");
			maxfld.setText("NaN");
			numticksfld.setText("NaN");
			
			lastcomps[i] = lastfld;
			mincomps[i] = minfld;
			maxcomps[i] = maxfld;
			meancomps[i] = meanfld;
			tickcomps[i] = numticksfld;
		}
		
		JLabel lastupdLabel = new JLabel();
		lastupdLabel.setText("Last Update :");
		
		lastupdFld = new IcomOutputComponent();
		firstupdFld = new IcomOutputComponent();
		diffupdFld = new IcomOutputComponent();
		
		firstupdFld.setText(new Date().toString());
		
		// The footer holds diffupdFld in column 0, the first-update time across columns 1 to 2 and
		// the last-update time from column 3 spanning four columns.
		stats.add(lastupdFld, new GridBagConstraints(3, colnames.size()+1, 4, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 10, 10), 0, 0));
		stats.add(firstupdFld, new GridBagConstraints(1, colnames.size()+1, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 10, 10), 0, 0));
		stats.add(diffupdFld, new GridBagConstraints(0, colnames.size()+1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 10, 10), 0, 0));

		lastupdFld.setBorder(BorderFactory.createEmptyBorder());
		lastupdFld.setText(new Date().toString());
		
		ans.setLayout(new BorderLayout());
		ans.add(statstitle, BorderLayout.NORTH);
		ans.add(stats, BorderLayout.CENTER);
		
		return ans;
	}

	/**
	 * Empties the chart and statistics for the current resource and, when reseeded is set, clicks
	 * the start button; any exception is printed and swallowed.
	 */
	@Override
	public void clearData() {
		try {
			this.resetCounters(this.getMTNMResource());
			if(this.reseeded) {
				startMonitor.doClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes the screen's local objects.
	 */
	protected synchronized void initialize() throws Exception {
		super.initialize();
		
		graphToolbarInitialize(toolbar);
	}
		
	/**
	 * Adds a numeric field, bounded 0 to 10080, that edits the point window. On focus loss it
	 * clears the data while auto-refreshing and then stores the new window. Clearing matters
	 * because upload removes only one point per new point. Without it, shrinking the window from
	 * 1000 to 100 would leave the chart at 1000 points.
	 */
	private void graphToolbarInitialize(IcomToolBar toolbar) {
		// Initialize the "datapointsInTimeWindow" field
		final IcomNumericField timeWindowValField = new IcomNumericField(0, 10080);
		timeWindowValField.setText(String.valueOf(timeWindowPointsVal));
		timeWindowValField.setPreferredSize(new Dimension (40, 20));

		timeWindowValField.addFocusListener(new FocusListener () {
			@Override
			public void focusGained(FocusEvent e) {
				// Nothing to do...
			}

			@Override
			public void focusLost(FocusEvent e) {
				if(isAutoRefreshing()) {
					clearData();
				}
				int numberOfPoints = computeTimeWindow(timeWindowValField);
				setTimeWindowPoints(numberOfPoints);

			}
		});
		toolbar.add(timeWindowValField);
	}
	
	/**
	 * An empty or null text means 0, which is unlimited; any other text goes to Integer.parseInt,
	 * which throws on text that is not an integer.
	 */
	private int computeTimeWindow(IcomNumericField timeWindowValField) {
		int secsVal;
		
		if (timeWindowValField.getText() == null || timeWindowValField.getText().length() == 0) {
			secsVal = 0;
		} else {
			secsVal = Integer.parseInt(timeWindowValField.getText());
		}
		
		return secsVal;
	}
	
	public void setYAxisVariables(Double min, Double max) {
		this.chart.setYAxisVariables(min, max);
	}
	
	public void updateData(Vector<Double> ydat, Double xdat, double refreshIntvSecs) {
		this.updateData(ydat, xdat, this.getSeriesNames().toArray(new String[0]), refreshIntvSecs);
	}
	
	/**
	 * diffupdFld is created in initializeStatisticsPanel, so this needs initDataPanel to have run
	 * first; the elapsed wall-clock milliseconds of the chart update are shown there.
	 */
	private void updateData(Vector<Double> ydat,Double xdat, String[] seriesNames, double refreshIntvSecs) {
		long THEN = new Date().getTime();
		chart.updateData(ydat, xdat, seriesNames, refreshIntvSecs);
		long NOW  = new Date().getTime();
		diffupdFld.setText("msec:" + (NOW - THEN));
	}

	public void removeFirstData() {
		chart.removeFirstData(this.getSeriesNames());
	}

	/**
	 * An index past the last series yields 0.0 instead of asking the chart.
	 */
	public Double getLastSeriesValue(int series_idx) {
		if(series_idx >= chart.getNumSeries()) {
			return new Double("0");
		}
		return chart.getLastSeriesValue(series_idx);
	}

	/**
	 * The statistics panel is always built, so updateStats and resetCounters always have cells to
	 * write to. The split pane holding chart and statistics is returned only when withStats is
	 * set, otherwise only the chart panel. The divider at 1000 pixels gives the chart most of the
	 * height.
	 */
	@Override
	protected JPanel initDataPanel() throws Exception {

		JPanel ans = new JPanel();
		
		JPanel chartpanel = chart.getChartPanel();
		
		JPanel statistics = initializeStatisticsPanel();
		
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		split.add(chartpanel);
		split.add(statistics);
		
		ans.setLayout(new BorderLayout());
		split.setDividerLocation(1000);
		ans.add(split,BorderLayout.CENTER);
		
		if(withStats) return ans;
		
		return chartpanel;
	}

	public boolean setShowLegend() {
		return true;
	}

	public abstract Object getBLO() throws Exception;

	/**
	 * Calls from any thread other than the auto-refresh thread return an empty result at once.
	 * Otherwise it resets on a resource or interval change, then fetches, trims, plots and updates
	 * the statistics. Because resetCounters records the new interval, one interval change causes
	 * one reset.
	 */
	public synchronized ConfigurationPanelActionRet upload(String resource) throws Exception {
		ConfigurationPanelActionRet ans = new ConfigurationPanelActionRet();

		if(!this.isAutoRefreshThread()) return ans;
		
		if (previousResource != null && !previousResource.equals(resource)) {
			this.resetCounters(resource);
		}
		
		previousResource = resource;

		double new_t = getMonitorStepValueTool();
		if (new_t != last_sampling_intv) {
			this.resetCounters(resource);
		}
		Date now = new Date();
		double currX = now.getTime() / 1000.0;

		Vector<Double> latestPoints = null;
		try {
			// A failing fetch is treated the same as a null result.
			latestPoints = getNextChartsPoints();
		} catch (Exception e) {
			/// ignore
		}
		// After each reset, a diff graph discards its first null sample without plotting anything.
		if (latestPoints == null && this.isDiffGraph() && isFirstMeas) {
			isFirstMeas = false;
			return ans;
		}
		// A null or empty result is replaced by one null per series. updateStats
		// skips null entries, so those series keep their previous statistics.
		if (latestPoints == null || latestPoints.size() == 0) {
			latestPoints = new Vector<Double>();
			for (int i = 0; i < this.getSeriesNames().size(); i++) {
				latestPoints.add(null);
			}
		}
		// Only series 0 is counted. With a window of 1000 and 1000 points present, the oldest
		// point is removed before the new one is added, so the count stays at 1000.
		double currNumPoints = chart.getNumXValues(0);
		
		// Elapsed seconds since offsX, used as the x value.
		double timeVal = currX - this.offsX;
		
		if (getTimeWindowPoints() != 0 && (currNumPoints) >= getTimeWindowPoints()) {
			this.removeFirstData();
		}
		
		// updating graph data, stats (min/mean/max) data and refresh number data
		this.updateData(latestPoints, timeVal, this.getMonitorStepValue());
		this.updateStats(latestPoints);
		
		return ans;
	}
	
	/**
	 * If the registry interval, default 1.0 s, differs from the one captured at construction, the
	 * next upload resets the counters.
	 */
	public synchronized void activate() throws Exception {
		super.activate();
		setMonitorStepValueTool(IcomRegistry.getInstance().getDouble("Graphs Auto Refresh Interval (in sec)", 1.0));
	}

	/**
	 * Always returns null. The statistics vectors are replaced with empty ones, so the next value
	 * of each series seeds its min, max and mean. firstupdFld must already exist, which ties this
	 * method to initDataPanel having run.
	 */
	protected synchronized ConfigurationPanelActionRet resetCounters(
			String resource) throws Exception {
		last_sampling_intv = getMonitorStepValueTool();
		
		this.isFirstMeas = true;
		
		this.minVals = new Vector<Double>(this.getSeriesNames().size());
		this.maxVals = new Vector<Double>(this.getSeriesNames().size());
		this.meanVals = new Vector<Double>(this.getSeriesNames().size());

		firstupdFld.setOutputText(new Date().toString());
		
		this.chart.setData(new Vector<Vector<Double>>(), new Vector<Double>(), this.getSeriesNames());
		
		return null; // already cleared
	}

	protected abstract Vector<String> getSeriesNames();
	
	/**
	 * Expected to return one value per series, in the order of getSeriesNames; null entries mean
	 * no sample for that series.
	 */
	protected abstract Vector<Double> getNextChartsPoints() throws Exception;
	
	public abstract Vector<Double> getNextChartsPoints(Map<String, Object> params) throws Exception;
	
	public abstract String getMIBEntity();

	public abstract String[] getMIBAttributes();

	public Color[] getColors() {
		return null;
	}

	protected String getDateLabelFormat() {
		return "HH:mm:ss";
	}
	
	public IcomChart getIcomChart() {
		return this.chart;
	}
	
	protected int getChartType() {
		return 3;
	}

	protected boolean is3D() {
		return false;
	}

	protected String getChartFooter() {
		return "";
	}

	protected String getChartHeader() {
		return "";
	}

	/**
	 * The setter only stores the new value and does not trim points already in the chart.
	 */
	public int getTimeWindowPoints() {
		return timeWindowPointsVal;
	}

	public void setTimeWindowPoints(int numberOfPoints) {
		timeWindowPointsVal = numberOfPoints;
	}
	
	
	/**
	 * The first call saves the parent's GridBagLayout, children and constraints, then shows only
	 * this panel in a BorderLayout. The next call restores the saved layout and children and
	 * clears the holders. If saving fails, for example because the parent's layout is not a
	 * GridBagLayout, the holders are cleared and the panel stays unmaximized.
	 */
	private void maximizeMinimizeToggle() {
		if(layoutHolder == null) {
			try {
				JComponent parent = (JComponent) getParent();
				layoutHolder = (GridBagLayout)parent.getLayout();
				childrenHolder = parent.getComponents();
				int i=0;
				constraintsHolder = new GridBagConstraints[childrenHolder.length];
				for(Component c: childrenHolder) {
					constraintsHolder[i++] = layoutHolder.getConstraints(c);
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
			JComponent parent = (JComponent) getParent();
			parent.removeAll();
			parent.setLayout(layoutHolder);
			int i=0;
			for(Component c: childrenHolder) {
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
	 * The axis is replaced only when its type must change. The NumberAxis check also tests for
	 * LogarithmicAxis because that class extends NumberAxis. A replaced axis has an empty label,
	 * so a title or tick settings set earlier must be applied again.
	 */
	public void setLogarithmic(boolean b) {
		XYPlot xyplot = this.chart.getChart().getXYPlot();
		ValueAxis ra = xyplot.getRangeAxis();
		if (b && !(ra instanceof LogarithmicAxis)) {
			xyplot.setRangeAxis(new LogarithmicAxis(""));
			((LogarithmicAxis)xyplot.getRangeAxis()).setLog10TickLabelsFlag(true);
		} else if(!b && (!(ra instanceof NumberAxis) || ra instanceof LogarithmicAxis)) {
			xyplot.setRangeAxis(new NumberAxis(""));
		} 
	}
	
	/**
	 * Requires the range axis to be a NumberAxis, or the cast throws ClassCastException. With
	 * true, 5 shows as "5.0" and 0.5 as ".5"; with false, values are rounded to whole numbers, so
	 * 3.6 shows as "4".
	 */
	public void setTrailingDecimalPointZeros(boolean b) {
		if(b) ((NumberAxis)this.chart.getChart().getXYPlot().getRangeAxis()).setNumberFormatOverride(new DecimalFormat("######.0#####"));
		else ((NumberAxis)this.chart.getChart().getXYPlot().getRangeAxis()).setNumberFormatOverride(new DecimalFormat("########"));
	}
	
	public void setYAxisTitle(String yAxistitle) {
		this.chart.getChart().getXYPlot().getRangeAxis().setLabel(yAxistitle);
	}

	public void setReseeded(boolean b) {}
	
	/**
	 * Builds one row of strings per entry and skips null entries, leaving their row strings null.
	 * The first value of a series seeds min, max and mean, and no mean text is produced on that
	 * pass. Later the mean is the average of the old mean and the new value, so recent values
	 * weigh more: 10 then 20 gives 15, and then 30 gives 22.5.
	 */
	public void updateStats(Vector<Double> latestPoints) {
		
		String[][] stats = new String[latestPoints.size()][NUMOF_STATS];
		
		this.statstitle.setText("Graph Statistics");
		
		for(int i=0;i<latestPoints.size();i++) {
			if(latestPoints.elementAt(i) == null) continue;
			stats[i][STAT_LAST] = latestPoints.elementAt(i).toString();
			// Point count of that series with the current step, for example "42 (x1.0sec)".
			stats[i][STAT_TICK] = this.chart.getNumXValues(i) + " (x"+this.getMonitorStepValueTool()+"sec)";
			
			if(minVals.size() <= i) {
				minVals.add(i, latestPoints.elementAt(i));
				maxVals.add(i, latestPoints.elementAt(i));
				meanVals.add(i, latestPoints.elementAt(i));
			} else {
				double curmean = meanVals.elementAt(i);
				curmean += latestPoints.elementAt(i);
				curmean /= 2;
				meanVals.set(i, curmean);
				stats[i][STAT_MEAN] = curmean + "";
				if(latestPoints.elementAt(i) <= minVals.elementAt(i)) minVals.set(i, latestPoints.elementAt(i));
				if(latestPoints.elementAt(i) >= maxVals.elementAt(i)) maxVals.set(i, latestPoints.elementAt(i));
			}
			
			stats[i][STAT_MIN] = minVals.elementAt(i).toString();
			stats[i][STAT_MAX] = maxVals.elementAt(i).toString();
		}
		
		// Row i writes to the cells of series i, so latestPoints must not have more entries than
		// there were series names when the panel was built.
		for(int i=0;i<stats.length;i++) {
			String[] seriesvals = stats[i];
			for(int j=0;j<seriesvals.length;j++) {
				switch(j) {
				case STAT_LAST: lastcomps[i].setOutputText(seriesvals[j]); break;
				case STAT_MAX: maxcomps[i].setOutputText(seriesvals[j]); break;
				case STAT_MIN: mincomps[i].setOutputText(seriesvals[j]); break;
				case STAT_MEAN: meancomps[i].setOutputText(seriesvals[j]); break;
				case STAT_TICK: tickcomps[i].setOutputText(seriesvals[j]); break;
				}
			}
		}
		this.lastupdFld.setOutputText(new Date().toString());
	}
	
	/**
	 * Subclasses return true to make upload discard the first null sample after each reset.
	 */
	public boolean isDiffGraph() {
		return false;
	}
	
	public final boolean isFirstMeas() {
		return isFirstMeas;
	}
	
	public final void noLongerFirstMeas() {
		this.isFirstMeas = false;
	}
	
	public double getOffsX() {
		return this.offsX;
	}
	
	public int getNumOfSeries() {
		return this.chart.getNumSeries();
	}
	
	public int getNumXValues(int seriesIdx) {
		return this.chart.getNumXValues(seriesIdx);
	}
	
	/**
	 * An index at or past the series length returns null instead of asking the chart.
	 */
	public Number getNthXValue(int seriesIdx, int n) {
		if(n >= this.chart.getNumXValues(seriesIdx))
			return null;
		return this.chart.getNthXValue(seriesIdx, n);
	}
	
	public Number getFirstYValue(int seriesIdx) {
		return this.chart.getFirstYValue(seriesIdx);
	}
	
	public Number getNthYValue(int seriesIdx, int n) {
		if(n >= this.chart.getNumXValues(seriesIdx))
			return null;
		return this.chart.getNthYValue(seriesIdx, n);
	}
	
	/**
	 * Treats the value as milliseconds since the epoch, drops any fraction and formats it in the
	 * JVM default time zone. A new SimpleDateFormat is built each call because that class is not
	 * thread-safe.
	 */
	public String formatTimestamp(double xval) {
		Date then = new Date((long)xval);
		
		String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat df = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
		return df.format(then);
	}
	
	/**
	 * Default export text is String.valueOf of the number; subclasses can format per series.
	 */
	public String formatExportValue(int seriesidx, Number n) {
		return String.valueOf(n);
	}
	
	
	public void setYAxisTicksForAutoTickSelection(Double[] tickValues) {
		chart.setYAxisTicksForAutoTickSelection(tickValues);
	}
	
	public void setYAxisIntegerTicksForAutoTickSelection() {
		chart.setYAxisIntegerTicksForAutoTickSelection();
	}
	
	public void setYAxisFixedTickStep(double tickStep) {
		chart.setYAxisFixedTickStep(tickStep);
	}
	
}
