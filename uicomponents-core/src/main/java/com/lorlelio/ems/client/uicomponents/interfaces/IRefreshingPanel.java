package com.lorlelio.ems.client.uicomponents.interfaces;

/**
 * Can auto-refresh with some logic.
 */
public interface IRefreshingPanel {
	
	/**
	 * Check if the panel is currently auto-refreshing or not.
	 * 
	 * @return <code>true</code> if panel is auto-refreshing, 
	 * <code>false</code> otherwise
	 */
	boolean isAutoRefreshing();

	/**
	 * Called to toggle on/off auto-refreshing.
	 */
	void toggleAutoRefresh();
}
