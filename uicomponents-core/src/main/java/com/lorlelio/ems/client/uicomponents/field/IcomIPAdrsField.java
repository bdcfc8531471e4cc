package com.lorlelio.ems.client.uicomponents.field;

import com.lorlelio.ems.client.uicomponents.field.model.IcomIPAdrsDocument;

/**
 * A plain text field for IP adrdresses. It does not issue any IP format
 * exceptions.
 */

public class IcomIPAdrsField extends IcomField {

	private static final long serialVersionUID = 3988751179172748116L;

	public static final String VALUES = "0123456789.";

	/**
	 * The generic IpAddress field initializes and activates the appropriate
	 * document for validating the IP address.
	 */
	public IcomIPAdrsField() {
		// For the IP type, min and max are ignored. VALUES goes to the document as its allowed
		// characters.
		super(0, 0, VALUES, IP, "");
	}

	/**
	 * Quadruplet validation. If a not valid quadruplet is entered the field is
	 * evaluated to invalid so that on the top level this can be triggered
	 * accordingly.
	 */

	@Override
	public boolean validateField() {
		// Validity rests entirely on IcomIPAdrsDocument.validateIP applied to the current text.
		if (!IcomIPAdrsDocument.validateIP(this.getText()))
			return false;
		return true;
	}
}
