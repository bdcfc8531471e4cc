/*
 * Stacked XY area renderer that takes its paints from a replaceable palette of seventeen colours
 * by default. Series indexes past the end of the palette fall back to the parent renderer's
 * paints.
 */
package com.lorlelio.ems.client.uicomponents.chart;

import java.awt.Color;
import java.awt.Paint;
import java.util.Vector;

import org.jfree.chart.renderer.xy.StackedXYAreaRenderer2;

public class IcomStackedXYAreaRenderer extends StackedXYAreaRenderer2 {

	Vector<Long> samplePeriods = new Vector<Long>();
	long minSamplePeriod = Long.MAX_VALUE;

	private Paint[] colors = { Color.blue, Color.red, Color.green, Color.cyan,
			Color.pink, Color.magenta, Color.yellow, Color.orange,
			Color.darkGray, Color.red.darker().darker(),
			Color.green.darker().darker(), Color.cyan.darker(),
			Color.pink.darker(), Color.magenta.darker(),
			Color.yellow.darker(), Color.orange.darker(),
			Color.darkGray.darker() };

	/**
	 * The row is the series index, so an item always gets the same paint as its series.
	 */
	@Override
	public Paint getItemPaint(int row, int column) {

		if (row < colors.length)
			return colors[row % colors.length];
		else
			return super.getItemPaint(row, column);
	}

	@Override
	public Paint getSeriesPaint(int series) {
		if (series < colors.length)
			return colors[series % colors.length];
		else
			return super.getSeriesPaint(series);
	}

	/**
	 * The array is stored as given, so later changes to it show in the paints. Its length decides
	 * where the fallback to the parent's paints begins.
	 */
	public void setColors(Paint[] cols) {
		this.colors = cols;
	}



}
