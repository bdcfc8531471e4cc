package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

import java.util.ArrayList;

/**
 * The persistable form of a perspective: the instance class is kept by name, and each inner list
 * of getFormClassNames begins with the slot id as a string. For example, slot 3 is stored as "3"
 * and must be parsed back to an int.
 */
public interface IPerspectivePersistableSnapshot {

	public void setDividerLocations(int[] divArray);

	public int[] getDividerLocations();
	
	/**
	 * Translate the Array to Identify
	 * The Slot and the Configuration of the Panel
	 * to be Spawn
	 * For every element in the array it
	 * contains another array containing.
	 * ->(at 0) The ID of the Perspective-slot
	 * and (next values) the Class Names of the Subclasses
	 * of the IPerspectiveDataPanel, the name of the
	 * configuration file to initialize the content of
	 * the panel-class
	 * 
	 * @return the structure described above
	 */
	public ArrayList<ArrayList<String>> getFormClassNames();

	/**
	 * Set the Class Names of the allocated Instances
	 * 
	 * @param formClassNames the structure described at getFormClassNames()
	 */
	public void setFormClassNames(
			ArrayList<ArrayList<String>> formClassNames);

	public String getPerspectiveInstanceClass();

	/**
	 * @param specificChildClassof
	 *            The Name of the Class of the Perspective
	 *            contained for this Tab
	 */
	public void setPerspectiveInstanceClass(String specificChildClassof);

	/**
	 * Count of slots, kept apart from the form lists.
	 */
	public int getNumberofSlots();

}
