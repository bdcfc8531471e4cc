/*
 * Fixes three usage state names; a new instance starts at index 0, "Idle".
 */
package com.lorlelio.nms.chfx.enumeration;

/**
 * represents UsageState
 */

public class UsageState extends AbstractEnumeration {
	
	private static String[] values = {"Idle", "Active", "Busy"};

	public UsageState() {
		super(values);
	}
}
