/*
 * A mutable record of one drag-and-drop action: the slot id, the grab point, the drop point and
 * the dragged member. Until they are set, the fields hold 0 or null.
 */
package com.lorlelio.ems.client.uicomponents.perspective.model;

import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISlotMember;

import java.awt.Point;

public class SlotDnDArgs {
	
	
	public Point getGrabbedPosition() {
		return grabbedPosition;
	}
	public void setGrabbedPosition(Point grabbedPosition) {
		this.grabbedPosition = grabbedPosition;
	}
	private int slotid;
	private Point dropPosition;
	
	private Point grabbedPosition;
	
	/**
	 * The panel currently dragged 
	 */
	private ISlotMember grabbedPanel;
	
	public int getSlotid() {
		return slotid;
	}
	/**
	 * The parameter is named dropPosition, but it sets the slot id.
	 */
	public void setSlotid(int dropPosition) {
		this.slotid = dropPosition;
	}
	public Point getDropPosition() {
		return dropPosition;
	}
	public void setDropPosition(Point releasedPosition) {
		this.dropPosition = releasedPosition;
	}
	
	public ISlotMember getGrabbedPanel() {
		return grabbedPanel;
	}
	public void setGrabbedPanel(ISlotMember grabbedPanel) {
		this.grabbedPanel = grabbedPanel;
	}
	
	/**
	 * Joins the four fields with "|". For example, slot 3 with nothing else set prints
	 * "3|null|null|null".
	 */
	public String toString () {
		return slotid + "|" + dropPosition + "|" + grabbedPosition + "|" + grabbedPanel;
	}
	
}
