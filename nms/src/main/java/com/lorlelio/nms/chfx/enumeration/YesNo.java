package com.lorlelio.nms.chfx.enumeration;

/**
 * AbstractEnumeration that handles yes/no enumeration type
 */
public class YesNo extends AbstractEnumeration{
	
	/**
	 * Valid indices are 0..2; any other short passed to the constructor throws.
	 */
	private static String[] values = { "", "no", "yes"};

	public YesNo(short value){
		super(values, value);
	}
	
	public YesNo(){
		this(((short)0));
	}

}
