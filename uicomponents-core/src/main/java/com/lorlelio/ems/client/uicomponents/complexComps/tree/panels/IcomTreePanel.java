/*
 * A Swing panel that places an IcomTree of CheckBoxNodes in the left half of a split pane and a
 * TreeInfoPanel in the right half. Both the rooted constructor and setModel recompute each inner
 * node's checked and partial state from its leaves. Selection and end-of-editing calls are
 * forwarded to the info panel. The tree is built before initGUI, because the left scroll pane
 * wraps it. expandAll expands or collapses the subtree under the current selection.
 */
package com.lorlelio.ems.client.uicomponents.complexComps.tree.panels;

import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.IcomTree;
import com.lorlelio.ems.client.uicomponents.complexComps.tree.model.CheckBoxNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class IcomTreePanel extends JPanel {
	

	private static final long	serialVersionUID	= -7174494673782402399L;

	private JSplitPane jSplitPane1;
	private IcomTree tree = null;
	private JScrollPane jScrollPane_IL;

	/**
	 * Created at field initialization, so it already exists when the constructors run initGUI.
	 */
	private TreeInfoPanel infoPanel = new TreeInfoPanel();

	
	public IcomTreePanel(CheckBoxNode root) {
		super();

			// Any exception is printed and the constructor returns normally, which can leave the
			// panel without its components.
			try {
				tree = new IcomTree(root, this);
				// The visiting order does not matter, because each call reads only leaf states,
				// never the flags of inner nodes set earlier in the loop.
				root.setNodeStateFromChildren();
				ArrayList<CheckBoxNode> allchildren = root.getAllChildren();
				for (CheckBoxNode child : allchildren) {
					child.setNodeStateFromChildren();
				}
				tree.repaint();
				initGUI();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public IcomTreePanel() {
		super();

			try {
				// The default root has no children, so no state pass is needed.
				tree = new IcomTree(getRootNode(), this);
				initGUI();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}

	public void stopEditing() {
		if(infoPanel!=null){
			infoPanel.saveCurrentNode();
		}
	}

	public void setSelectedTreeNode(CheckBoxNode node) {
		if(infoPanel!=null) { 
			infoPanel.setSelectedTreeNode(node);
		}
	}

	public void setModel(CheckBoxNode root) {
		// Unlike the constructor, this does not repaint the tree after recomputing the states.
		tree.setModel(new DefaultTreeModel(root));
		root.setNodeStateFromChildren();
		ArrayList<CheckBoxNode> allchildren = root.getAllChildren();
		for (CheckBoxNode child : allchildren) {
			child.setNodeStateFromChildren();
		}
	}

	public TreeModel getModel() {
		return tree.getModel();
	}
	
	public IcomTree getTree() {
		return this.tree;
	}
	
	public TreeModel getCopyOfModel() {
		return  tree.getCopyOfModel();
	}

	private void initGUI() {
		setLayout(new BorderLayout());
		jSplitPane1 = new JSplitPane();
		
		JPanel pane= new JPanel();
		pane.setLayout(new BorderLayout());
		pane.add(getJScrollPane_IL(), BorderLayout.CENTER);
		
		jSplitPane1.add(pane, JSplitPane.LEFT);

		jSplitPane1.add(new JScrollPane(infoPanel), JSplitPane.RIGHT);

		// A 400-pixel divider roughly matches the tree scroll pane's preferred width of 399.
		jSplitPane1.setDividerLocation(400);
		add(jSplitPane1, BorderLayout.CENTER);
	}

	private DefaultMutableTreeNode getRootNode() {

		// The default root has id 0, is unchecked, uses severity 1 (SEVERITY_INFO) and logType -1
		// (LOGTYPE_ALL), enables all four destinations and has empty recipients.
		CheckBoxNode root = new CheckBoxNode(0, "Root", false, 1, -1, "Core",
				"1", true, true, true, true, "");

		return root;

	}

	/**
	 * A standalone demo. If the Nimbus look and feel cannot be set, the error is printed and the
	 * default look is used.
	 */
	public static void main(String[] args) {
		try {
			UIManager
					.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}

		JFrame f = new IcomFrame();

		f.getContentPane().add(new IcomTreePanel());
		f.setSize(800, 500);
		f.setLocation(400, 400);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public void dispose() {
	}

	/**
	 * This method initializes jScrollPane_IL
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane_IL() {
		// Created once and returned on every later call.
		if (jScrollPane_IL == null) {
			jScrollPane_IL = new JScrollPane(tree);
			jScrollPane_IL.setPreferredSize(new Dimension(399, 255));
		}
		return jScrollPane_IL;
	}

	public void repaint() {
		super.repaint();
		// tree is null until a constructor assigns it.
		if (tree != null)
			tree.repaint();
	}
	/**
	 * Expand all the nodes in the JTree under the selected node
	 * 
	 * @param expand
	 *            true to expand and false to collapse all nodes
	 */
	public void expandAll(final boolean expand) {
		// Does nothing when no node is selected.
		TreePath selectionPath = tree.getSelectionPath();
		if (selectionPath == null) {
			return;
		}
		expandAll(selectionPath, expand);
	}

	/**
	 * Recurses into each child before acting on parent, so the subtree is handled bottom-up from
	 * the leaves.
	 */
	private void expandAll(final TreePath parent, final boolean expand) {
		// Traverse children
		CheckBoxNode node = (CheckBoxNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			Enumeration e = node.children();
			while (e.hasMoreElements()) {
				CheckBoxNode n = (CheckBoxNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(path, expand);
			}
		}
		// Expansion or collapse must be done bottom-up
		if (expand) {
			tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}
	}

}
