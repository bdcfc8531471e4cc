package com.lorlelio.ems.client.uicomponents.panels.structs;

/**
 * Answer of a table row validator: whether the row is valid, and why not. A new answer is valid.
 */
public class ValidatorRetValue {

	private boolean value = true;
	private String errorMessage = "";

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
