package com.lorlelio.ems.client.uicomponents.field;

/**
 * A MAC address field.
 */
public class IcomMacAdrsField extends IcomField {

	private static final long serialVersionUID = -1711380128527665318L;

	public static final String VALUES = "0123456789ABCDEFabcdef";

	/**
	 * The generic MACaddress field initializes and activates the appropriate
	 * document for validating the MAC address.
	 */
	public IcomMacAdrsField() {
		super(0, 0, VALUES, MAC, "");
	}

	/**
	 * If a not valid MAC address is entered the field is evaluated to invalid
	 * so that on the top level this can be triggered accordingly.
	 */

	@Override
	public boolean validateField() {
		if (!validateMac(getText())) {
			return false;
		}
		return true;
	}

	/**
	 * Validates the MAC address
	 * 
	 * @param mac
	 * @return
	 */

	public static boolean validateMac(String mac) {

		// The address must be six colon-separated groups.
		String[] quadrants = mac.split("\\:");

		if (quadrants.length != 6) {
			return false;
		}

		try {

			for (int i = 0; i < quadrants.length; i++) {
				String value = quadrants[i];

				if (value.length() != 2) {
					return false;
				}
				for (int j = 0; j < value.length(); j++) {
					// Only uppercase hex digits pass, e.g. "00:1A:2B:3C:4D:5E" is valid but
					// "00:1a:2b:3c:4d:5e" is not.
					if ("0123456789ABCDEF".indexOf(String.valueOf(value.charAt(j))) == -1) {
						return false;
					}
				}
			}
		} catch (Exception x) {
			return false;
		}
		return true;
	}

	/**
	 * That method translates the mac address to its IP. More specifically from
	 * a hexadecimal colon separated number it calculates the dotted decimal
	 * string associated to this string.
	 * 
	 * @param macAddress
	 * @return
	 * @throws Exception
	 */

	public static String getIpfromMac(String macAddress) throws Exception {
		// Each of the six groups is read as hex and written in decimal. For example,
		// "0A:FF:00:01:02:10" becomes "10.255.0.1.2.16", six numbers long.
		String[] macAddressDecimal = macAddress.split("\\:");
		if (macAddressDecimal.length != 6) {
			throw new Exception("Invalid MAC Address Format!");
		}

		StringBuffer retString = new StringBuffer();

		for (int i = 0; i < macAddressDecimal.length; i++) {
			try {

				int parsedInt = Integer.parseInt(macAddressDecimal[i], 16);
				// Groups are not limited to two digits here, so "100" (256) or "-1" is rejected by
				// this range check.
				if (parsedInt < 0 || parsedInt > 255) {
					throw new Exception("Invalid MAC Address Format!");
				}
				retString.append(parsedInt);
				retString.append(".");

			} catch (NumberFormatException e) {
				throw new Exception("Invalid MAC Address Format!");
			}
		}

		// The last character, the trailing dot, is dropped.
		return retString.toString().toUpperCase()
				.substring(0, retString.toString().length() - 1);
	}

}
