/*
 * Fixes the administrative state member names; a new instance starts at index 0, "Locked".
 */
package com.lorlelio.nms.chfx.enumeration;

/**
 * Administrative state enumeration.
 */
public class AdminState extends AbstractEnumeration{
	
	private static String[] values = {"Locked", "Unlocked", "Shutting down"};
	
	/**
	 * constructor
	 * 
	 */
	public AdminState(){
		super(values);
	}

}
