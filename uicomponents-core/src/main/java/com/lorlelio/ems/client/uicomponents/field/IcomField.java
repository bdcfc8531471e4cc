package com.lorlelio.ems.client.uicomponents.field;

import com.lorlelio.ems.client.uicomponents.field.model.IcomIPAdrsDocument;
import com.lorlelio.ems.client.uicomponents.field.model.IcomMTNMDocument;
import com.lorlelio.ems.client.uicomponents.field.model.IcomMacAdrsDocument;
import com.lorlelio.ems.client.uicomponents.field.model.IcomNumericDocument;
import com.lorlelio.ems.client.uicomponents.field.model.IcomNumericExpoDocument;
import com.lorlelio.ems.client.uicomponents.field.model.IcomPwordDocument;
import com.lorlelio.ems.client.uicomponents.field.model.IcomRangeDocument;
import com.lorlelio.ems.client.uicomponents.field.model.IcomTextDocument;
import com.lorlelio.ems.client.uicomponents.interfaces.IGuiComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * This is the abstract class of all Fields. In classes extending this they have
 * to override the validateField() method that defines the validation of the
 * associated input. Furthermore the IcomField class is equipped with general
 * functionality used from all extending components.
 */

public abstract class IcomField extends JTextField implements FocusListener,
		IGuiComponent {

	private static final long serialVersionUID = 8758876798481222789L;

	/** CONSTANTS defining different field document types. */
	public static final int NUMERIC = 1;
	public static final int TEXT = 2;
	public static final int MAC = 3;
	public static final int RANGE = 4;
	public static final int PASSWORD = 5;
	public static final int IP = 6;
	public static final int MTNM = 7;
	public static final int NUMERIC_EXPONENTIAL = 8;

	/** true: field has valid input, false: has invalid input */
	protected boolean valid = true;

	/**
	 * This is the default focus line width when a field receives focus.
	 */
	public static final int focus_line_width = 2;

	/** Static color for each field's border line_width when focus is gained. */
	public static final Color focus_color = new Color(115, 164, 209, 150);

	/**
	 * The generic IcomField constructor allows the user to directly define a
	 * filter class to be used to restrict or guide the user in supplying valid
	 * input. The maxvalue is used to denote: max value for numeric field, upper
	 * limit for text fields.
	 * 
	 * @param min
	 * @param max
	 * @param validchars
	 * @param type
	 * @param val
	 */
	public IcomField(double min, double max, String validchars, int type,
			String val) {

		// The type code picks the document, and min, max and val mean different things per type.
		// NUMERIC uses them as bounds, TEXT uses max cast to int as its limit, and PASSWORD uses
		// min as a column count. An unknown type keeps the default document.
		switch (type) {
		case NUMERIC:
			setDocument(new IcomNumericDocument(validchars, min, max, this));
			// The numeric field starts out showing its minimum as a double, e.g. min 0 gives
			// "0.0".
			setText(String.valueOf(min));
			break;
		case TEXT:
			setDocument(new IcomTextDocument(null, (int) max, this));
			setText(val);
			break;
		case MAC:
			// MAC, RANGE, IP, MTNM and NUMERIC_EXPONENTIAL ignore val and start empty.
			setDocument(new IcomMacAdrsDocument(validchars, this));
			break;
		case RANGE:
			setDocument(new IcomRangeDocument(validchars, this));
			break;
		case PASSWORD:
			setDocument(new IcomPwordDocument(null, this));
			setText(val);
			// A min of 0 keeps the default column count, e.g. IcomPasswordField(20) gives 20
			// columns.
			if (min != 0) {
				this.setColumns((int) min);
			}
			break;
		case IP:
			setDocument(new IcomIPAdrsDocument(validchars, this));
			break;
		case MTNM:
			setDocument(new IcomMTNMDocument(validchars, this));
			break;
		case NUMERIC_EXPONENTIAL:
			setDocument(new IcomNumericExpoDocument(validchars, min, max, this));
			break;
		}

		// This must run after setDocument so the border and focus listener apply to the finished
		// field.
		initIcomField();

	}

	public IcomField() {
		initIcomField();
	}

	/**
	 * These constructors keep the document JTextField provides and only add the shared look and
	 * focus handling.
	 */
	public IcomField(Document doc, String val, int columns) {
		super(doc, val, columns);
		initIcomField();
	}

	public IcomField(int columns) {
		super(columns);
		initIcomField();
	}

	public IcomField(String val) {
		super(val);
		initIcomField();
	}

	public IcomField(String val, int columns) {
		super(val, columns);
		initIcomField();
	}

	/**
	 * An abstract method that each class has to implement in order to validate
	 * its input.
	 * 
	 * @return
	 */
	public abstract boolean validateField();

	/**
	 * Assigns to field a valid or invalid state based on its input. If invalid
	 * the field's border will appear in red color. If valid the border should
	 * appear with normal properties (black/etched).
	 * 
	 * @param value
	 */

	public void setValid(boolean value) {
		// Only setValid changes the border between red and normal, and focusLost never restores an
		// invalid field.
		this.valid = value;
		if (!valid) {
			setBorder(BorderFactory.createEtchedBorder(Color.red, Color.white));
		} else {
			setBorder(BorderFactory.createEtchedBorder());
		}
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * This method initializes the icom generic fields including: default border
	 * properties, preferred size properties as well as focuslistener pointing
	 * to the calling class.
	 */

	private void initIcomField() {
		// The field listens to its own focus, and the border switching below depends on it.
		this.addFocusListener(this);
		this.setBorder(BorderFactory.createEtchedBorder());
		this.setPreferredSize(new Dimension(190, 18));
	}

	/**
	 * Valid fields get a translucent focus_color line (alpha 150 of 255), while invalid fields
	 * keep the red etched border.
	 */
	public void focusGained(FocusEvent arg0) {
		if (valid)
			setBorder(BorderFactory.createLineBorder(focus_color,
					focus_line_width));
		else
			setBorder(BorderFactory.createEtchedBorder(Color.red, Color.white));
		// Selecting all the text lets typing replace the whole value.
		this.setSelectionStart(0);
		this.setSelectionEnd(getText().length());
	}

	public void focusLost(FocusEvent arg0) {
		if (valid)
			setBorder(BorderFactory.createEtchedBorder());
	}

}
