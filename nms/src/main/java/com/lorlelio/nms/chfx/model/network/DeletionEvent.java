/*
 * A life event of kind DELETION for the object with the given oid. It also carries a tree node,
 * possibly null, that getTreeNode returns, and each construction writes a debug line.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;

import javax.swing.tree.DefaultMutableTreeNode;

public class DeletionEvent 
	extends LifeEvent{

	protected DefaultMutableTreeNode treeNode = null;

	public DeletionEvent(Object source, String oid, DefaultMutableTreeNode node){ 
		// Kind DELETION is what distinguishes this event from CreationEvent, which passes CREATION.
		super(source, DELETION, oid);
		this.treeNode = node;
		ChFxToolkit.debugPrintln(">>>>>>>>>>>>>>>>>> DeletionEvent.DeletionEvent() source="+source+
			" oid="+oid+" treeNode="+ this.treeNode);
	}

	public DefaultMutableTreeNode getTreeNode(){
		return this.treeNode;
	}
}
