package com.lorlelio.ems.client.uicomponents.interfaces;

import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISeedReceiver;

/**
 * Base interface for a panel that can share a perspective view.
 * It will be able then to serving communicating with the EMS server.
 */
public interface IcomConfigurationPanel extends IcomPanel, ISeedReceiver, IRefreshingPanel {
	
	/** Download action name. */
	public static final String ACMND_DLOAD   = "DOWNLOAD";
	/** Upload action name. */
	public static final String ACMND_UPLOAD  = "UPLOAD";
	/** Monitor action name. */
	public static final String ACMND_MONITOR = "MONITOR";
	/** Reset action name. */
	public static final String ACMND_RESET   = "RESET";
	/** Sticky action name. */
	public static final String ACMND_STICKY  = "STICKY";
	//TODO: change signature. exception should not be thrown (can be handled at IcomConfigurationPanelImpl)
	/**
	 * Execute the {@link #ACMND_DLOAD} or other related action for
	 * communicating with the EMS. The action command values should be unique
	 * Strings for each panel implementing this interface and should not be
	 * altered by subclasses implementations.
	 * 
	 * @param ACMND_REQ
	 *            the action to request
	 * @return the request action with
	 *         response information all bundled in a {@link ConfigurationPanelActionRet} object
	 * @throws ClassCastException
	 *             an unmatching request was taken place
	 * @throws InternalError
	 *             an unexpected error has occurred
	 * @throws NullPointerException
	 *             some value is expected but was null
	 * @throws NumberFormatException
	 *             a Number was expected but this Exception didn't found that
	 *             Number
	 * @throws Exception 
	 * 			   //TODO: add explicit Exceptions
	 */

	ConfigurationPanelActionRet download(final String ACMND_REQ) throws Exception;
	
	//TODO: fix to disabled only
	/**
	 * enable <code>ACMND_UPLOAD</code> and <code>ACMND_DLOAD</code> buttons
	 * 
	 * @param en
	 *            true to enable false otherwise
	 */
	void toggleActionButtons(boolean en);
	
	/**
	 * indicate weather the implementing panel 
	 * handles it's own exceptions
	 * or that the user of the panel has to handle them 
	 * using the return value of {@link #download(String)}
	 * and the validator.
	 * if <code>true</code>, the panel will show the error
	 * instead of rising it up the stack.
	 * 
	 * @return <code>true</code> if handles exceptions within itself, <code>false</code> otherwise.
	 */
	boolean handlesOwnExceptions();
	
	/**
	 * Set whether this Panel will handle its own Exceptions <br>
	 * for further information on this, see {@link #handlesOwnExceptions()}.
	 *  
	 * @param handle 	the flag to set to the panel
	 * 	
	 */
	void setHandlesOwnExceptions( boolean handle );
	
	/**
	 * Returns the class names of this panel (canonical and the simple name),
	 * for further information on the correct naming and of this returning parameters and 
	 * format please see {@link #getClassNames()} in the implementing class.
	 * 1st element in array is full class name
	 * 2nd element in array is simple (short) class name.
	 * 
	 * @return the class names of the implemented class
	 */
	String[] getClassNames();
	
	/**
	 * Returns the toolbar state of this panel. Note that it will only return 
	 * whether toolbar handling (if it exists, hidden or shown) is enabled or not.
	 * 
	 * @return true if toolbar handling is enabled.
	 */
	boolean isToolbarEnabled();
	
	//TODO: check if necessary
	/**
	 * enable or disable the given toolbar, enabling is if the button will exist and 
	 * be enabled (if enabled is true).
	 * <p>
	 * A disabled-enabled toolbar means that a panel doesn't contain a toolbar <br>
	 * for the current action, but a panel may on other actions... <br>
	 * i.e. MTNetwork enabled:<br>
	 * 	{@link #ACMND_UPLOAD} and {@link #ACMND_RESET} toolbars are accessible<br>
	 * MTCard disabled: <br>
	 * 	The panel has no toolbar at all.<br>
	 * An IcomPanel has a disabled (and hidden) toolbar.
	 * 
	 * @param enable flag to set for the toolbar handling state.
	 */	
	void setToolbarEnabled( boolean enable );
	
	/**
	 * Hides the whole button panel that contains all the image buttons.
	 */
	void hideButtonPanel();
	
	/**
	 * Restore the view to display on the frame the entire image button panel.
	 */
	void showButtonPanel();
	
	/**
	 * Hides the refreshing panel, which controls auto-refresh.
	 */
	void hidePerformancePanel();
	
	/**
	 * Shows the refreshing panel, which controls auto-refresh.
	 */
	void showPerformancePanel();
	
	/**
	 * Hides the toolbar from this panel.
	 */
	void hideToolbarPanel();
	
	/**
	 * Shows the toolbar (if any) of this panel.
	 */
	void showToolbarPanel();
	
	/**
	 * Hides the Reset
	 * button from the toolbar of this panel.
	 */
	void hideResetPanel();
	
	/**
	 * Shows the Reset
	 * button (if any) to the toolbar of this panel.
	 */
	void showResetPanel();
	
	/** Allows to (hide) tha DOWNLOAD button */
	void hideDownloadButton();
	
	/** Allows to (hide) tha UPLOAD button */
	void hideUploadButton();
	
	/** Allows to (show) tha DOWNLOAD button */
	void showDownloadButton();
	
	/** Allows to (show) tha UPLOAD button */
	void showUploadButton();
	
	/**
	 * Checks if the Panel is working, meaning not being beyond the
	 * activation boundaries that were set at construction, and 
	 * that it's already being drawn on the tree.
	 * Defining if the panel will perform or ignore various basic tasks.
	 *   
	 *   @return 	true if we are buffering, false otherwise
	 */
	boolean isWorking();
	
	/**
	 * Returns the value of the flag LAZYLOAD from the 
	 * panels configuration. If lazyload is not specified in 
	 * the configuration, returns 0.
	 *  
	 * @return	an integer whose values are 
	 * 			specified in {@link IPerspectiveManager} 
	 */
	int getLazyLoadMode();
	
	/** 
	 * Enables/disables the panels lazyload ability. 
	 * 
	 * @param flag 		the integer value of the desired behavior. 
	 * 					(specified at {@link IPerspectiveManager}
	 */
	void setLazyLoading( int flag );
	
	/**
	 * Notifies the Panel that it will be reseeded. User must guarantee that 
	 * reseeding will be OK for his implementation, and also must take into
	 * account reseeding depth (will it reseed children also or only itself?)
	 * 
	 * @param reseeded  whether to change reseeding state or not.  
	 */
	void setReseeded( boolean reseeded );
	
	/**
	 * Returns whether the panel will reseed or not. 
	 * 
	 * @return true if reseeding is enabled, false otherwise
	 */
	boolean isReseeded();
	
}
