/*
 * Loads a tree node's children lazily when the user expands a node that has none yet but whose VMO
 * says it has some. The constructor registers the instance as the JTree's expansion listener. An
 * expansion starts a VisualBlockingCallSupport subclass: _call loads the children through the
 * model, and _call_gui reloads each new child and expands the path again. cleanObjects removes the
 * listener and drops both references.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.LockableSupport;
import com.lorlelio.nms.chfx.util.VisualBlockingCallSupport;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 *  Class to satisfy Tree needs when adding a listener in the tree
 */

public class TreeController implements TreeExpansionListener{
 
    JTree tree;
    BaseModel model;

    public TreeController(JTree t, BaseModel m){

        tree = t;
        model = m;

        tree.addTreeExpansionListener(this);
      
    }
    
    public void treeExpanded(TreeExpansionEvent e){

        final TreePath path = e.getPath();
        final DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) path.getLastPathComponent();

        // Only nodes with no tree children yet are loaded, so expanding an already filled node
        // does no work; the cast requires every node's user object to be a VMO.
        if ((selNode.getChildCount() == 0) && ((VMO)selNode.getUserObject()).isHasChildren()) {

            // loads the children in the background, then reloads them and expands the path in the GUI thread
            VisualBlockingCallSupport vbcs = new VisualBlockingCallSupport(new LockableSupport(null)) {
                public Object _call(){
                    model.loadChildren(selNode);
                    return null;
                }                      
                public void _call_gui() {
                    // This runs after _call has filled selNode, so the loop covers exactly the
                    // children that were just loaded.
                    for (int i = 0; i < selNode.getChildCount(); i++ ) {
                        model.reload(selNode.getChildAt(i));
                    }
                    // The node was empty when the event fired, so it is expanded again to show the
                    // new children.
                    tree.expandPath(path);
                }
            };// inner class
            
        }
    }

    public void treeCollapsed(TreeExpansionEvent e){}

    public void cleanObjects(){
	
	tree.removeTreeExpansionListener(this);
        tree = null;
        model = null;
    }

    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("TreeController:finalize");
    }
}
