package com.lorlelio.elemental.blu;

/**
 * Error reported by the business logic, carrying its own error code; code -99 marks a message
 * that comes from an element's command line.
 */
public class InternalError extends Exception {

	private static final long serialVersionUID = 1L;

	private final int icomErrorCode;

	public InternalError(String message, int icomErrorCode) {
		super(message);
		this.icomErrorCode = icomErrorCode;
	}

	public int getIcomErrorCode() {
		return icomErrorCode;
	}
}
