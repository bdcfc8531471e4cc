package com.lorlelio.nms.admin.et.enumeration;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

/**
 * Enumeration for cross direction crossing alarms used
 *
 */
public class CrossDirectionEnum extends AbstractEnumeration {

	/**
	 * Each instance passes this shared two-entry label array to the base class.
	 */
	private static String[] values = { "Ascending", "Desceding" };

	public CrossDirectionEnum() {
		super(values);
	}

}
