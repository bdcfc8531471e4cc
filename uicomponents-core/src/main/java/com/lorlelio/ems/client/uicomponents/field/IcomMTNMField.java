/*
 * A text field that hands the MTNM document its allowed characters (letters, digits, space,
 * underscore, hyphen) through the shared IcomField constructor.
 */
package com.lorlelio.ems.client.uicomponents.field;

public class IcomMTNMField extends IcomField {

	private static final long serialVersionUID = 648993523498846160L;

	public final static String ALPHA = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public final static String NUMERIC = "0123456789";
	public final static String OTHER = " _-";
	public final static String VALUES = ALPHA + NUMERIC + OTHER;

	public IcomMTNMField() {
		super(0, 0, VALUES, MTNM, "");
	}

	@Override
	public boolean validateField() {
		// Any text, even empty, passes validation.
		return true;
	}

}
