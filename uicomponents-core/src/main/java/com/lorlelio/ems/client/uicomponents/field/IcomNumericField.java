package com.lorlelio.ems.client.uicomponents.field;

import com.lorlelio.ems.client.uicomponents.field.model.IcomNumericDocument;

/**
 * A plain numeric field.
 */

public class IcomNumericField extends IcomField {

	private static final long serialVersionUID = -128875716601433485L;

	public static final String VALUES = "0123456789.-";

	public static final int NUMERICTYPE_POSITIVE = 1;
	public static final int NUMERICTYPE_NEGATIVE = 2;
	public static final int NUMERICTYPE_ZEROPOSITIVE = 3;
	public static final int NUMERICTYPE_ZERONEGATIVE = 4;
	public static final int NUMERICTYPE_REALS = 5;

	public static final int MAX_POSITIVE = Integer.MAX_VALUE;
	public static final int MAX_NEGATIVE = Integer.MIN_VALUE;

	/**
	 * These values are used to facilitate reductions of the numeric values from
	 * the top level. Mins and maxes are defined same as in the C language.
	 * 
	 * @param type
	 */
	public IcomNumericField(int type) {
		// The super call shows "0.0", from min 0, before the bounds below are set. For
		// NUMERICTYPE_POSITIVE and NUMERICTYPE_NEGATIVE, that initial text fails validateField
		// until edited.
		super(0, 0, VALUES, NUMERIC, "");

		switch (type) {
		case (NUMERICTYPE_POSITIVE):
			((IcomNumericDocument) getDocument()).setMinValue(1);
			((IcomNumericDocument) getDocument()).setMaxValue(MAX_POSITIVE);
			break;
		case (NUMERICTYPE_NEGATIVE):
			((IcomNumericDocument) getDocument()).setMinValue(MAX_NEGATIVE);
			((IcomNumericDocument) getDocument()).setMaxValue(-1);
			break;
		case (NUMERICTYPE_ZEROPOSITIVE):
			((IcomNumericDocument) getDocument()).setMinValue(0);
			((IcomNumericDocument) getDocument()).setMaxValue(MAX_POSITIVE);
			break;
		case (NUMERICTYPE_ZERONEGATIVE):
			((IcomNumericDocument) getDocument()).setMinValue(MAX_NEGATIVE);
			((IcomNumericDocument) getDocument()).setMaxValue(0);
			break;
		// Reals still use the int limits as bounds, e.g. 3000000000 is out of range.
		case (NUMERICTYPE_REALS):
			((IcomNumericDocument) getDocument()).setMinValue(MAX_NEGATIVE);
			((IcomNumericDocument) getDocument()).setMaxValue(MAX_POSITIVE);
			break;
		default:
			System.out.println("ERROR: Unknown NumericField type:" + type);
		}

	}

	/**
	 * The text starts at the minimum, e.g. (5, 10) shows "5.0".
	 */
	public IcomNumericField(int min_value, int max_value) {
		super(min_value, max_value, VALUES, NUMERIC, "");
	}

	public IcomNumericField(double min_value, double max_value) {
		super(min_value, max_value, VALUES, NUMERIC, "");
	}

	/**
	 * @return min allowed value from numeric field
	 */
	public double getMinValue() {
		return ((IcomNumericDocument) getDocument()).getMinValue();
	}

	/**
	 * @return max allowed value from numeric field
	 */
	public double getMaxValue() {
		return ((IcomNumericDocument) getDocument()).getMaxValue();
	}

	/**
	 * Numeric validation. If a not valid number is entered in this field it is
	 * only evaluated to invalid so that on the top level this can be triggered
	 * accordingly.
	 */

	@Override
	public boolean validateField() {
		// Empty text is invalid, and both bounds are inclusive, e.g. "-3.5" is valid for -10 to 0.
		if (this.getText().equals(""))
			return false;
		try {
			// Text such as "-" or "1.2.3" throws here and is treated as invalid.
			Double value = Double.parseDouble(this.getText());
			if ((value < getMinValue()) || (value > getMaxValue()))
				return false;
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
}
