/*
 * A serializable holder for a slot number, a horizontal-split flag and a position. The slot and
 * the position can be changed after construction, but the split flag is fixed once the object is
 * built.
 */
package com.lorlelio.ems.client.uicomponents.perspective;

import java.io.Serializable;

public class UniversalPerspectiveIngredient implements Serializable {
	/**
	 * This fixed serialVersionUID keeps saved instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6808432227581615784L;
	
	private int slot;
	private boolean horizontalSplit;
	private int position;
	
	public UniversalPerspectiveIngredient(int slot, boolean horizontalSplit,int position) {
		super();
		this.slot             = slot;
		this.horizontalSplit  = horizontalSplit;
		this.position         = position;
	}

	public int getSlot() {
		return slot;
	}

	public void modifySlot(int slot) {
		this.slot = slot;
	}

	public boolean isHorizontalSplit() {
		return horizontalSplit;
	}

	public int getPosition() {
		return position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
}
