package com.lorlelio.nms.erl.util;

/**
 * The Class ERLTypeDef.
 */
public class ERLTypeDef {
	/** The Constant FAULT_CRITICAL_NOTACK. */
	public final static int FAULT_CRITICAL_NOTACK = 8;
	
	/** The Constant FAULT_MAJOR_NOTACK. */
	public final static int FAULT_MAJOR_NOTACK = 7;
	
	/** The Constant FAULT_MINOR_NOTACK. */
	public final static int FAULT_MINOR_NOTACK = 6;
	
	/** The Constant FAULT_WARNING_NOTACK. */
	public final static int FAULT_WARNING_NOTACK = 5;
	
	/** The Constant FAULT_CRITICAL. */
	public final static int FAULT_CRITICAL = 4;
	
	/** The Constant FAULT_MAJOR. */
	public final static int FAULT_MAJOR = 3;
	
	/** The Constant FAULT_MINOR. */
	public final static int FAULT_MINOR = 2;
	
	/** The Constant FAULT_WARNING. */
	public final static int FAULT_WARNING = 1;
	
	/** The Constant FAULT_INDETERMINATE. */
	public final static int FAULT_INDETERMINATE = 0;
	
	/** The Constant FAULT_NULL. */
	public final static int FAULT_NULL = -1;
	
	/**
	 * Indexed by the severity constants 0..8. The not-acknowledged severities 5..8 reuse the
	 * letters of 1..4, so FAULT_MAJOR_NOTACK (7) gives "M", as FAULT_MAJOR (3) does. FAULT_NULL
	 * (-1) has no entry.
	 */
	public final static String[] severityLetter = {"i", "W", "m", "M", "C", "W", "m", "M", "C"};
	
	/** The Constant NORTH_ORIENTATION. */
	public final static String NORTH_ORIENTATION = "N";
	
	/** The Constant EAST_ORIENTATION. */
	public final static String EAST_ORIENTATION = "E";
	
	/** The Constant SOUTH_ORIENTATION. */
	public final static String SOUTH_ORIENTATION = "S";
	
	/** The Constant WEST_ORIENTATION. */
	public final static String WEST_ORIENTATION = "W";
}
