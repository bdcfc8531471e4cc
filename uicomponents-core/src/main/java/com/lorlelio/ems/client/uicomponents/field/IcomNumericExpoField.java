package com.lorlelio.ems.client.uicomponents.field;

import com.lorlelio.ems.client.uicomponents.field.model.IcomNumericExpoDocument;

/**
 * A plain numeric field that also accepts exponential notation.
 */

public class IcomNumericExpoField extends IcomField {

	private static final long serialVersionUID = -128875716601433485L;

	public static final String VALUES = "0123456789.-eE;";

	public static final int NUMERICTYPE_POSITIVE = 1;
	public static final int NUMERICTYPE_NEGATIVE = 2;
	public static final int NUMERICTYPE_ZEROPOSITIVE = 3;
	public static final int NUMERICTYPE_ZERONEGATIVE = 4;

	/**
	 * The int limits are widened to double when passed as bounds.
	 */
	final public int MAX_POSITIVE = Integer.MAX_VALUE;
	final public int MAX_NEGATIVE = Integer.MIN_VALUE;

	public IcomNumericExpoField() {
		// The bounds can only be set after super has installed the document, so they replace the 0
		// and 0 given to it.
		super(0, 0, VALUES, NUMERIC_EXPONENTIAL, "");
		((IcomNumericExpoDocument) getDocument()).setMinValue(MAX_NEGATIVE);
		((IcomNumericExpoDocument) getDocument()).setMaxValue(MAX_POSITIVE);
	}

	/**
	 * These values are used to facilitate reductions of the numeric values from
	 * the top level. Mins and maxes are defined same as in the C language.
	 * 
	 * @param type
	 */
	public IcomNumericExpoField(int type) {
		super(0, 0, VALUES, NUMERIC_EXPONENTIAL, "");

		// Each type fixes inclusive bounds, e.g. NUMERICTYPE_POSITIVE gives 1 to 2147483647. An
		// unknown type only prints and keeps the 0 and 0 passed to super.
		switch (type) {
		case (NUMERICTYPE_POSITIVE):
			((IcomNumericExpoDocument) getDocument()).setMinValue(1);
			((IcomNumericExpoDocument) getDocument()).setMaxValue(MAX_POSITIVE);
			break;
		case (NUMERICTYPE_NEGATIVE):
			((IcomNumericExpoDocument) getDocument()).setMaxValue(-1);
			((IcomNumericExpoDocument) getDocument()).setMinValue(MAX_NEGATIVE);
			break;
		case (NUMERICTYPE_ZEROPOSITIVE):
			((IcomNumericExpoDocument) getDocument()).setMinValue(0);
			((IcomNumericExpoDocument) getDocument()).setMaxValue(MAX_POSITIVE);
			break;
		case (NUMERICTYPE_ZERONEGATIVE):
			((IcomNumericExpoDocument) getDocument()).setMaxValue(0);
			((IcomNumericExpoDocument) getDocument()).setMinValue(MAX_NEGATIVE);
			break;
		default:
			System.out.println("ERROR: Unknown NumericField type:" + type);
		}

	}

	/**
	 * There is no double-bound constructor, and min and max must be ints.
	 */
	public IcomNumericExpoField(int min_value, int max_value) {
		super(min_value, max_value, VALUES, NUMERIC_EXPONENTIAL, "");
	}

	/**
	 * @return min allowed value from numeric field
	 */
	public double getMinValue() {
		return ((IcomNumericExpoDocument) getDocument()).getMinValue();
	}

	/**
	 * @return max allowed value from numeric field
	 */
	public double getMaxValue() {
		return ((IcomNumericExpoDocument) getDocument()).getMaxValue();
	}

	/**
	 * Numeric validation. If a not valid number is entered in this field it is
	 * only evaluated to invalid so that on the top level this can be triggered
	 * accordingly.
	 */

	@Override
	public boolean validateField() {
		// Empty text is invalid, and both bounds are inclusive.
		if (this.getText().equals(""))
			return false;
		try {
			// Exponential input parses here, e.g. "1e3" gives 1000.0, valid when max is at least
			// 1000. Input such as "1e" throws and is treated as invalid.
			Double value = Double.parseDouble(this.getText());
			if ((value < getMinValue()) || (value > getMaxValue()))
				return false;
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
}
