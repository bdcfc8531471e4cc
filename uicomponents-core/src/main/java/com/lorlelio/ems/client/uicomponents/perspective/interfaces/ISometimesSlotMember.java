package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

/**
 * alwaysPresent marks members that remain in the view even when isFeasibleSeed rejects a seed.
 */
public interface ISometimesSlotMember {

	/**
	 * @param seedstring
	 * @return true if the Panel requires
	 * to be spawn
	 */
	boolean isFeasibleSeed(String seedstring);

	/**
	 * The class is expected to always remain
	 * within the view even when not-relevant
	 */
	boolean alwaysPresent();

}
