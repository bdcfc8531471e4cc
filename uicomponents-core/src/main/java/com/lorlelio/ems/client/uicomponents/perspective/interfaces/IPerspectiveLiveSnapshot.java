/*
 * A snapshot that holds slots keyed by integer id, the divider locations and the perspective
 * class. For a given slot key it gives that slot's forms, their count, or one form by index.
 */
package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

import com.lorlelio.ems.client.uicomponents.perspective.Slot;

import java.awt.Component;
import java.util.Map;

public interface IPerspectiveLiveSnapshot{

	void setSlots(Map<Integer,Slot> slots);

	void setPerspectiveInstanceClass(Class<?> specificChildClassof);

	void setDividerLocations(int[] divArray);

	int[] getDividerLocations();

	Class<?> getPerspectiveInstanceClass();

	Map<Integer,Slot> getSlots();

	Slot getSlot(int key);

	public Component[] getSlotForms(int key);

	
	int getSlotFormcount(int key);
	
	public Component getSlotForm(int key, int i);

	
}
