package com.lorlelio.ems.client.uicomponents.interfaces;

/**
 * Returns whether a value is in scientific format or not
 * according to a custom implementation.
 * Can be used by a view while changing a field
 * to determine whether to use or avoid scientific notation
 */
public interface ScientificValidator {
	/**
	 * In terms of a custom implementation, 
	 * true should be returned if this {@link String} is in scientific notation
	 * @param value the string to check
	 * @return true if scientific format, false otherwise
	 */
	public boolean validate(String value);

}
