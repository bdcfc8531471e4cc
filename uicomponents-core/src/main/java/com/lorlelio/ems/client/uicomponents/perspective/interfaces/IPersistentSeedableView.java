/*
 * A view that saves its state to a string, rebuilds itself from one, and compares a string against
 * its own state.
 */
package com.lorlelio.ems.client.uicomponents.perspective.interfaces;

import java.awt.Point;

public interface IPersistentSeedableView {

	public void initFromString(String persistInitString) throws Exception;
	public String saveToString();
	public String requestInitialData(Point p);
	public boolean checkIfLookAlike(String persistInitString);
	public void saveDependencies(boolean temporary);
	public void removeDependencies();
	
}
