/*
 * Declares a navigator's selector and its previous and next components, plus hooks to disable
 * minor navigators and to show a named selection.
 */
package com.lorlelio.ems.client.uicomponents.complexComps.interfaces;

import javax.swing.JComponent;

public interface IcomMultiPanelNavigator {
	JComponent getSelector();
	JComponent getPreviousNavigator();
	JComponent getNextNavigator();
	void disableMinorNavigators();
	void updateSelector(String name);

}
