package com.lorlelio.ems.client.uicomponents.registry;

public class RegistryConstants {

	public static final String IconKey = "iconFile";
	public static final String DescriptionKey = "description";
	
	// Defines whether the configuration data will be read automatically at each panel instantiation
	public static final String ConfigurationLazyLoadKey = "Auto Refresh (Never|Always|First-time)";
	public static final String ConfigurationLazyLoadDescription = "Auto Refresh (Never|Always|First-time)";
	public static final int ConfigurationLazyLoadDefault = 2;
	
	// Defines whether the Agent's system messages output will be directed to a log file
	public static final String MessagesOutputModeKey = "Direct System Messages to Log File";
	public static final String MessagesOutputModeDescription = "Direct System Messages to Log File";
	public static final boolean MessagesOutputModeDefault = true;
						// true:log file
						// false:output
	
	// Defines the number of data points that will be displayed in a single instance of a graph
	public static final String GraphTimeWindowKey = "Graphs Time Window Numer of Points (zero for unlimited)";
	public static final String GraphTimeWindowDescription = "Graphs Time Window Numer of Points (zero for unlimited)";
	public static final int GraphTimeWindowDefault = 1000;	
	
	// Defines the value (in seconds) of how often the configuration tables refresh automatically
	public static final String ConfigRefreshIntvKey = "Configuration/Performance Auto Refresh Interval (in sec)";
	public static final String ConfigRefreshIntvDescription = "Configuration/Performance Auto Refresh Interval (in sec)";
	public static final double ConfigRefreshIntvDefault = 5.0d;
	
	public static final String ConfigGraphRefreshIntvKey = "Graphs Auto Refresh Interval (in sec)";
	public static final String ConfigGraphRefreshIntvDescription = "Graphs Auto Refresh Interval (in sec)";
	public static final double ConfigGraphRefreshIntvDefault = 1.0d;	
	
	/**
	 * The refresh interval range runs from 0.2 seconds up to 36000 seconds, which is 10 hours.
	 */
	public static final double ConfigRefreshIntvMin = 0.2d;
	public static final double ConfigRefreshIntvMax = 36000.0d;

}
