package com.lorlelio.nms.erl.states;

/**
 * 
 * 
 * Link state object holding the link's state value.
 * 
 *
 */
public class ERLLinkState {

	/**
	 * Link is ACTIVE
	 */
	public final static int ACTIVE = 0;
	/**
	 * Link is INACTIVE
	 */
	public final static int INACTIVE = 1;
	
	/**
	 * Link is DISABLED
	 */
	public final static int DISABLED = 2;
	
	
	/**
	 * Link is active and acts as protection path
	 */
	public final static int ACTIVE_PROTECTING = 3;
	
	/**
	 * Link is troubled and protected
	 */
	public final static int TROUBLED_PROTECTED = 4;	
	
	
	/**
	 * Link is troubled and unprotected
	 */
	public final static int TROUBLED_UNPROTECTED = 5;	
	
	/**
	 * Link is active and drawn dashed
	 */
	public final static int ACTIVE_DASHED = 6;
	
	/**
	 * The constructor always overwrites this default.
	 */
	private int stateValue = ACTIVE; //default link state
	
	/**
	 * Constructor
	 * @param value the link's state 
	 */
	public ERLLinkState(int value)	{
		// Any int is stored, not only the constants 0 to 6.
		stateValue = value;
	}
	
	
	/**
	 * Get the current link's state value
	 */
	public int getCurrentValue()	{
		return stateValue;
	}
	
	/**
	 * Set the new link's state value
	 * @param newValue
	 */
	public void setCurrentValue(int newValue)	{
		stateValue = newValue;
	}
}
