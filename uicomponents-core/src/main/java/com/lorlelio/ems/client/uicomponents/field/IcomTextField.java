/*
 * Text field built on IcomField whose constructors only forward to the superclass, plus constants
 * holding letters, digits with a comma, and both combined.
 */
package com.lorlelio.ems.client.uicomponents.field;

import javax.swing.text.Document;

public class IcomTextField extends IcomField {

	private static final long serialVersionUID = -1711380128527665318L;

	public static final String ALPHA = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static final String NUMERIC = "0123456789,";
	public static final String VALUES = ALPHA + NUMERIC;

	public IcomTextField() {
		super();
	}

	public IcomTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
	}

	public IcomTextField(int columns) {
		super(columns);
	}

	public IcomTextField(String text, int columns) {
		super(text, columns);
	}

	public IcomTextField(String text) {
		super(text);
	}

	@Override
	public boolean validateField() {
		// Nothing is checked, so every content passes, including empty text.
		return true;
	}

}
