/*
 * Selects a node in a NetworkTree from its dot-separated id and scrolls it into view, loading tree
 * levels on demand when the node is not loaded yet. The constructor runs find at once. If the VMO
 * already has a tree node, find selects it directly. Otherwise the target id must start with every
 * component of the root's id; then a chain of VisualBlock steps walks down one level per step.
 * Each step loads the parent's children through the BaseModel, expands that parent and starts the
 * next step, and the last step selects the target. The oids vector is shared between find and
 * every step.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.LockableSupport;
import com.lorlelio.nms.chfx.util.VisualBlockingCallSupport;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 *
 * Class responsible to find a node in tree and select it !
 */

public class TreeNodeFinder {
    
    private NetworkModel nm = null;
    private NetworkTree tree = null;
    /**
     * Holds the target id's components in order; each VisualBlock step reads the next one to
     * extend the id by one level.
     */
    private Vector oids = new Vector ();
    private BaseModel bm = null;
    private String selectedValue;

    
    public TreeNodeFinder(NetworkModel nm, NetworkTree tree, BaseModel bm, String selectedValue){
	
	this.nm = nm;
	this.tree = tree;
	this.bm = bm;
	this.selectedValue = selectedValue;
	tree.requestFocus();

	find();
    }

    public void find (){

	// Cleared so that a repeated find does not append to the components of an earlier target.
	if (oids.size() != 0)
	    oids.removeAllElements();

	VMO vmo = nm.getLoadedVMO(selectedValue);

	if (vmo != null && vmo.getTreeNode() != null) {

	    TreePath current = new TreePath(vmo.getTreeNode().getPath());
	    tree.setSelectionPath(current);
	    tree.scrollPathToVisible(current);
	    
	} else {

	    // StringTokenizer skips empty tokens, so "1..2" gives the same components as "1.2".
	    StringTokenizer st = new StringTokenizer(selectedValue,".");
	    
	    while (st.hasMoreTokens())
		oids.addElement(st.nextToken());
	    
	    
	    StringTokenizer st2 = new StringTokenizer(nm.getRoot().getId(),".");
	    Vector oids2 = new Vector();
	    while (st2.hasMoreTokens())
		oids2.addElement(st2.nextToken());
	    
	    
	    // A target with fewer components than the root cannot lie below the root.
	    if (oids.size() < oids2.size()) {
		ChFxToolkit.showErrorMessage("Source not found");
		
	    } else {
		
		// Checks every root component. For root "1.2.3" the target must start with "1", "2"
		// and "3".
		for (int i = 0; i < oids2.size(); i++ ) {
		    if (! ((String)oids2.elementAt(i)).equals(((String)oids.elementAt(i)))) {
		    
			ChFxToolkit.showErrorMessage("Source not found");
			
			return;
		    }
		}
	    
		// walks down from the root, loading each level until the node is reached
		VisualBlock vb = new VisualBlock(nm.getRoot().getId(),nm.getRoot().getId(),oids2.size()-1);
	    }
	
	}
    }
    public void cleanObjects(){
	
	oids.removeAllElements();
	oids = null;
	nm = null;
	tree = null;
	bm = null;
    }

    public void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("NameList:finalize");
    }

    /**
     * One level of the descent: _call loads the parent's children if the current id has no tree
     * node yet, and _call_gui expands the parent, then starts the next level or selects the
     * target.
     */
    class VisualBlock extends VisualBlockingCallSupport {

	protected VMO current;
	protected VMO parent = null;
	protected String c_oid = null;
	protected String p_oid = null;
	protected int index = 0;
	protected TreePath path = null;
	/**
	 * Set when the parent could not be marked; _call_gui then stops the chain.
	 */
	private boolean gotException = false;

	public VisualBlock(String c_oid, String p_oid, int index) {

	    super(new LockableSupport(null));

	    this.c_oid = c_oid;
	    this.p_oid = p_oid;
	    this.index = index;  
	}

	public Object _call() {
	    current = nm.getLoadedVMO(c_oid);

	    // If the current level is already in the tree, _call does nothing and path stays null, so
	    // _call_gui expands nothing and goes straight on.
	    if (current == null || current.getTreeNode() == null) {
		ChFxToolkit.debugPrintln("vmo for c_oid ["+c_oid+"] is NULL");
		parent = nm.getLoadedVMO(p_oid);
		
		try{
		    // Marks the parent as having children before loading them. Any exception, including a
		    // NullPointerException when the parent VMO is not loaded, shows an error and ends the
		    // chain.
		    parent.set("hasChildren",new Boolean(true));
		} catch (Exception e) {
		    System.out.println("CRITICAL: Could not initialise [hasChildren] for vmo = "+parent);
		    ChFxToolkit.showErrorMessage("Source not found");
		    gotException = true;
		    return null;
		}

		path = new TreePath(parent.getTreeNode().getPath());
		
		DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) path.getLastPathComponent();
		bm.loadChildren(selNode);
	    }
	    
	    return null;
	}
	
	public void _call_gui() {

	    if (!gotException) {

		if (path != null)
		    tree.expandPath(path);
		
		// The id grows by one component per step: p_oid takes the old c_oid, and c_oid gains
		// oids[index].
		if (index < oids.size()-1) {
		    index++;
		    p_oid = c_oid;
		    c_oid += "."+(String)oids.elementAt(index);
		    
		    VisualBlock vb = new VisualBlock(c_oid, p_oid, index);
		    
		} else {
		    // Last level: looks up the target again, since it may only now be loaded; it is still
		    // missing if the loads did not produce it.
		    current = nm.getLoadedVMO(selectedValue);
		    
		    if (current == null)
			ChFxToolkit.showErrorMessage("Source not found");
		    else {
			
			TreePath current_path = new TreePath(current.getTreeNode().getPath());
			
			tree.setSelectionPath(current_path);
			tree.scrollPathToVisible(current_path);
		    }
		}
	    }
	}
    }

}
