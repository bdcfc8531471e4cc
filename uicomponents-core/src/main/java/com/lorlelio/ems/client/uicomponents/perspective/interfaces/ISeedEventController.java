package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

import com.lorlelio.ems.client.uicomponents.perspective.model.SeedEvent;

/**
 * Enables tree-autonomy, when some component
 * of the tree is seeded.
 * 
 * When a panel of the Tab-generic Tree requires
 * to generate a new panel eg the manager is ordered
 * to exlicitly spawn a panel, the panel-source
 * is passed in the handleSeedEvent function, which
 * must store it so that it can find its directly
 * dependents for any upcoming seed event, from it's
 * dependents, in the seedChildren() function.
 */
public interface ISeedEventController {

	/**
	 * Function to be called when a panel requires to spawn
	 * a new Panel
	 * @param seedsource The SeedEvent describing the seed
	 * 
	 */
	public void handleSeedEvent(SeedEvent seedsource ) throws InternalError,NullPointerException,ClassCastException,NumberFormatException, Exception;

	/**
	 * Seed when the method seedchildren is called
	 * a panel with specific seed-constraint at an IPerspective
	 * is missing. The class implementing this interface must
	 * be informed about the origin and the reason, for required
	 * seeds to be spawn.
	 * 
	 * @param ob The Seed Event which is only allowed to be directed
	 * to subPanel if the subPanel is Root in the search Tree - Without
	 * nextSibling parent, and thus cannot be fed-back the seed.
	 */
	public void seedChildren(SeedEvent ob)throws Exception;
	
	/**
	 * Returns a String representing the
	 * MTNM resource to explicitly seed
	 * the panels tree from. If no preselect
	 * is to be made a blank string
	 * is returned.
	 */
	String suggestStartSeed();

}
