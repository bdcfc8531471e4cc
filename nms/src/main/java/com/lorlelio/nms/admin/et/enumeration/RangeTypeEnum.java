package com.lorlelio.nms.admin.et.enumeration;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

/**
 * Enumeration for in/out of range values used
 *
 */
public class RangeTypeEnum extends AbstractEnumeration {

	/**
	 * Each instance passes this shared two-entry label array to the base class.
	 */
	private static String[] values = { "In Range", "Out Of Range" };

	public RangeTypeEnum() {
		super(values);
	}

}
