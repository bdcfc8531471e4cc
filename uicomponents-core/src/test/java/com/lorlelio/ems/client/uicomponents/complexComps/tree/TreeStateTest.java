/*
 * Builds a small CheckBoxNode tree and checks how a parent's on and partly-on flags are derived
 * from its leaves, how the editor's subtree action pushes an on/off flag or a log type down a
 * branch, and how a TristateCheckBox leaves its indeterminate state when clicked.
 */
package com.lorlelio.ems.client.uicomponents.complexComps.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lorlelio.ems.client.uicomponents.TristateCheckBox;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.UI.CheckBoxNodeEditor;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.model.CheckBoxNode;

/**
 * Tri-state logging tree: a parent is partly on when only some of its leaves are on, and checking
 * a node applies to its whole subtree.
 */
class TreeStateTest {

	/**
	 * Every node differs only in its description and on flag; the other constructor arguments are
	 * fixed, so only the checked state varies between nodes.
	 */
	private static CheckBoxNode node(String descr, boolean on) {
		return new CheckBoxNode(0, descr, on, 0, CheckBoxNode.LOGTYPE_ALL, "Core", "", true, true, true, true, "");
	}

	@Test
	void parentsFollowTheirLeavesAndCheckingAppliesToTheSubtree() {
		CheckBoxNode root = node("root", false);
		CheckBoxNode group = node("group", false);
		CheckBoxNode leaf1 = node("leaf1", true);
		CheckBoxNode leaf2 = node("leaf2", false);
		root.add(group);
		group.add(leaf1);
		group.add(leaf2);
		// The root's state is recomputed after the tree is built; with leaf1 on and leaf2 off, it
		// comes out both on and partly on.
		root.setNodeStateFromChildren();
		assertTrue(root.isOn() && root.isPartiallyOn());

		CheckBoxNodeEditor.actOnSubtree(root, CheckBoxNode.ON_OFF, false);
		// The subtree action turns every node off, so after recomputing, neither flag stays set on
		// the root.
		root.setNodeStateFromChildren();
		assertFalse(leaf1.isOn() || root.isOn() || root.isPartiallyOn());

		// LOGTYPE_FAILURE applied from group reaches leaf2, and mapLogtype converts both ways: the
		// stored constant to "Failure", and "Success" to its constant.
		CheckBoxNodeEditor.actOnSubtree(group, CheckBoxNode.LOG_RESULT, CheckBoxNode.LOGTYPE_FAILURE);
		assertEquals("Failure", CheckBoxNode.mapLogtype(leaf2.getLogType()));
		assertEquals(CheckBoxNode.LOGTYPE_SUCCESS, CheckBoxNode.mapLogtype("Success"));
	}

	@Test
	void indeterminateBoxBecomesSelectedOnClick() {
		TristateCheckBox box = new TristateCheckBox();
		box.setSelected(true);
		// Going indeterminate after being selected clears isSelected; the first click then selects
		// and the second clears, so indeterminate is not part of the click cycle.
		box.setIndeterminate();
		assertFalse(box.isSelected());
		box.doClick();
		assertTrue(box.isSelected());
		box.doClick();
		assertFalse(box.isSelected());
	}
}
