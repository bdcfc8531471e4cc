package com.lorlelio.ems.client.uicomponents.field.model;

import java.awt.Component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document extended from IcomPlainDocument
 */
public class IcomRangeDocument extends IcomPlainDocument {
	private static final long serialVersionUID = -706658182092434784L;
	protected String acceptedChars;

	public IcomRangeDocument(String accChars, Component parent) {
		super(accChars, parent);
		this.acceptedChars = accChars;
		this.addDocumentListener(this);
	}

	/**
	 * Overrides the insertion of IcomPlainDocument
	 */
	@Override
	public void insertString(int position, String value,
			AttributeSet attributes) throws BadLocationException {
		String curr_val = this.getText(0, this.getLength());
		String last_char = "";
		int total_len = curr_val.length();

		if (position > 0 && position <= total_len) {
			// Checks below compare with the character just before the insert position.
			last_char = curr_val.substring(position - 1, position);
		}
		if (value == null)
			return;

		// Every character of the value must be accepted; the special-character checks below match
		// only single-character values.
		for (int i = 0; i < value.length(); i++)
			if (acceptedChars
					.indexOf(String.valueOf(value.charAt(i))) == -1)
				return;

		// Takes care of every case where we write the same special char.
		if (last_char.equals(value) && last_char.equals("-"))
			return;

		// Takes care of every case where we write the same special char.
		if (last_char.equals(value) && last_char.equals(","))
			return;

		// A special char cannot follow the other special char.
		if (last_char.equals(",") && value.equals("-"))
			return;

		// A special char cannot follow the other special char.
		if (last_char.equals("-") && value.equals(","))
			return;

		// Takes care of every case where we start with a special character
		// "-" or ","
		if (position <= 0) {
			// So "1-3,5" can be typed, while "-1" and ",1" cannot start the text.
			if (value.equals("-") || value.equals(","))
				return;
		}

		super.insertString(position, value, attributes);

	}

}
