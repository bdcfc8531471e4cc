package com.lorlelio.ems.client.uicomponents.graph.realtime.model;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One RRVector per graphable id, each holding at most maxValueSteps values.
 */
public class GraphModelData {

	// Stores graphables with their round robin vectors
	Hashtable<String, RRVector> data = new Hashtable<String, RRVector>();
	int maxValueSteps = 2; // Minimum steps

	public GraphModelData(int maxsteps) {
		this.maxValueSteps = maxsteps;
	}

	public void addGraphable(String id) {
		// Adding an existing id replaces its vector and drops its stored values.
		data.put(id, new RRVector(maxValueSteps));
	}

	public void setGraphableValue(String id, Long value) {
		// The id must already be added, otherwise vec is null and add throws NullPointerException.
		RRVector vec = data.get(id);
		vec.add(value); // No need for set. When the vector is full the oldest value is shifted out
	}

	// Enumerates the graphables Id such as port 0, port 1 / traffic 1, traffic 2 etc
	public Enumeration<String> getGraphableIds() {
		return data.keys();
	}

	public Long getGraphableLastValue(String id) {
		RRVector vec = data.get(id);
		if (vec.size() <= 0)
			return null;

		return vec.lastElement();
	}

	public Long getGraphableStepValue(String id, int step) {
		RRVector vec = data.get(id);
		// Index 0 is the oldest retained value. An index past size() throws
		// ArrayIndexOutOfBoundsException.
		return vec.elementAt(step);
	}
}
