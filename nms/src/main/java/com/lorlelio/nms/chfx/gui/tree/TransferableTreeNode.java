package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A network tree node being dragged. It hands over the object id of the node's VMO ("1.2.3"):
 * as a network tree node to a TreeDropTarget, and as plain text to any other drop target. A node
 * that holds no VMO hands over its text.
 */
public class TransferableTreeNode implements Transferable {

    /** The flavor of a network tree node; its data is the object id of the node. */
    public static final DataFlavor NODE_FLAVOR =
        new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.lang.String", "Network tree node");

    private static final DataFlavor[] FLAVORS = { NODE_FLAVOR, DataFlavor.stringFlavor };

    private DefaultMutableTreeNode node;

    public TransferableTreeNode(DefaultMutableTreeNode node) {
        this.node = node;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return FLAVORS.clone();
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return NODE_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor) || (node == null)) {
            throw new UnsupportedFlavorException(flavor);
        }
        Object user_object = node.getUserObject();

        if (user_object instanceof VMO) {
            return ((VMO) user_object).getId();
        }
        return node.toString();
    }

    /**
     * Drops the reference to the node.
     */
    public void cleanObjects() {
        node = null;
    }
}
