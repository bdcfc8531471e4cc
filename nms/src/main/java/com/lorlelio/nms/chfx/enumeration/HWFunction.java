/*
 * Fixes eight hardware function names as enumeration members, with each value being an index into
 * this array.
 */
package com.lorlelio.nms.chfx.enumeration;

/**
 * HWFunction
 */

public class HWFunction extends AbstractEnumeration {
	
	private static String [] values =  {"Access",
										"ADM",
										"LTE",
										"Regenerator",
										"SwitchCrossConnect",
										"TransportCrossConnect",
										"Transport",
										"Unknown"};
	/**
	 * constructor
	 * 
	 */
	public HWFunction(){
		// A new instance starts at index 0, "Access".
		super(values);
	}

}
