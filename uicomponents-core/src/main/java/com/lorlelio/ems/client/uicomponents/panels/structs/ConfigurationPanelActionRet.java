package com.lorlelio.ems.client.uicomponents.panels.structs;

/**
 * Result of a configuration panel's upload or download: error code 0 means success, and the
 * message tells what happened.
 */
public class ConfigurationPanelActionRet {

	private int errorCode = 0;
	private String message;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
