package com.lorlelio.ems.client.uicomponents.perspective.model;

public class SeedEvent {
	
	/**
	 * Until set, slot id and member hash are -1.
	 */
	private String mTNMResource = "";
	private int slotId = -1;
	private int slotMemberHash = -1;
	/**
	 * Tri-state: this stays null unless set, and unboxing it without a null check throws.
	 */
	private Boolean inclusive = null;
	
	
	public String getMTNMResource() {
		return mTNMResource;
	}
	public void setMTNMResource(String mTNMResource) {
		this.mTNMResource = mTNMResource;
	}
	/**
	 * @return the id of the generating slot
	 */
	public int getSlotId() {
		return slotId;
	}
	/**
	 * @param generatingsPerspective the id of the generating slot
	 */
	public void setSlotId(int generatingsPerspective) {
		this.slotId = generatingsPerspective;
	}
	/**
	 * @return the hash of the generating slot member
	 */
	public int getSlotMemberHash() {
		return slotMemberHash;
	}
	/**
	 * @param generatingsDataPanelID the hash of the generating slot member
	 */
	public void setSlotMemberHash(int generatingsDataPanelID) {
		this.slotMemberHash = generatingsDataPanelID;
	}
	public Boolean getInclusive() {
		return inclusive;
	}
	
	public void setInclusive(Boolean inclusive) {
		this.inclusive = inclusive;
	}
}
