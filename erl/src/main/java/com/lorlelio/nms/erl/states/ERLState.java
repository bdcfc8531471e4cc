package com.lorlelio.nms.erl.states;

import com.lorlelio.nms.erl.graphics.ERLGlyph;

/**
 * 
 * 
 * A named secondary state of an element: the values it can take, the glyph
 * shown for each value, and where the glyph is placed ("N", "S", "W", "E" or a
 * fixed "dx,dy" offset).
 *
 */
public class ERLState {

	private String name;

	/**
	 * Parallel arrays: the glyph at index i is shown while the current value equals the value at
	 * index i.
	 */
	private Object[] values;

	private ERLGlyph[] glyphs;

	private String orientation;

	private Object currentValue = null;

	public ERLState(String name, Object[] values, ERLGlyph[] glyphs, String orientation) {
		this.name = name;
		this.values = values;
		this.glyphs = glyphs;
		this.orientation = orientation;
	}

	public String getName() {
		return name;
	}

	public Object getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(Object currentValue) {
		this.currentValue = currentValue;
	}

	/**
	 * Returns the glyph of the current value, or null when no value matches. Values match by their
	 * text, so "1" matches the Integer 1.
	 */
	public ERLGlyph getCurrentGlyph() {
		if (currentValue == null)
			return null;
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null && values[i].toString().equals(currentValue.toString()))
				return glyphs[i];
		}
		return null;
	}

	public String getOrientation() {
		return orientation;
	}
}
