/*
 * Declares one callback, nodeDrop, that receives a name as a String.
 */
package com.lorlelio.nms.chfx.gui.tree;

//  interface class 

public interface TreeDropTargetListener {

    public void nodeDrop(String name) ;

}
