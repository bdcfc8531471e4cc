package com.lorlelio.ems.client.uicomponents.graph.realtime.UI;

/**
 * An axis of the realtime graph: its label and its distance in pixels from the panel's edge.
 */
public class GraphAxis {

	private String name;
	private int inset;

	public GraphAxis(String name, int inset) {
		this.name = name;
		this.inset = inset;
	}

	public String getName() {
		return name;
	}

	public int getInset() {
		return inset;
	}
}
