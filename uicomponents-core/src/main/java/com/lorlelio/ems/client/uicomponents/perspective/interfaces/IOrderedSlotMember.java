/*
 * A slot member that also carries a preferred order number, which can be read and set.
 */
package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

public interface IOrderedSlotMember extends ISlotMember{
	public int getPreferredOrder();
	public void setPreferredOrder(int order);
}
