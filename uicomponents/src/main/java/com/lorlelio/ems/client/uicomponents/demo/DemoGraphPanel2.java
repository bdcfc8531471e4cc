/*
 * Fills in the overridable parts of a realtime graph panel: a header, an empty footer, a time
 * label pattern, two series names and a fresh pair of random values on each request. The
 * map-taking overload ignores its map and delegates. main builds the panel, puts it in a
 * configuration frame and activates it.
 */
package com.lorlelio.ems.client.uicomponents.demo;

import com.lorlelio.ems.client.uicomponents.IcomConfigurationFrameImpl;
import com.lorlelio.ems.client.uicomponents.panels.IcomSimpleRealtimeGraphPanel;

import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * Realtime panel showing two series of random points.
 */
public class DemoGraphPanel2 extends IcomSimpleRealtimeGraphPanel {

	private static final long serialVersionUID = 1L;

	public DemoGraphPanel2() {
		// The 2 equals the count of values per getNextChartsPoints call and of names from
		// getSeriesNames.
		super(2);
	}

	public static void main(String[] args) throws Exception {
		DemoGraphPanel2 graph = new DemoGraphPanel2();
		// the values reach 80, past the chart's fixed 0..1 range
		graph.setAutoRange(true);
		IcomConfigurationFrameImpl f = new IcomConfigurationFrameImpl();
		f.addChild(graph);
		f.setCustomSize(600, 400);
		f.activate();
	}

	@Override
	protected String getDateLabelFormat() {
		// In date pattern syntax HH is the 24-hour clock, so 2:05:09 pm shows as 14:05:09.
		return "HH:mm:ss";
	}

	@Override
	protected String getChartFooter() {
		return "";
	}

	@Override
	protected String getChartHeader() {
		return "PHY Carrier to Noise Ration (dB)"; //$NON-NLS-1$
	}

	@Override
	protected Vector<Double> getNextChartsPoints() throws Exception{
		Vector<Double> ans = new Vector<Double>();
        Random generator = new Random();
        // nextInt(50) yields 0..49, so r1 runs 1..50; likewise r2 runs 1..80.
        int r1 = generator.nextInt(50) + 1;
        int r2 = generator.nextInt(80) + 1;

        ans.add(Double.valueOf(r1));
        ans.add(Double.valueOf(r2));
		return ans;
	}
	
	@Override
	public Vector<Double> getNextChartsPoints(Map<String, Object> map) throws Exception {
		// The map is not read, so every call yields a new random pair.
		return getNextChartsPoints();
	}

	@Override
	protected Vector<String> getSeriesNames() {
		// Order must match the values returned by getNextChartsPoints.
		Vector<String> ans = new Vector<String>();
		ans.add("Downlink (dB)");
        ans.add("Uplink (dB)");
		return ans;
	}
	
	@Override
	public String[] getMIBAttributes() {
		return null;
	}

	@Override
	public String getMIBEntity() {
		return null;
	}

	@Override
	public Object getBLO() {
		return null;
	}

}
