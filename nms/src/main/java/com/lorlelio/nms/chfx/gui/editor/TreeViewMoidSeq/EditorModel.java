/*
 * Builds a lazily loaded Swing tree of network objects (VMO) from the NetworkModel, with one
 * DefaultMutableTreeNode per VMO and each VMO keeping a link back to its node. loadChildren asks
 * the NetworkModel for a node's children and passes each child not yet in the tree to insertNode.
 * insertNode also expands the new node when one of the preselected oids lies below it. isLeaf
 * reads each VMO's own has-children flag, so branches that are not loaded yet still show an expand
 * handle.
 */
package com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class EditorModel extends DefaultTreeModel {

	// a reference to the application Network model
	private NetworkModel nm = null;

	/**
	 * Oids whose nodes should be revealed as branches load. selectedOidsCount starts at the list's
	 * size and drops by one each time one of these oids gets a tree node; once it reaches zero,
	 * insertNode stops searching for descendants.
	 */
	private Vector selectedOids;

	// a reference to the network tree
	private EditorTree tree;

	// number of selected Oids
	private int selectedOidsCount = 0;
	private Vector prefs;

	public EditorModel(TreeNode root, NetworkModel nm, EditorTree tree, Vector selectedOids) {
		super(root, false);
		this.nm = nm;
		this.tree = tree;
		this.selectedOids = selectedOids;

		if (selectedOids != null) {
			selectedOidsCount = selectedOids.size();
		}
		// Links the root VMO to the Swing root node, as insertNode links every other VMO, so code
		// that goes from a VMO to its node also works for the root.
		nm.getRoot().setTreeNode((DefaultMutableTreeNode) root);
		setAsksAllowsChildren(true);
	}

	private void findPrefectures() {
		prefs = new Vector();
		String prev_seq = null;
		String seq = null;
		StringBuffer buffer = null;
		for (int i = 0; i < selectedOids.size(); i++) {
			buffer = new StringBuffer((String) selectedOids.elementAt(i));
			seq = buffer.substring(0, 3);
			if (prev_seq == null) {
				prev_seq = seq;
				prefs.addElement(seq);
			} else {
				if (!prev_seq.equals(seq)) {
					prefs.addElement(seq);
				}
				prev_seq = seq;
			}
		}
	}

	/**
	 * Replaces the oids to reveal and restarts the countdown at their size. A null list leaves the
	 * old count but turns off the expansion check in insertNode.
	 */
	public void setSelectedOids(Vector selectedOids) {
		this.selectedOids = selectedOids;
		if (selectedOids != null) {
			selectedOidsCount = selectedOids.size();
		}
	}

	public void setTree(EditorTree tree) {
		this.tree = tree;
	}

	// inserts the children of the given node that are not yet in the tree
	public synchronized void loadChildren(DefaultMutableTreeNode selNode) {

		// The VMO flag, not the current child count, decides whether to ask the NetworkModel.
		// Children that already hold a tree node are skipped, and pos only advances on an
		// insertion, so new nodes are packed from index 0. For example, with three children where
		// the second already has a node, the first and third go to positions 0 and 1.
		if (((VMO) selNode.getUserObject()).isHasChildren().booleanValue()) {
			ChFxToolkit.debugPrintln(
				"EditorModel.loadChildren() : parent oid = "
					+ ((VMO) selNode.getUserObject()).getId());

			Vector nodes = null;
			nodes = nm.getChildren((VMO) selNode.getUserObject());

			ChFxToolkit.debugPrintln(
				"EditorModel.loadChildren() : children count="
					+ nodes.size());

			DefaultMutableTreeNode node = null;

			VMO vmo = null;
			int pos = 0;
			for (int i = 0; i < nodes.size(); i++) {
				vmo = (VMO) nodes.elementAt(i);
				if ((node = vmo.getTreeNode()) == null) {
					insertNode(vmo, selNode, pos++);
				} else {
					ChFxToolkit.debugPrintln(
						"EditorModel.loadChildren() : tree node "
							+ vmo
							+ " has already been inserted.");
				}
			}

		} else {
			ChFxToolkit.debugPrintln(
				"EditorModel.loadChildren() : will not load - selNode.getChildCount() = "
					+ selNode.getChildCount()
					+ " ((VMO)selNode.getUserObject()).isHasChildren().booleanValue() = "
					+ ((VMO) selNode.getUserObject())
						.isHasChildren()
						.booleanValue());
		}
	}

	/**
	 * Reports whether any selected oid lies strictly below parent_oid. For each selected oid
	 * longer than the parent, the first parent-length elements of both sequences are joined with
	 * dots and compared. If idToSeq gives [1,2] for the parent and [1,2,5] for a selected oid,
	 * both strings read 1.2. and the search stops with true. An oid equal to the parent never
	 * matches.
	 */
	private boolean findAssociateChild(String parent_oid) {
		boolean found = false;

		short[] parent_seq = NetworkModel.idToSeq(parent_oid);
		short[] seq = null;
		StringBuffer buffer_seq = null;
		StringBuffer buffer_parent = null;

		for (int i = 0; i < selectedOids.size(); i++) {
			seq = NetworkModel.idToSeq((String) selectedOids.elementAt(i));
			buffer_parent = new StringBuffer(parent_seq.length);
			if (seq.length > parent_seq.length) {
				buffer_seq = new StringBuffer(parent_seq.length);
				for (int j = 0; j < parent_seq.length; j++) {
					buffer_seq.append(Short.toString(seq[j])).append('.');
					buffer_parent.append(Short.toString(parent_seq[j])).append('.');
				}

				if (buffer_seq.toString().equals(buffer_parent.toString())) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	// inserts node in the tree under the given parent node in specified position 
	public synchronized void insertNode(
		VMO vmo,
		DefaultMutableTreeNode parent,
		int position) {
		ChFxToolkit.debugPrintln(
			"EditorModel.insertNode() : vmo = "
				+ vmo
				+ " parent tree node = "
				+ parent
				+ " position = "
				+ position);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(vmo);

		// The link is set before insertion. So even when insertNodeInto throws (the exception is
		// only logged), loadChildren will see this VMO as inserted and will not try it again.
		vmo.setTreeNode(node);
		try {
			insertNodeInto(node, parent, position);
			ChFxToolkit.debugPrintln(
				"EditorModel.insertNode() : inserted "
					+ vmo
					+ " in "
					+ position
					+ " of "
					+ parent);
		} catch (Exception e1) {
			ChFxToolkit.debugPrintln(
				"EditorModel.insertNode() : exception = " + e1);
		}
		// Counts down the selected oids reached so far. While some remain, a node that is an
		// ancestor of one is expanded; expandPath fires the tree expansion event that loads the
		// next level, so the path to each selected oid opens level by level. This needs tree to be
		// set.
		if (selectedOids != null) {
			VMO tmpVmo = null;
			if (selectedOids.contains(vmo.getId())) {
				selectedOidsCount--;
			}

			// expand the node when a selected oid lies below it
			if (selectedOidsCount != 0
				&& findAssociateChild(vmo.getId())) {
				tree.expandPath(new TreePath(vmo.getTreeNode().getPath()));
			}
		}
	}

	/**
	 * A node counts as a leaf only when its VMO says it has no children. Branches whose children
	 * are not loaded yet therefore still get an expand handle, and expanding one is what starts
	 * the lazy load.
	 */
	@Override
	public boolean isLeaf(Object node) {
		boolean has =
			((VMO) ((DefaultMutableTreeNode) node).getUserObject())
				.isHasChildren()
				.booleanValue();
		return !has;
	}

}
