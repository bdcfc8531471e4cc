/*
 * A perspective that is told when a drag starts and stops, gives live and persistable snapshots,
 * and adds forms to numbered slots.
 */
package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

public interface IPerspective {

	public void notifyDragStarted(int slotid);
	
	public void notifyDragStopped();
	
	public IPerspectiveLiveSnapshot getLiveSnapshot();

	public IPerspectivePersistableSnapshot getPersistableSnapshot();

	public void addForm(int slot, ISlotMember form, boolean center);
	
}
