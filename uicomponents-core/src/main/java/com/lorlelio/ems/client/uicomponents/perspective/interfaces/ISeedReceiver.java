/*
 * A slot member that receives a seed string through upload, gives back an action result or throws,
 * and can clear its data.
 */
package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

import com.lorlelio.ems.client.uicomponents.interfaces.IRefreshingPanel;
import com.lorlelio.ems.client.uicomponents.panels.structs.ConfigurationPanelActionRet;

public interface ISeedReceiver extends ISlotMember {

	ConfigurationPanelActionRet upload(String mtnmSeedString) throws Exception;

	IRefreshingPanel getAutoRefreshingPanel();

	void clearData();

}
