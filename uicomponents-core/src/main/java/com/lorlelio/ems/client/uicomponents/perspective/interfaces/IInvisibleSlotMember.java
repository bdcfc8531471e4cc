package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

/**
 * isFeasibleSeed has the same signature as in ISometimesSlotMember, so one class can implement
 * both with a single method.
 */
public interface IInvisibleSlotMember {
	/**
	 * 
	 * @param key
	 * @return true if the Panel requires
	 * to be spawn
	 */
	boolean isFeasibleSeed(String key);

}
