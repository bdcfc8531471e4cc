package com.lorlelio.elemental.branding;

/**
 * The product's branding: the name shown in window titles and the classpath location of the
 * company icon that windows and the check box UI load.
 */
public class BrandingManager {

	private static final String PRODUCT_NAME = "EMS";
	private static final String COMPANY_ICON = "/com/lorlelio/elemental/branding/images/companyIcon.png";

	public static String getProductName() {
		return PRODUCT_NAME;
	}

	/**
	 * @return an absolute classpath path
	 */
	public static String getCompanyIcon() {
		return COMPANY_ICON;
	}
}
