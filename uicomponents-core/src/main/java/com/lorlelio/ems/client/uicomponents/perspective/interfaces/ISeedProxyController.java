/*
 * A slot member that can be handed the seed event controller it works with.
 */
package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

public interface ISeedProxyController extends ISlotMember {

	void setController(ISeedEventController ctrl);

}
