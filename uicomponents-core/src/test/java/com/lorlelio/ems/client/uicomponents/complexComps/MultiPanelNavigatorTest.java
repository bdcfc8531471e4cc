/*
 * Tests the multi-panel container's navigator, which is the container's component 0 while the page
 * shown is its component 1. Next and previous step from the page last picked in the navigator's
 * combo, and a page without a name is listed there as "Unnamed Child".
 */
package com.lorlelio.ems.client.uicomponents.complexComps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** The navigator's < and > step on from the page last chosen in its combo. */
class MultiPanelNavigatorTest {

	@Test
	void nextAndPreviousStepFromThePageChosenInTheCombo() {
		Vector<JPanel> pages = new Vector<JPanel>();
		for (String name : new String[] { "one", "two", "three", "four" }) {
			JPanel page = new JPanel();
			page.setName(name);
			pages.add(page);
		}
		// Four pages named one to four, so picking three and then next must show four.
		IcomMultiPanelContainerImpl container = new IcomMultiPanelContainerImpl(pages);
		IcomMultiPanelNavigatorImpl navigator = (IcomMultiPanelNavigatorImpl) container.getComponent(0);
		((JComboBox<?>) navigator.getSelector()).setSelectedItem("three");
		((AbstractButton) navigator.getNextNavigator()).doClick();
		assertEquals("four", container.getComponent(1).getName());
		((JComboBox<?>) navigator.getSelector()).setSelectedItem("two");
		((AbstractButton) navigator.getPreviousNavigator()).doClick();
		// Picking two after four was shown proves that previous starts from the combo's choice,
		// not from the page shown.
		assertEquals("one", container.getComponent(1).getName());
	}

	@Test
	void anUnnamedPageChosenInTheComboIsShown() {
		Vector<JPanel> pages = new Vector<JPanel>();
		JPanel named = new JPanel();
		named.setName("one");
		pages.add(named);
		JPanel unnamed = new JPanel();
		pages.add(unnamed);
		IcomMultiPanelContainerImpl container = new IcomMultiPanelContainerImpl(pages);
		IcomMultiPanelNavigatorImpl navigator = (IcomMultiPanelNavigatorImpl) container.getComponent(0);
		((JComboBox<?>) navigator.getSelector()).setSelectedItem("Unnamed Child");
		// Checked by identity, since the unnamed page has no name to compare.
		assertSame(unnamed, container.getComponent(1));
	}
}
