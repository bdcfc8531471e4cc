/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.ChartDataView, which no registry
 * serves. Own code written from its callers in the client: the data of a chart and how it is
 * drawn: its data source, its chart type (JCChart.PLOT, JCChart.BAR), the style of each
 * series, its hole value (a y equal to it is no point) and the bar format.
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class ChartDataView {

    private static final Color[] PALETTE = {
        new Color(0, 90, 200), new Color(220, 50, 40), new Color(40, 160, 60),
        new Color(230, 150, 0), new Color(140, 60, 180), new Color(0, 160, 170),
        new Color(120, 90, 40), new Color(210, 80, 160)
    };

    private final JCChart chart;
    int chartType;
    JCDefaultDataSource dataSource;
    private double holeValue = Double.NaN;
    private boolean autoLabel;
    private final List<JCChartStyle> styles = new ArrayList<JCChartStyle>();
    private final JCBarChartFormat barFormat = new JCBarChartFormat();

    ChartDataView(JCChart chart, int chartType) {
        this.chart = chart;
        this.chartType = chartType;
    }

    public void setDataSource(JCDefaultDataSource dataSource) {
        this.dataSource = dataSource;
        chart.dataChanged();
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
        chart.dataChanged();
    }

    /** The format of the chart type: a JCBarChartFormat for bar charts, null for plots. */
    public Object getChartFormat() {
        return chartType == JCChart.BAR ? barFormat : null;
    }

    JCBarChartFormat barFormat() {
        return barFormat;
    }

    /** True names the series that the data source leaves unnamed "Series 1", "Series 2", ... */
    public void setAutoLabel(boolean autoLabel) {
        this.autoLabel = autoLabel;
        chart.dataChanged();
    }

    public void setHoleValue(double holeValue) {
        this.holeValue = holeValue;
        chart.dataChanged();
    }

    boolean isHole(double y) {
        return Double.isNaN(y) || y == holeValue
            || (dataSource != null && y == dataSource.getHoleValue());
    }

    public JCChartStyle getChartStyle(int series) {
        while (styles.size() <= series) {
            styles.add(new JCChartStyle(PALETTE[styles.size() % PALETTE.length]));
        }
        return styles.get(series);
    }

    /** The series, one label each (empty where a series has none). */
    public List<String> getSeries() {
        List<String> series = new ArrayList<String>();
        int n = dataSource == null ? 0 : dataSource.getNumSeries();
        for (int s = 0; s < n; s++) {
            String label = dataSource.getSeriesLabel(s);
            series.add(label != null ? label : autoLabel ? "Series " + (s + 1) : "");
        }
        return series;
    }

    public JCAxis getXAxis() {
        return chart.getChartArea().getXAxis(0);
    }

    public JCAxis getYAxis() {
        return chart.getChartArea().getYAxis(0);
    }
}
