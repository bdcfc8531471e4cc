package com.lorlelio.nms.erl.states;

/**
 * 
 * 
 * Class for encapsulating the combined state consisting of Operational, Usage and Admin) for a given resource
 * 
 *
 */
public class ERLPrimaryState {

	/**
	 * Specifies the resource is unknown (a combination of none of the expected states)
	 */
	public static final int PRIMARY_STATE_UNKNOWN = 0;
	/**
	 * Specifies the resource is disabled and unlocked and idle
	 */
	public static final int DISABLED_IDLE_UNLOCKED = 1;
	/**
	 * Specifies the resource is disabled and locked and idle
	 */
	public static final int DISABLED_IDLE_LOCKED = 2;
	/**
	 * Specifies the resource is disabled, unlocked and busy
	 */
	public static final int DISABLED_BUSY_UNLOCKED = 3;
	/**
	 * Specifies the resource is enabled, idle and unlocked
	 */
	public static final int ENABLED_IDLE_UNLOCKED = 4;
	/**
	 * Specifies the resource is enabled, idle and locked
	 */
	public static final int ENABLED_IDLE_LOCKED = 5;
	/**
	 * Specifies the resource is enabled, active and unlocked
	 */
	public static final int ENABLED_ACTIVE_UNLOCKED = 6;
	/**
	 * Specifies the resource is enabled, active and shutting down
	 */
	public static final int ENABLED_ACTIVE_SHUTTING_DOWN = 7;
	/**
	 * Specifies the resource is enabled, busy and unlocked
	 */
	public static final int ENABLED_BUSY_UNLOCKED = 8;
	/**
	 * Specifies the resource is enabled, busy and shutting down
	 */
	public static final int ENABLED_BUSY_SHUTTING_DOWN = 9;
	
	
	//The ones below are for state constants related with drawing 
	
	/**
	 * Paint exclamation mark 
	 */
	public static final int PAINT_EXCLAMATION = 1;
	
	/**
	 * Paint padlock
	 */
	public static final int PAINT_PADLOCK = 2;
	
	/**
	 * Paint both exclamation mark and padlock
	 */
	public static final int PAINT_EXCLAMATION_PADLOCK = 3;
	
	/**
	 * Paint hansaplast
	 */
	public static final int PAINT_HANSAPLAST = 4;
	
    
	/**
	 * Paint out of sync  (ΤΣΑΚΙΣΜΕΝΑ)
	 */
    public static final int PAINT_OUT_OF_SYNC = 5;
    
	/**
	 * These are stored as given. Every check calls equals on all three, so none may be null.
	 */
	private String operationalState;
	private String usageState;
	private String adminState;
	
    /**
     * The state strings are public and not final, so reassigning one changes what the checks below
     * match.
     */
    public static String OPERATIONAL_DISABLED = "Disabled";
    public static String OPERATIONAL_ENABLED = "Enabled";
    
    public static String USAGE_ACTIVE = "Active";
    public static String USAGE_IDLE = "Idle";
    public static String USAGE_BUSY = "Busy";
    
    public static String ADMIN_LOCKED = "Locked";
    public static String ADMIN_UNLOCKED = "Unlocked";
    /**
     * Matching is exact and case-sensitive, including the space in "Shutting Down".
     */
    public static String ADMIN_SHUTTING_DOWN = "Shutting Down";
    
    /**
     * Default constructor whose parameters represent the primary state
     * @param operationalState
     * @param usageState
     * @param adminState
     */
    public ERLPrimaryState(String operationalState, String usageState, String adminState)
    {
    	// There is no null check here; a null state only fails later, inside equals.
    	this.operationalState = operationalState;
    	this.usageState = usageState;
    	this.adminState = adminState;
    }
    
    /**
     * Get the operational state
     */
    public String getOperationalState()
    {
    	return operationalState;
    }
    
    /**
     * Get the usage state
     */
    public String getUsageState()
    {
    	return usageState;
    }
    
