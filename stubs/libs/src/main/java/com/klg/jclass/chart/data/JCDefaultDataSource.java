/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.data.JCDefaultDataSource, which no
 * registry serves. Own code written from its callers in the client: the data a chart draws,
 * held as given. Row s of the y array is series s; its x values are row s of the x array, or
 * row 0 when the x array has one row (shared by every series); with no x array the points sit
 * at 1, 2, 3, ... Series may carry labels (for the legend) and a hole value: a y equal to it
 * is no point.
 */
package com.klg.jclass.chart.data;

public class JCDefaultDataSource {

    private double[][] xData;
    private double[][] yData;
    private String[] seriesLabels = new String[0];
    private double holeValue = Double.NaN;

    public JCDefaultDataSource() {
    }

    public void setData(double[][] x, double[][] y) {
        xData = x;
        yData = y;
    }

    /** The number of series. */
    public int getNumSeries() {
        return yData == null ? 0 : yData.length;
    }

    /** The y values of a series. */
    public double[] getYValues(int series) {
        return yData[series] == null ? new double[0] : yData[series];
    }

    /** The x values of a series, as long as its y values. */
    public double[] getXValues(int series) {
        double[] y = getYValues(series);
        double[] x = new double[y.length];
        double[] given = null;
        if (xData != null && xData.length > 0) {
            given = xData[Math.min(series, xData.length - 1)];
        }
        for (int i = 0; i < x.length; i++) {
            x[i] = given != null && i < given.length ? given[i] : i + 1;
        }
        return x;
    }

    /** The label of a series, or null. */
    public String getSeriesLabel(int series) {
        return series < seriesLabels.length ? seriesLabels[series] : null;
    }

    public double getHoleValue() {
        return holeValue;
    }

    protected void setSeriesLabels(String[] labels) {
        seriesLabels = labels;
    }

    protected void setHoleValue(double holeValue) {
        this.holeValue = holeValue;
    }
}
