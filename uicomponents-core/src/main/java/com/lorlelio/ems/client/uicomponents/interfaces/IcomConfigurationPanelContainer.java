package com.lorlelio.ems.client.uicomponents.interfaces;

/**
 * all panels that contain other panels will implement that method.
 */
public interface IcomConfigurationPanelContainer   {

	/**
	 * Add a sub panel in this class adding it to the actual class's handler.
	 * @param string the string that is matched for registering that panel (given as key along with it)
	 * @param panel the panel to add
	 */
	void addPanel(String string, IcomConfigurationPanel panel);

}
