/*
 * Supplies the two thresholder status labels, Stopped and Running, to the shared enumeration base.
 */
package com.lorlelio.nms.admin.et.enumeration;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

/**
 * Enumeration for ET status
 *
 */
public class StatusEnum extends AbstractEnumeration {

	private static String[] values = { "Stopped", "Running" };

	public StatusEnum() {
		super(values);
	}

}
