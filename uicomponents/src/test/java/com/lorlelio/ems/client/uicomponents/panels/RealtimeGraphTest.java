/*
 * Checks DemoGraphPanel2 as a live chart: after activation, each updateData call adds an x value
 * to the series, and resetCounters empties them again. It also checks the range axis number format
 * when trailing zeros are turned on.
 */
package com.lorlelio.ems.client.uicomponents.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.junit.jupiter.api.Test;

import com.lorlelio.ems.client.uicomponents.demo.DemoGraphPanel2;

class RealtimeGraphTest {

	@Test
	void samplesArePlottedUntilTheCountersAreReset() throws Exception {
		DemoGraphPanel2 graph = new DemoGraphPanel2();
		graph.activate();
		Vector<Double> sample = new Vector<Double>();
		sample.add(12.0);
		sample.add(40.0);
		// Two calls with the same two-value sample give series 0 two x values and leave series 1
		// with a last value of 40.
		graph.updateData(sample, 1.0, 1.0);
		graph.updateData(sample, 2.0, 1.0);
		assertEquals(2, graph.getNumXValues(0));
		assertEquals(40.0, graph.getLastSeriesValue(1));
		graph.resetCounters("");
		assertEquals(0, graph.getNumXValues(0));
	}

	@Test
	void trailingZerosShowTheValuesWithADecimalPoint() {
		DemoGraphPanel2 graph = new DemoGraphPanel2();
		graph.setTrailingDecimalPointZeros(true);
		// The format override sits on the range axis of the chart's XY plot, and with trailing
		// zeros on, 3 formats as "3.0".
		NumberAxis axis = (NumberAxis) ((JFreeChart) graph.getIcomChart().getChart()).getXYPlot().getRangeAxis();
		assertEquals("3.0", axis.getNumberFormatOverride().format(3));
	}
}
