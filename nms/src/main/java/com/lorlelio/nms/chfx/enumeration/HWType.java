/*
 * Fixes twelve hardware type names as enumeration members; each value is an index into this array.
 */
package com.lorlelio.nms.chfx.enumeration;

/**
 * Represents the HWType enumeration.
 */

public class HWType extends AbstractEnumeration {
	
	private static String [] values = {"BSC", 
									"BTS", 
									"EquipmentShape",
									"MD",
									"MSC",
									"MuxShape",
									"NE",
									"NetworkShape",
									"NMW",
									"StationShape",
									"SwitchShape",
									"TransportShape"};
/**
 * HWType
 */	
	public HWType() {
		// Passes the shared static array, so a new instance starts at index 0, "BSC".
		super(values);
	}
}
