package com.lorlelio.ems.client.uicomponents.field.model;

import com.lorlelio.ems.client.uicomponents.interfaces.ScientificValidator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is responsible for validating the scientific notation of a
 * double or float value, especially if it is within the specified range.
 *
 * Note that the default pattern expects exactly 3 digits in the decimal part
 * and at most 2 digits for the negative exponent part.
 *
 */

public class DoubleScientificNotationValidator implements ScientificValidator {

	/**
	 * Mantissa is one non-zero digit, a dot and exactly three digits, and the exponent is always
	 * negative.
	 */
	private static final String EXPO2_PATTERN_PART_1 = "^([1-9])\\.([0-9][0-9][0-9])E\\-"; 
	/**
	 * Exponent part, e.g. "1.234E-5", "1.234E-05" and "1.234E-10" match, "1.234E-11" does not.
	 */
	private static final String EXPO2_PART_PATTERN_2 = "(\\d|1[0]|0?[1-9])"; 
	private Pattern pattern;
	/**
	 * Replaced on every validate call.
	 */
	private Matcher matcher;

	public DoubleScientificNotationValidator() {
		
		this.pattern = Pattern.compile(EXPO2_PATTERN_PART_1
				+ EXPO2_PART_PATTERN_2);
		
	}

	public DoubleScientificNotationValidator(String expression) {
		
		// A custom expression replaces the default pattern completely.
		this.pattern = Pattern.compile(expression);
		
	}

	/**
	 * Validates the String representation of a double or float number format
	 * in scientific notation that is within the specified Range.
	 * 
	 * @param x
	 *            the String form of our double or float value
	 * @return true if value is valid range and format, false otherwise.
	 */
	@Override
	public boolean validate(final String x) {

		matcher = pattern.matcher(x);

		// matches() needs the whole string to match, not only a prefix.
		return matcher.matches();
	}

}
