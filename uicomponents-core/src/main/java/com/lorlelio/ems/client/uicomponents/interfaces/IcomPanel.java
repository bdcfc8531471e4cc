package com.lorlelio.ems.client.uicomponents.interfaces;

/**
 * Basic panel interface declarations.
 */
public interface IcomPanel 
{		
	/**
	 * Checks if this panel has been initialized.
	 * Returns <code>true</code> if the panel has been initialized, <code>false</code> otherwise.
	 * 
	 * @return the state of this panel's initialization
	 */
	boolean isInitialized();
		
	/**
	 * Cleanups the panel. Its used to release resources in asynchronous operations.
	 */
	public void dispose();
	
	/**
	 *	Sets the M.T.N.M resource to the panel.
	 *  
	 *  @param key 		the string representation of a
	 * 					M.T.N.M. Resource to set
	 */
	public void setMTNMResource( String key );
	
	/**
	 * Returns the M.T.N.M resource currently set.
	 * 
	 * @return 		the current M.T.N.M resource (or "" if it is null)
	 */
	public String getMTNMResource();
	
}
