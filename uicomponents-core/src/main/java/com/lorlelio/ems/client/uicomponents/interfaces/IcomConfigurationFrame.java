package com.lorlelio.ems.client.uicomponents.interfaces;

import java.awt.Dimension;

/**
 * A frame for holding various configuration panels.
 */
public interface IcomConfigurationFrame 
{
	/**
	 * Adds a child configuration panel to this frame.
	 * 
	 * @param child 		the panel to add
	 */
	public void addChild(IcomConfigurationPanel child);
	
	/**
	 * Makes this frame visible and the only one in focus.
	 * 
	 * @throws Exception	this will rarely occur and should 
	 * 						have appropriate information
	 */
	public void activate() throws Exception;
	
	/**
	 * Allows to set the preferred size of this frame to the desired height and width.
	 * 
	 * @param w				the desired width
	 * @param h				the desired height
	 */
	public void setCustomSize(int w, int h);
	
	/**
	 * Returns a reference to the dimensions (width and height) in pixels 
	 * defining the size of this window.
	 *  
	 * @return				a reference to the window's dimensions
	 */
	public Dimension getCustomSize();
	
	/**
	 * Allows to set the M.T.N.M resource of this frame.
	 *  
	 * @param key 	the string representation of a
	 * 				M.T.N.M. Resource to set
	 */
	public void setMTNMResource( String key );
}
