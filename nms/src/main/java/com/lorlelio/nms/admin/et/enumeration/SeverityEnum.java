/*
 * Supplies five alarm severity labels, Warning through Indeterminate, to the shared enumeration
 * base on construction.
 */
package com.lorlelio.nms.admin.et.enumeration;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

/**
 * Enumeration for severity in alarms used
 *
 */
public class SeverityEnum extends AbstractEnumeration {

	private static String[] values = { "Warning", "Minor", "Major",
			"Critical", "Indeterminate" };

	public SeverityEnum() {
		super(values);
	}

}
