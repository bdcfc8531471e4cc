package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Makes a component a drop target for nodes dragged out of a NetworkTree. The object id of a
 * dropped node is handed to the listener's nodeDrop; anything else is refused.
 */
public class TreeDropTarget implements DropTargetListener {

    private TreeDropTargetListener listener;

    private DropTarget dropTarget;

    /**
     * @param listener  receives the object id of every node dropped
     * @param component the component that takes the drops
     */
    public TreeDropTarget(TreeDropTargetListener listener, Component component) {
        this.listener = listener;
        dropTarget = new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
    }

    public void dragEnter(DropTargetDragEvent e) {
        checkDrag(e);
    }

    public void dragOver(DropTargetDragEvent e) {
        checkDrag(e);
    }

    public void dropActionChanged(DropTargetDragEvent e) {
        checkDrag(e);
    }

    public void dragExit(DropTargetEvent e) {
    }

    public void drop(DropTargetDropEvent e) {
        if (!e.isDataFlavorSupported(TransferableTreeNode.NODE_FLAVOR)) {
            e.rejectDrop();
            return;
        }
        e.acceptDrop(DnDConstants.ACTION_COPY);
        try {
            String oid = (String) e.getTransferable().getTransferData(TransferableTreeNode.NODE_FLAVOR);

            listener.nodeDrop(oid);
            e.dropComplete(true);
        } catch (Exception ex) {
            ChFxToolkit.debugPrintln("TreeDropTarget.drop: " + ex);
            e.dropComplete(false);
        }
    }

    private void checkDrag(DropTargetDragEvent e) {
        if (e.isDataFlavorSupported(TransferableTreeNode.NODE_FLAVOR)) {
            e.acceptDrag(DnDConstants.ACTION_COPY);
        } else {
            e.rejectDrag();
        }
    }
}
