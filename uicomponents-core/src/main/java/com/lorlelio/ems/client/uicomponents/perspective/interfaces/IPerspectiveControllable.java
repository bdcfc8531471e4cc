package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

public interface IPerspectiveControllable {

	/**
	 * For having an integer ID to find
	 * any given instance of a perspective
	 */
	public int getId();
	
	/**
	 * Unlike IPerspective.addForm, no slot is given here.
	 */
	public void addForm(ISlotMember datapanel,boolean center);

}
