/*
 * Drives IcomThrowableDialog through its Swing components, finding the Advanced button and the
 * cause tree by walking the content pane. It checks that the tree starts on the reported throwable
 * and that double clicks add its cause as a single child node. Each test disposes the dialog it
 * built.
 */
package com.lorlelio.ems.client.uicomponents.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class ThrowableDialogTest {

	/**
	 * Depth-first walk that collects every component of the given type below c, nested containers
	 * included; found is filled in place and returned, so a caller can stream over it directly.
	 */
	private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				find((Container) child, type, found);
			}
		}
		return found;
	}

	@Test
	void advancedShowsTheCauseTree() {
		Exception cause = new IllegalStateException("link down");
		Exception error = new RuntimeException("apply failed", cause);
		IcomThrowableDialog dialog = new IcomThrowableDialog((JFrame) null, "Failed", error, "Apply failed", false);
		JButton advanced = find(dialog.getContentPane(), JButton.class, new ArrayList<JButton>()).stream()
				.filter(b -> b.getText().equals("Advanced >>")).findFirst().get();
		// The tree is looked up only after this click, which also flips the button's label.
		advanced.doClick();
		assertEquals("<< Advanced", advanced.getText());

		JTree tree = find(dialog.getContentPane(), JTree.class, new ArrayList<JTree>()).get(0);
		// The selected path ends at the node holding the reported exception, not its cause.
		DefaultMutableTreeNode shown = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
		assertSame(error, shown.getUserObject());
		// a double click on a throwable opens its cause below it
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		assertSame(cause, ((DefaultMutableTreeNode) shown.getChildAt(0)).getUserObject());
		dialog.dispose();
	}

	@Test
	void aSecondDoubleClickDoesNotRepeatTheCause() {
		Exception error = new RuntimeException("apply failed", new IllegalStateException("link down"));
		IcomThrowableDialog dialog = new IcomThrowableDialog((JFrame) null, "Failed", error, "Apply failed", false);
		find(dialog.getContentPane(), JButton.class, new ArrayList<JButton>()).stream()
				.filter(b -> b.getText().equals("Advanced >>")).findFirst().get().doClick();
		JTree tree = find(dialog.getContentPane(), JTree.class, new ArrayList<JTree>()).get(0);
		DefaultMutableTreeNode shown = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
		// Two double clicks in a row on the same node must add the cause only once, leaving
		// exactly one child.
		for (int i = 0; i < 2; i++) {
			// A MOUSE_CLICKED event with a click count of 2 at point (5, 5), dispatched straight
			// to the tree without a real mouse.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		}
		assertEquals(1, shown.getChildCount());
		dialog.dispose();
	}
}
