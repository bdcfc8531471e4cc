package com.lorlelio.nms.chfx.gui.tree;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class DroppableList extends JList implements TreeDropTargetListener{

    public DroppableList(){
	// nodeDrop casts the model to DefaultListModel, so the model must not be replaced with another
	// type.
	setModel(new DefaultListModel());
	// This list is registered as both the drop component and the listener that receives dropped
	// oids.
	new TreeDropTarget(this,this);
    }

    //This method is called when a node is dropped in drop target
    public void nodeDrop(String oid){
	((DefaultListModel)this.getModel()).addElement(oid);
    }
}
