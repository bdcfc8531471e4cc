/*
 * Restricts a text field's content to a number of at most two digits between downLimit and
 * upLimit. insertString passes only strings Integer.parseInt accepts and routes one- and
 * two-character ones to separate checks; everything else is dropped without error. replaceValue
 * clears the text and inserts the zero-padded value through the same checks.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;

class SimpleTimeDocument extends PlainDocument {

	private static final long serialVersionUID = -1L;
	private int upLimit;
	private int downLimit;
	SimpleAttributeSet at = new SimpleAttributeSet();
	String zeroStr = new String("0");

	public SimpleTimeDocument() {
	}

	/**
	 * Sets the allowed value range and shows the initial value.
	 */
	public void setDocumentParameters(int up, int down, int initValue)
			throws BadLocationException {
		upLimit = up;
		downLimit = down;
		replaceValue(initValue);

	}

	@Override
	public void insertString(int offs, String str, AttributeSet attr)
			throws BadLocationException {
		try {
			Integer.parseInt(str);
			// Longer strings, and ones parseInt rejects such as "a" or "", match neither branch
			// and are ignored.
			if (str.length() == 1) {
				insertOneValue(offs, str, attr);
			}
			if (str.length() == 2) {
				insertTwoValues(offs, str, attr);
			}
		} catch (NumberFormatException x) {
		} catch (Exception ee) {
			System.out.println("insertString" + ee);
			ee.printStackTrace();
		}
	}

	protected void insertOneValue(int offs, String str, AttributeSet attr)
			throws BadLocationException {
		String curentText = super.getText(0, super.getLength());

		int currentStringLength = super.getLength();
		// An empty document takes the first digit with no range check; a two-digit document takes
		// nothing more.
		if (currentStringLength == 0) {
			super.insertString(0, str, attr);
		}
		if (currentStringLength == 1) {
			int finalValue;
			// The digit goes in front at offset 0 or behind at offset 1, and the result must be in
			// range. With limits 0..23 and "2" present, typing "3" after it gives 23 and is kept,
			// while "4" gives 24 and is dropped.
			switch (offs) {
				case 0 :
					try {
						finalValue = Integer.parseInt(new String(str
								+ curentText));
						if ((finalValue > upLimit)
								|| (finalValue < downLimit)) {
							return;
						}
						super.insertString(0, str, attr);
						break;
					} catch (Exception e) {
						System.out.println("inserOneValue offs 0 " + e);
					}
					break;
				case 1 :
					try {
						finalValue = Integer.parseInt(new String(curentText
								+ str));
						if ((finalValue > upLimit)
								|| (finalValue < downLimit)) {
							return;
						}
						super.insertString(1, str, attr);
						break;
					} catch (Exception e) {
						System.out.println("inserOneValue offs 1 " + e);
					}
					break;
			}
		}
	}

	protected void insertTwoValues(int offs, String str, AttributeSet attr)
			throws BadLocationException {
		// Two characters go in only into an empty document and only within downLimit..upLimit.
		if (super.getLength() != 0) {
			return;
		}
		int finalValue = Integer.parseInt(str);
		if ((finalValue > upLimit) || (finalValue < downLimit)) {
			return;
		}
		super.insertString(offs, str, attr);
	}

	public void replaceValue(int value) {
		try {
			super.remove(0, super.getLength());
			// Values 0..9 become two characters such as "07" so they reach insertTwoValues; a
			// three-digit value such as 100 fits neither branch and leaves the document empty.
			if (value < 10)
				insertString(0, new String(zeroStr + String.valueOf(value)), at);
			else
				insertString(0, String.valueOf(value), at);
		} catch (Exception ex) {
			System.out.println("replaceValue " + ex);
		}
	}
}
