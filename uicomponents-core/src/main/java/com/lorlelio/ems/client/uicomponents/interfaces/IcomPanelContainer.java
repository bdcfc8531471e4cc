package com.lorlelio.ems.client.uicomponents.interfaces;

/**
 * interface that enables classes to contain panels at their own.
 */
public interface IcomPanelContainer extends IcomPanel {

	/**
	 * Add a sub panel in this class adding it to the actual class's handler.
	 * @param orderStr the string that is matched for registering that panel (given as key along with it)
	 * @param panel the panel to add
	 */
	void addPanel(String orderStr, IcomPanel panel);

}
