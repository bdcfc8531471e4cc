/*
 * Fixes four operational state names as enumeration members; a new instance starts at "Disabled".
 */
package com.lorlelio.nms.chfx.enumeration;

/**
 * OperationalState
 */

public class OperationalState extends AbstractEnumeration {
	
	private static String[] values = {"Disabled", "Enabled", "Initialised", "Unknown"};
/**
 * constructor
 */
	public OperationalState() {
		super(values);
		
	}
}
