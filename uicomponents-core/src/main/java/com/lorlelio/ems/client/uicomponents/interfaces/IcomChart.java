package com.lorlelio.ems.client.uicomponents.interfaces;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * An interface for describing charts.
 */
public interface IcomChart {


	/**
	 * Get the whole chart panel. If no panel has been previously initialized
	 * it initializes it.
	 * 
	 * @return the chart panel
	 */
	JPanel getChartPanel();

	/**
	 * return the chart object that incorporates model data.
	 * @return chart model. The actual return type is specific to implementation and 
	 * should be cast to it.
	 */
	Object getChart();

	/**
	 * This will initialize the graph panel with the provided data. This method
	 * should be called only ONCE. If the user needs to update the graph then he
	 * should use {@link #setData(Vector, Vector, Vector)} method.
	 * 
	 * @param xValues
	 *            the x vector including the names of columns
	 * @param yValues
	 *            the y vector - matrix: first key is the x/column identifier
	 *            and second key the plot identifier
	 * @param aggrNames
	 *            the aggregates identifiers
	 * @return the initialized chart panel
	 * @see #setData(Vector, Vector, Vector)
	 */
	JPanel initGraphPanel(Vector<Double> xValues, Vector<Vector<Double>> yValues, Vector<String> aggrNames);

	/**
	 * Set the new data to display on this object. This method performs no
	 * repaint. The actual table update would be bound to a repaint
	 * 
	 * @param yValues
	 *            the new y values
	 * @param aggrNames
	 *            the new aggregate names (x vector)
	 * @param titles
	 *            the various aggregates
	 */
	void setData(Vector<Vector<Double>> yValues, Vector<Double> aggrNames, Vector<String> titles);
	
	/**
	 * Set a custom title on the chart
	 * @param string the title
	 */
	void setTitle(String string);
}