    /**
     * Get the administrative state
     */
    public String getAdminState()
    {
    	return adminState;
    }
    
    /**
     * Check if this primary state is valid (meaning it contains one of the below):
     * <br>DISABLED_IDLE_UNLOCKED
     * <br>DISABLED_IDLE_LOCKED
     * <br>DISABLED_BUSY_UNLOCKED
     * <br>ENABLED_IDLE_UNLOCKED
     * <br>ENABLED_IDLE_LOCKED
     * <br>ENABLED_ACTIVE_UNLOCKED
     * <br>ENABLED_ACTIVE_SHUTTING_DOWN
     * <br>ENABLED_BUSY_UNLOCKED
     * <br>ENABLED_BUSY_SHUTTING_DOWN
     */
    public boolean isValid()
    {
    	// Valid means one of the nine listed combinations, anything but 0.
    	return getPrimaryStateValue() != PRIMARY_STATE_UNKNOWN;
    }    
    
    /**
     * Get the primary state contained in this object
     */
    public int getPrimaryStateValue()
    {	
    	// Only these nine combinations get a code; everything else gives PRIMARY_STATE_UNKNOWN.
    	// Example: "Enabled", "Busy", "Locked" gives 0.
    	if (operationalState.equals(OPERATIONAL_DISABLED) && usageState.equals(USAGE_IDLE) && adminState.equals(ADMIN_UNLOCKED))
    		return DISABLED_IDLE_UNLOCKED;
    	else if (operationalState.equals(OPERATIONAL_DISABLED) && usageState.equals(USAGE_IDLE) && adminState.equals(ADMIN_LOCKED))
    		return DISABLED_IDLE_LOCKED;
    	else if (operationalState.equals(OPERATIONAL_DISABLED) && usageState.equals(USAGE_BUSY) && adminState.equals(ADMIN_UNLOCKED))
    		return DISABLED_BUSY_UNLOCKED;
    	else if (operationalState.equals(OPERATIONAL_ENABLED) && usageState.equals(USAGE_IDLE) && adminState.equals(ADMIN_UNLOCKED))
    		return ENABLED_IDLE_UNLOCKED;
    	else if (operationalState.equals(OPERATIONAL_ENABLED) && usageState.equals(USAGE_IDLE) && adminState.equals(ADMIN_LOCKED))
    		return ENABLED_IDLE_LOCKED;
    	else if (operationalState.equals(OPERATIONAL_ENABLED) && usageState.equals(USAGE_ACTIVE) && adminState.equals(ADMIN_UNLOCKED))
    		return ENABLED_ACTIVE_UNLOCKED;
    	else if (operationalState.equals(OPERATIONAL_ENABLED) && usageState.equals(USAGE_ACTIVE) && adminState.equals(ADMIN_SHUTTING_DOWN))
    		return ENABLED_ACTIVE_SHUTTING_DOWN;
    	else if (operationalState.equals(OPERATIONAL_ENABLED) && usageState.equals(USAGE_BUSY) && adminState.equals(ADMIN_UNLOCKED))
    		return ENABLED_BUSY_UNLOCKED;
    	else if (operationalState.equals(OPERATIONAL_ENABLED) && usageState.equals(USAGE_BUSY) && adminState.equals(ADMIN_SHUTTING_DOWN))
    		return ENABLED_BUSY_SHUTTING_DOWN;
    	else
    		return PRIMARY_STATE_UNKNOWN;
    }
    
    /**
     * Check if this primary state is in the default state (which is ENABLED_IDLE_UNLOCKED)
     */
    public boolean isDefaultPrimaryState()
    {
    	// Same test as the ENABLED_IDLE_UNLOCKED branch above.
    	return operationalState.equals(OPERATIONAL_ENABLED) && usageState.equals(USAGE_IDLE) && adminState.equals(ADMIN_UNLOCKED);
    }
}
