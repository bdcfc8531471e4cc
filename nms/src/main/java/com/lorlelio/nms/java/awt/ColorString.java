package com.lorlelio.nms.java.awt;

import java.awt.Color;

/**
 * A class useful for handling strings along with background and foreground colors.
 */
public class ColorString {

	/**
	 * The fields are public and mutable. ColumnListPanel keeps these objects as they are and swaps
	 * the two colours for the selected row.
	 */
	public String string;

	public Color background;

	public Color foreground;

	/**
	 * Create an object containing a string along with background and foreground colors.
	 */
	public ColorString(String string, Color background, Color foreground) {

		this.string = string;
		this.background = background;
		this.foreground = foreground;
	}
}
