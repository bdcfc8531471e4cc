/*
 * Fixes five hardware family names as enumeration members; a new instance starts at "FCOT".
 */
package com.lorlelio.nms.chfx.enumeration;

/**
 * HWFamily
 */

public class HWFamily extends AbstractEnumeration {
	
	private static String [] values =  {"FCOT", "OC12", "OC192", "OC1", "OC3"};

	/**
	 * constructor
	 */
	public HWFamily() {
		super(values);
	}
}
