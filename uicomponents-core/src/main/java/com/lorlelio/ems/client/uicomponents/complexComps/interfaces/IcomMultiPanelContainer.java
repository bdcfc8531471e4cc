/*
 * Declares navigation across a set of named panels: step back, step forward or jump to a name, and
 * list the panel names.
 */
package com.lorlelio.ems.client.uicomponents.complexComps.interfaces;

import java.util.Vector;

public interface IcomMultiPanelContainer {
	void moveToPreviousPanel();
	void moveToNextPanel();
	void moveToPanel(String name);
	Vector<String> getChildrenNames();
	String getNextInLineName();
	String getPreviousInLineName();

}
