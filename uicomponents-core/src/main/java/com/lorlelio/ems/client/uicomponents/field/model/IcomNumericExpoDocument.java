package com.lorlelio.ems.client.uicomponents.field.model;

import com.lorlelio.ems.client.uicomponents.field.IcomNumericExpoField;

import java.awt.Component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class IcomNumericExpoDocument extends IcomPlainDocument
{
	private static final long serialVersionUID = -7956246749533834065L;

	private double max_value;
	private double min_value;
	/**
	 * Hides the inherited acceptedChars; the methods here read this field.
	 */
	protected String acceptedChars;
	private Component parent;

	public IcomNumericExpoDocument(String accChars, double min_value,
			double max_value, Component parent) {
		super(accChars, parent);
		this.acceptedChars = accChars;
		this.max_value = max_value;
		this.min_value = min_value;
		this.parent = parent;
		this.addDocumentListener(this);
	}

	/**
	 * Returns the minimum allowed value of this document
	 * 
	 * @return minimum limit value allowed in this document
	 */
	public double getMinValue() {
		return min_value;
	}

	/**
	 * Returns the maximum allowed value in this document
	 * 
	 * @return maximum limit value allowed in this document
	 */
	public double getMaxValue() {
		return max_value;
	}

	/**
	 * Changes (ONLY the minimum limit) value of this document
	 * 
	 * @param value minimum limit value
	 */
	public void setMinValue(double value) {
		min_value = value;
	}

	/**
	 * Changes (ONLY the maximum limit) value of this document
	 * 
	 * @param value maximum limit value
	 */
	public void setMaxValue(double value) {
		max_value = value;
	}

	/**
	 * @see javax.swing.text.Document#insertString(int, String, javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(int offset, String text, AttributeSet attributes)
			throws BadLocationException {
		if (text == null)
			return;
		String value = this.getText(0, this.getLength());
		// test for acceptedChars
		for (int i = 0; i < text.length(); i++)
			if (acceptedChars.indexOf(String.valueOf(text.charAt(i))) == -1)
				return;

		// a second "." or a leading "." is rejected
		if (text.equals(".")
				&& (value.endsWith(".") || (value.split("\\.").length > 1) || value
						.equals("")))
			return;

		((IcomNumericExpoField) parent).setToolTipText("range: {"
				+ min_value + " , " + max_value + "}");
		
		// value + text puts the new text at the end whatever the offset. The parse result is
		// unused: both outcomes insert the text, and min_value and max_value appear only in the
		// tooltip.
		try {
			Double.valueOf(value + text).doubleValue();
		} catch (NumberFormatException e) {
			super.insertString(offset, text, attributes);
			return;
		}
		super.insertString(offset, text, attributes);


	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {

		// The removal is done before any check, and nothing below undoes it.
		super.remove(offs, len);

		/*
		 * If user removes the whole text,do not change color/something.
		 */
		if (this.getText(0, this.getLength()).equals("")) {
			return;
		}

		((IcomNumericExpoField) parent).setToolTipText("range: {"
				+ min_value + "," + max_value + "}");

		// The parse result is unused; the text stays whether or not it is a number.
		try {
			Double.valueOf(this.getText(0, this.getLength())).doubleValue();
		} catch (NumberFormatException e) {
			return;
		}

	}

}
