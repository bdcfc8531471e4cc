/*
 * Checked exception that condition setters throw when a function or value set is rejected.
 */
package com.lorlelio.ems.client.uicomponents.field.conditional;

public class InvalidConditionException extends Exception {

	private static final long serialVersionUID = -6137013976479504615L;

	public InvalidConditionException(String val) {
		super(val);
	}
}
