/*
 * Supplies the two limit-type labels, Over Limit and Under Limit, to the shared enumeration base.
 */
package com.lorlelio.nms.admin.et.enumeration;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

/**
 * Enumeration for upper/lower local threshold
 *
 */
public class LimitTypeEnum extends AbstractEnumeration {

	private static String[] values = { "Over Limit", "Under Limit" };

	public LimitTypeEnum() {
		super(values);
	}

}
