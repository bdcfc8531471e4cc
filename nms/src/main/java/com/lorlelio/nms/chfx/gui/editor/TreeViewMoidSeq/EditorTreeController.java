/*
 * Loads the children of a tree node the first time it is expanded. treeExpanded checks that the
 * node has no child nodes yet while its VMO reports children. It then runs
 * EditorModel.loadChildren inside a VisualBlockingCallSupport, after which it reloads each new
 * child and expands the path again.
 */
package com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq;

import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.LockableSupport;
import com.lorlelio.nms.chfx.util.VisualBlockingCallSupport;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class EditorTreeController implements TreeExpansionListener{

	private JTree tree;
	private EditorModel model;
	
	public EditorTreeController(JTree tree, EditorModel model) {
		this.tree = tree;
		this.model = model;
		
		tree.addTreeExpansionListener(this);
	}

	/**
	 * Nothing is removed on collapse, so a node that is expanded again already has children and is
	 * not loaded a second time.
	 */
	public void treeCollapsed(TreeExpansionEvent event) {
	}

	public void treeExpanded(final TreeExpansionEvent event) {
		//		 GUI update and backend calls

		final TreePath path = event.getPath();

        final DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) path .getLastPathComponent();

		//	 check if children have been already loaded
		if (selNode.getChildCount() == 0 && ((VMO) selNode.getUserObject()).isHasChildren().booleanValue()) {

			// _call inserts the child nodes through the model. _call_gui reloads each child so the
			// view picks up the new nodes, then expands the path again.
			new VisualBlockingCallSupport(new LockableSupport(null)) {

				public Object _call() {
					model.loadChildren(selNode);

					return null;
				}

				public void _call_gui() {

					// update tree with new children
					for (int i = 0; i < selNode.getChildCount(); i++) {
						model.reload(selNode.getChildAt(i));
					}
					tree.expandPath(path);
				}
			};
		}

	}
}
