package com.lorlelio.ems.client.uicomponents.field;

import com.lorlelio.ems.client.uicomponents.field.model.IcomPwordDocument;

/**
 * A fundamental password field.
 */

public class IcomPasswordField extends IcomField {

	private static final long serialVersionUID = -4109396096994309444L;

	/**
	 * No need for validating a password
	 */

	@Override
	public boolean validateField() {
		// Always valid, so any limits come from IcomPwordDocument.
		return true;
	}

	/**
	 * The generic password constructor only supplies the IcomField with the
	 * appropriate document
	 */
	public IcomPasswordField() {
		super(0, 0, "", PASSWORD, "");
	}

	public IcomPasswordField(int columns) {
		// columns travels as min, which IcomField uses as the column count when it is not 0.
		super(columns, 0, "", PASSWORD, "");
	}

	/**
	 * Returns the actual content of the field
	 * 
	 * @return the password object
	 */

	public String getPassword() {
		// The entered characters are read from the document's own record rather than from getText.
		return ((IcomPwordDocument) getDocument()).getTrueText();
	}

	public void setText(String text) {
		super.setText(text);
	}
}
