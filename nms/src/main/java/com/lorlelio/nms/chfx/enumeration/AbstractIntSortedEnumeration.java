package com.lorlelio.nms.chfx.enumeration;

import java.text.DecimalFormat;

/**
 * AbstractIntSortedEnumeration is a base class that can be used
 * to handle enumeration types for which it is preferable to have
 * sorted values that are represented as integers. The integers
 * start from zero and have as many digits as needed to represent
 * the maximum value. The toString() method prints
 * first the integer value and then the string value of the member.
 */
public class AbstractIntSortedEnumeration extends AbstractEnumeration{
	//DecimalFormat is not synchronized 
	//If multiple threads access a format concurrently,
	//it must be synchronized externally.
	protected DecimalFormat format;
	protected AbstractIntSortedEnumeration(String [] values, int value)
	{
		super(values, value);
		
		// init() already ran during super(), through the overridden setItems; this second call
		// rebuilds the same format.
		init();

	}
	protected AbstractIntSortedEnumeration(String[] values)
	{
		super(values);
		init();

	}
	
	protected AbstractIntSortedEnumeration(){
		init();		
	}

	/**
	 * 
	 * @param values
	 */
	protected void setItems(String [] values, int value)
	{
		// The format width depends on _memberCount, so it is rebuilt whenever the members change.
		super.setItems(values,value);
		init();
	}
	protected void setItems(String [] values)
	{
		super.setItems(values);
		init();
	}
	
	/**
	 * initialize format
	 */
	private void init()
	{
		//zero based integer for printing
		//must display the correct number of integers, 
		//e.g. 10 string values are represented by integers 0-9
		format = new DecimalFormat();
		//1=>1, 10=>2 100=>3, 1000=>4
		format.setMinimumIntegerDigits(Integer.toString(Math.max(_memberCount - 1, 0)).length());
	}
	
	/**
	 * returns string representation of this enumeration
	 * @return string representation of this enumeration
	 */
	public String toString()
	{
		// Example: 12 members give width "11".length() = 2, so index 3 prints as "03_" followed by
		// the member.
		return format.format(_value)+"_"+_members[_value];
	}
	
	
}
