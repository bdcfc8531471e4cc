/*
 * Draws each item with JFreeChart's stacked bar rendering, but when sample periods are set it
 * first wraps the dataset so that each item's start and end x come from its period around the
 * item's x value. The wrapper is made anew on every drawItem call and reads the renderer's current
 * samplePeriods, so changing that list affects the next paint. Series colours come from a fixed
 * palette, with the superclass paint used for series beyond its length.
 */
package com.lorlelio.ems.client.uicomponents.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StackedXYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.AbstractIntervalXYDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.TableXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Stacked bar renderer whose bar for item i is samplePeriods[i] milliseconds wide, centred on the
 * item's time. Items without a sample period keep the dataset's own bar width.
 */
public class VariableWidthStackedXYBarRenderer extends StackedXYBarRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Periods are indexed by item, not by series; a null entry, or an index past the end, makes
	 * that item use the dataset's own interval.
	 */
	private Vector<Long> samplePeriods;

	/**
	 * Palette indexed by series: seventeen entries, the last eight being darker shades.
	 */
	private Paint[] colors = { Color.blue, Color.red, Color.green, Color.cyan,
			Color.pink, Color.magenta, Color.yellow, Color.orange,
			Color.darkGray, Color.red.darker().darker(),
			Color.green.darker().darker(), Color.cyan.darker(),
			Color.pink.darker(), Color.magenta.darker(),
			Color.yellow.darker(), Color.orange.darker(),
			Color.darkGray.darker() };

	public VariableWidthStackedXYBarRenderer(double margin) {
		super(margin);
	}

	public void setSamplePeriods(Vector<Long> samplePeriods) {
		this.samplePeriods = samplePeriods;
	}

	/**
	 * Replaces the palette; the array is held as given, and series at or past its length get the
	 * superclass paint.
	 */
	public void setColors(Paint[] cols) {
		this.colors = cols;
	}

	@Override
	public Paint getItemPaint(int row, int column) {
		// The colour depends on the row only, so every item of a series is painted alike; with the
		// default palette, rows 17 and up fall back to the superclass.
		return (row < colors.length) ? colors[row] : super.getItemPaint(row, column);
	}

	@Override
	public Paint getSeriesPaint(int series) {
		return (series < colors.length) ? colors[series] : super.getSeriesPaint(series);
	}

	@Override
	public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea,
			PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
			XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {
		// The wrapper implements TableXYDataset by delegating to the dataset, so the dataset must
		// be one too; any other dataset is drawn unchanged.
		if (samplePeriods != null && dataset instanceof IntervalXYDataset && dataset instanceof TableXYDataset) {
			dataset = new SamplePeriodDataset((IntervalXYDataset) dataset);
		}
		super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series,
				item, crosshairState, pass);
	}

	/**
	 * The drawn dataset, with each item's x interval taken from its sample period.
	 */
	private class SamplePeriodDataset extends AbstractIntervalXYDataset implements TableXYDataset {

		private static final long serialVersionUID = 1L;
		/**
		 * The dataset being drawn; everything but the x bounds is delegated to it.
		 */
		private final IntervalXYDataset data;

		SamplePeriodDataset(IntervalXYDataset data) {
			this.data = data;
		}

		/**
		 * side is -1 for the start and 1 for the end. For example, x = 10000 with a period of 4000
		 * gives 10000 - 2000 = 8000 and 10000 + 2000 = 12000.
		 */
		private Number bound(int series, int item, int side) {
			if (item >= samplePeriods.size() || samplePeriods.elementAt(item) == null) {
				return (side < 0) ? data.getStartX(series, item) : data.getEndX(series, item);
			}
			// The product side * period is a long, and dividing it by 2.0 keeps the fraction, so a
			// 5 ms period gives ±2.5.
			return data.getXValue(series, item) + side * samplePeriods.elementAt(item) / 2.0;
		}

		/**
		 * This cast relies on drawItem wrapping only datasets that are also TableXYDataset.
		 */
		public int getItemCount() { return ((TableXYDataset) data).getItemCount(); }
		public int getSeriesCount() { return data.getSeriesCount(); }
		@SuppressWarnings("rawtypes")
		public Comparable getSeriesKey(int series) { return data.getSeriesKey(series); }
		public int getItemCount(int series) { return data.getItemCount(series); }
		public Number getX(int series, int item) { return data.getX(series, item); }
		public Number getY(int series, int item) { return data.getY(series, item); }
		public Number getStartX(int series, int item) { return bound(series, item, -1); }
		public Number getEndX(int series, int item) { return bound(series, item, 1); }
		public Number getStartY(int series, int item) { return data.getStartY(series, item); }
		public Number getEndY(int series, int item) { return data.getEndY(series, item); }
	}
}
