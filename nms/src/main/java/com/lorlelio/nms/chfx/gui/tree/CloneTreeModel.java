package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * <code>CloneTreeModel</code> is a model used in cloning tree windows by {@link ChildFrame}.
 * It uses a basic model instance to perform modifications in order to avoid
 * different problems when using the same model instance in different tree
 * component instances.
 *
 * @see ChildFrame
 */
public class CloneTreeModel
        extends DefaultTreeModel
        implements TreeModelListener {

    /** This is the basic model that is used to perform tree modifications. */
    private BaseModel super_model = null;

    private TreeModel model = null;

    /**
     * Creates a new <CloneTreeModel> object which is based on the given root
     *
     * @param super_model
     * @param root
     */
    public CloneTreeModel(final BaseModel super_model, final TreeNode root) {
        super(root, false);
        this.super_model = super_model;
        // Each clone keeps receiving every event of the shared model until cleanObjects or the
        // loss of its root unregisters it. This includes events about nodes outside this subtree.
        this.super_model.addTreeModelListener(this);
		setAsksAllowsChildren(true);
    }

    // ------------------------------------------------------------------------
    // Implementations of the TreeModelListener interface

    /**
     * Forwards the event of the basic model to the listeners of this model.
     *
     * @param e the event to handle
     */
    public void treeNodesChanged(final TreeModelEvent e) {
        if (e.getPath().length > 0) {
            // getPathToRoot runs in this model, so forwarded paths stop at this clone's root
            // rather than at the shared model's root.
            fireTreeNodesChanged(this,
                    getPathToRoot((TreeNode) e.getPath()[e.getPath().length - 1]),
                    e.getChildIndices(), e.getChildren()
                    );
        }
		// If this model's root is among the changed children, its own label changed. No parent of
		// the root exists in this model to fire against, so the whole clone is reloaded.
		Object[] children = e.getChildren();
		Object thisroot = getRoot();
		for (int i=0; children != null && i< children.length; i++) {
			if(thisroot == children[i]) {
				reload();
				break;
			}
		}
    }

    /**
     * Forwards the event of the basic model to the listeners of this model.
     *
     * @param e the event to handle
     */
    public void treeNodesInserted(final TreeModelEvent e) {
        Object[] path = e.getPath();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) path[path.length - 1];

        fireTreeNodesInserted(this, getPathToRoot(parent),
                e.getChildIndices(), e.getChildren());
        // Insertions directly under this root trigger a full reload in addition to the forwarded
        // event.
        if ((TreeNode) e.getPath()[e.getPath().length - 1] == (TreeNode) getRoot()) {
            reload();
        }
    }

    /**
     * Forwards the event of the basic model to the listeners of this model;
     * if the root of this model was removed, clears this model.
     *
     * @param e the event to handle
     */
    public void treeNodesRemoved(final TreeModelEvent e) {
        int pos = e.getPath().length - 1;
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
        // This walks from this clone's root up through the shared model. If the first element is
        // still the shared root, this subtree is still attached.
        TreeNode[] nodes = super_model.getPathToRoot(root);
		DefaultMutableTreeNode parent_node = (DefaultMutableTreeNode) e.getPath()[pos];
			if (super_model.getRoot() == nodes[0]) {
            fireTreeNodesRemoved(this, getPathToRoot(parent_node),
                e.getChildIndices(), e.getChildren());
			} else {
				// The subtree is detached, so every child of this root is reported removed; a root
				// with 3 children fires indexes {0,1,2}. The arrays are filled before
				// removeAllChildren empties the root.
				int[] indexes = new int[root.getChildCount()];
				Object[] children = new Object[root.getChildCount()];
				for (int i = 0; i < indexes.length; i++) {
					indexes[i] = i;
					children[i] = root.getChildAt(i);
				}
				((DefaultMutableTreeNode) getRoot()).removeAllChildren();
				((DefaultMutableTreeNode) getRoot()).setUserObject(new String("Root deleted..."));
				// Stops listening, so a detached clone gets no further events from the shared
				// model.
				super_model.removeTreeModelListener(this);
				fireTreeNodesRemoved(this, getPathToRoot(root),
					indexes, children);
				reload();
			}
    }

    /**
     * Forwards the event of the basic model to the listeners of this model.
     *
     * @param e the event to handle
     */
    public void treeStructureChanged(final TreeModelEvent e) {
        // Child indices and children are dropped, so listeners rebuild everything below the node.
        fireTreeStructureChanged(this, getPathToRoot(
                (TreeNode) e.getPath()[e.getPath().length - 1]), null, null);
    }

    /**
     * Passes the event to the basic model in order to update it.
     *
     * @param node the node to remove
     */
    public void removeNodeFromParent(final MutableTreeNode node) {
        // Mutations go to the shared model. This model's own listeners are notified only through
        // the listener methods above.
        super_model.removeNodeFromParent(node);
    }

    /**
     * Passes the event to the basic model in order to update it.
     *
     * @param newNode
     * @param parent_node
     * @param pos
     */
    public void insertNodeInto(final MutableTreeNode newNode,
            final MutableTreeNode parent_node, final int pos) {
        super_model.insertNodeInto(newNode, parent_node, pos);
    }

    /**
     * Passes the event to the basic model in order to update it.
     *
     * @param node the node whose user object has changed
     */
    public void nodeChanged(final TreeNode node) {
        super_model.nodeChanged(node);
    }

    /**
     * Passes the event to the basic model in order to update it.
     *
     * @param node the node whose children have changed
     * @param indices a list of the changed children's position in the children
     * array of the parent node
     */
    public void nodesChanged(final TreeNode node, final int[] indices) {
        super_model.nodesChanged(node, indices);
    }

    /**
     * Passes the event to the basic model in order to update it.
     *
     * @param parent_node the node that has some children removed
     * @param sel_node_index a list of the removed children's position in the children
     * array of the parent node (prior to their being removed)
     * @param nodes an array of the removed children
     */
    public void nodesWereRemoved(final TreeNode parent_node,
                final int[] sel_node_index, final Object[] nodes) {
        super_model.nodesWereRemoved(parent_node, sel_node_index, nodes);
    }

    /**
     * Passes the event to the basic model in order to update it.
     *
     * @param node the node that has its structure changed
     */
    public void nodeStructureChanged(final TreeNode node) {
        super_model.nodeStructureChanged(node);
    }

    /**
     * Passes the event to the basic model in order to update it.
     *
     * @param node parent node whose children are inserted
     * @param childIndices a list of the inserted children's position in the children
     * array of the parent node
     */
    public void nodesWereInserted(final TreeNode node, final int[] childIndices) {
        super_model.nodesWereInserted(node, childIndices);
    }

    /**
     * Tests whether or not the <code>node</code> parameter represents a leaf;
     * it returns <code>true</code> if the node's <code>VMO</code> reports no
     * children, and <code>false</code> otherwise.
     *
     * @param node the node to test
     *
     * @return  <code>true</code> if the node is a leaf, <code>false</code>
     * otherwise
     */
    public boolean isLeaf(final Object node) {
		// A node whose user object is not a VMO (such as a deleted root) is a leaf. Otherwise leaf
		// status comes from isHasChildren, so a node reporting children gets an expand handle
		// before they are loaded.
		Object user = ((DefaultMutableTreeNode) node).getUserObject();
		boolean has = user instanceof VMO && ((VMO) user).isHasChildren();
		return !has;
    }

    // ------------------------------------------------------------------------
    // Other public methods

    /**
     * Removes this as listener to the bases model.
     */
    public void cleanObjects() {
        // Without this call, the shared model keeps a reference to this model and keeps calling
        // it.
        super_model.removeTreeModelListener(this);
        super_model = null;
        model = null;
    }

    /**
     * Provides information on the finalization of this object.
     *
     * @throws Throwable
     */
    protected void finalize()
        throws Throwable {
        super.finalize();

        ChFxToolkit.debugPrintln("CloneTreeModel:finalize");
    }

}
