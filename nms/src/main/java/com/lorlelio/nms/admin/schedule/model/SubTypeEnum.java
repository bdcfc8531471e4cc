/*
 * An enumeration type that hands a fixed array of string values to AbstractEnumeration.
 */
package com.lorlelio.nms.admin.schedule.model;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

public class SubTypeEnum extends AbstractEnumeration {

	public SubTypeEnum(String[] values) {
		super(values);
	}
}
