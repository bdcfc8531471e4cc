/*
 * A JTree of CheckBoxNode rows that are edited in place through a checkbox renderer and editor,
 * and that forwards the current single selection to an optional IcomTreePanel. Both constructors
 * call init after super, so the renderer, editor and selection listener are in place before the
 * tree is used. The editor calls refresh after a checkbox toggle, which repaints and sends the
 * selection again. dispose releases the renderer's and the editor's references.
 */
package com.lorlelio.ems.client.uicomponents.complexComps.tree;

import com.lorlelio.ems.client.uicomponents.complexComps.tree.UI.CheckBoxNodeEditor;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.UI.CheckBoxNodeRenderer;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.model.CheckBoxNode;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.panels.IcomTreePanel;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class IcomTree extends JTree {

	private static final long serialVersionUID = 597770131818775357L;

	CheckBoxNodeRenderer _renderer = new CheckBoxNodeRenderer();

	/**
	 * This is built during field initialization, which runs after super(root), so the tree's model
	 * and root already exist when the editor's constructor reads them.
	 */
	CheckBoxNodeEditor _editor = new CheckBoxNodeEditor(this);

	/**
	 * Stays null with the one-argument constructor, and then selection changes are not forwarded.
	 */
	IcomTreePanel controller = null;

	public IcomTree(final TreeNode root) {
		super(root);
		init();
	}

	public IcomTree(final TreeNode root, IcomTreePanel controller) {
		super(root);
		this.controller = controller;
		init();
	}

	private void init() {
		// Use a CheckBoxNode renderer and editor.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setCellRenderer(_renderer);
		setCellEditor(_editor);
		// Without this, JTree never asks the editor for a component, so the checkbox and the
		// log-type button could not be clicked.
		setEditable(true);

		addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				JTree t = (JTree) e.getSource();
				if (controller != null) {
					// getLastSelectedPathComponent returns null once the selection is cleared, so
					// the controller can receive null.
					controller.setSelectedTreeNode((CheckBoxNode) t.getLastSelectedPathComponent());
				}
			}
		});
	}

	public void dispose() {
		_renderer.dispose();
		_editor.dispose();
	}

	/**
	 * @return A deep copy of the trees model
	 */
	public TreeModel getCopyOfModel() {
		// Throws ClassCastException if the model's root is not a CheckBoxNode.
		CheckBoxNode rootcopy = ((CheckBoxNode) getModel().getRoot()).getDeepCopy();

		return new DefaultTreeModel(rootcopy);
	}

	public void refresh() {
		super.repaint();

		if (controller != null) {
			controller.setSelectedTreeNode((CheckBoxNode) getLastSelectedPathComponent());
		}

	}

}
