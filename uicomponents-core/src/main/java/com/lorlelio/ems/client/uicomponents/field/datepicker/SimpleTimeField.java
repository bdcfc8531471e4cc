/*
 * A two-digit numeric text field whose SimpleTimeDocument, created in createDefaultModel, enforces
 * the upLimit/downLimit range. increaseValue and decreaseValue step the shown value and wrap at
 * the limits. moouseHandler applies a step only while the focus flag set by the enclosing panel is
 * on.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import com.lorlelio.ems.client.uicomponents.field.IcomTextField;

import javax.swing.SwingConstants;
import javax.swing.text.Document;

public class SimpleTimeField extends IcomTextField {

	private static final long serialVersionUID = -8802106719132785473L;
	/**
	 * Has no initializer, so an assignment made by createDefaultModel from within the superclass
	 * constructor survives the field initialization that follows.
	 */
	public SimpleTimeDocument timeDoc;
	private int upLimit;
	private int downLimit;
	private int initValue;
	private boolean foc;

	public SimpleTimeField(int ups, int down, int initVal) {
		super();
		setColumns(2);
		setHorizontalAlignment(SwingConstants.RIGHT);
		upLimit = ups;
		downLimit = down;
		try {
			timeDoc.setDocumentParameters(ups, down, initVal);
		} catch (Exception ex) {
			System.out.println("Exe at TimeField.constractor " + ex);
		}
	}

	public SimpleTimeField(int ups, int down) {
		super();
		setColumns(2);
		setHorizontalAlignment(SwingConstants.RIGHT);
		upLimit = ups;
		downLimit = down;
		try {
			timeDoc.setDocumentParameters(ups, down, 0);
		} catch (Exception ex) {
			System.out.println("Exe at TimeField.constractor " + ex);
		}
	}

	public void setInitValue(int val) {
		initValue = val;
		try {
			timeDoc.setDocumentParameters(upLimit, downLimit, initValue);
		} catch (Exception ex) {
			System.out.println("Exe at TimeField.constractor " + ex);
		}
	}

	public void setHadFocus(boolean foc) {
		this.foc = foc;
	}

	public boolean hadFocus() {
		return foc;
	}

	public void increaseValue() {
		try {
			int activeIntValue = Integer.parseInt(getText());
			activeIntValue++;
			// Wraps past the top: with limits 0..59, 59 steps to 0, and decreaseValue takes 0 to
			// 59. Empty or non-numeric text throws, is caught, and leaves the value unchanged.
			if (activeIntValue <= upLimit) {
				timeDoc.replaceValue(activeIntValue);
			}
			else {
				timeDoc.replaceValue(downLimit);
			}
		} catch (Exception ex) {
			System.out.println("exception in increase: " + ex);
		}
	}

	public void decreaseValue() {
		try {
			int activeIntValue = Integer.parseInt(getText());
			activeIntValue--;
			if (activeIntValue >= downLimit) {
				timeDoc.replaceValue(activeIntValue);
			}
			else {
				timeDoc.replaceValue(upLimit);
			}
		} catch (Exception ex) {
			System.out.println("exception in decrease" + ex);
		}
	}

	public void moouseHandler(String updown) {
		if (hadFocus()) {
			if (updown.equals("up"))
				increaseValue();
			else
				decreaseValue();
		}
	}

	@Override
	public void setText(String str) {
		System.out.println(str);
	}

	@Override
	protected Document createDefaultModel() {
		timeDoc = new SimpleTimeDocument();
		return timeDoc;
	}
}
