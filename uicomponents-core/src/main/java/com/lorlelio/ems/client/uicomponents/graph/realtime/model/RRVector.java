package com.lorlelio.ems.client.uicomponents.graph.realtime.model;

import java.util.Vector;

/**
 * Vector bounded by RRlength. Only add(Long) enforces the bound.
 */
public class RRVector extends Vector<Long> {
	private static final long serialVersionUID = 597080464434226989L;
	private int RRlength = 0;

	public RRVector(int max_size) {
		this.RRlength = max_size;
	}

	public int getRRlength() {
		return RRlength;
	}

	public void setRRlength(int rlength) {
		RRlength = rlength;
	}

	// When full, the oldest value is dropped before the new one is appended
	public synchronized boolean add(Long e) {
		// If RRlength was lowered below size(), the value is not stored and false is returned.
		if (size() == RRlength) {
			super.remove(0);
			return super.add(e);
		} else if (size() < RRlength) {
			return super.add(e);
		} else
			return false;
	}
}
