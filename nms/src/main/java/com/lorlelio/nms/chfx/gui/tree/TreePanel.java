/*
 * Hosts a NetworkTree in a scroll pane and shows an AWT popup menu on a right-click. init builds a
 * CloneTreeModel over the BaseModel and root, creates the tree, attaches a TreeController for lazy
 * expansion and loads the root's first level of children. Menu entries (single ChFxMenuItems or
 * IChFxMenu cascades) are kept in menu_items in the order they were added. Just before the popup
 * shows, popup captures the current selection into selNode, selVmo and the arrays, and refreshes
 * each entry's state. cleanObjects tears down the listeners, the tree, the model and the menus in
 * a fixed order.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.ChFxMenuItem;
import com.lorlelio.nms.chfx.gui.DefaultActionsChFxMenu;
import com.lorlelio.nms.chfx.gui.IChFxMenu;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreePanel extends JPanel implements MouseListener {
    
    protected BaseModel bm = null;
    protected NetworkModel nm = null;
    protected CloneTreeModel cm = null;
    protected NetworkTree tree = null;
    protected Dimension preferredDim = null;
    protected DefaultMutableTreeNode root = null;
    protected PopupMenu defPopup = null;
    /**
     * Updated only when a popup is requested: selNode and selVmo come from the first selection
     * path, and the arrays hold every selected path.
     */
    protected DefaultMutableTreeNode selNode = null;
    protected DefaultMutableTreeNode[] selNodes = null;
    protected DefaultMutableTreeNode sourceNode = null;
    protected VMO selVmo = null;
    protected VMO[] selVmos = null;
    protected VMO sourceVmo = null;
        /**
         * Mixed list of ChFxMenuItem (including separators) and IChFxMenu entries; popup and
         * cleanObjects dispatch on each entry's type.
         */
        protected Vector menu_items = null;
    
    protected TreeController controller = null;

    // Gui variables
    
    protected JScrollPane scrollPane = null;
    protected BorderLayout borderLayout = null;

    public TreePanel(NetworkModel nm, BaseModel bm, DefaultMutableTreeNode root) {

	//  constructor without Vector of menu
	
	init( nm, bm, root);
	
    }

    /**
     * Entries are added by type, in Vector order; an entry of any other type is logged and
     * skipped.
     */
    public TreePanel(NetworkModel nm, BaseModel bm, DefaultMutableTreeNode root, Vector menu_items){

	//  constructor with Vector of menu
	
	init(nm, bm, root);

	Object obj = null;

	for (int i = 0; i < menu_items.size(); i++){

	    obj = menu_items.elementAt(i);

	    // Single element
	    if (obj instanceof ChFxMenuItem) {
		addMenuItem((ChFxMenuItem)menu_items.elementAt(i));
	    }
	    // Menu cascade
	    else if (obj instanceof IChFxMenu){

		IChFxMenu m =(IChFxMenu) obj;
		addMenu(m);
		
	    } else { // we should never get here 
	      ChFxToolkit.debugPrintln("Inside TreePanel: UNKNOWN MENU ITEM !!!");
	    }

	    // Garbage collection
	    obj = null;
	}
    }
    
    /**
     * Any exception during setup is printed and not rethrown, so the constructor still returns.
     */
    protected void init(NetworkModel nm, BaseModel bm, DefaultMutableTreeNode root) {

	this.bm = bm;
	this.nm = nm;
	this.root = root;

	setBackground(Color.white);
	defPopup = new PopupMenu();
	// getPreferredSize always returns this 300x400 size, whatever the tree holds.
	preferredDim = new Dimension(300,400);
	menu_items = new Vector();

	try {
	    cm = new CloneTreeModel(bm,root);
	    tree = new NetworkTree(cm,nm);

	    ChFxToolkit.addFontComponent (tree);
	    controller = new TreeController(tree, bm);
	    tree.addMouseListener(this);
	    // The root's children are loaded eagerly; deeper levels are left to the TreeController on
	    // expansion.
	    bm.loadChildren(root);
	
	    initGUI();
	
	    // An AWT PopupMenu must belong to a container before show; it is attached here and later
	    // shown at a point on the tree, which lies inside this panel.
	    add(defPopup);

	}catch(Exception e) {
	    e.printStackTrace();
	}
	
	
    }

    /**
     * Removes the tree and each stored menu entry from ChFxToolkit's font components.
     */
    public void removeFontComponents() {
        ChFxToolkit.removeFontComponent(tree);
        for (int i=0; i<menu_items.size(); i++)
             ChFxToolkit.removeFontComponent(menu_items.elementAt(i));
    }

    protected void initGUI() {
	borderLayout = new BorderLayout ();
	setLayout (borderLayout);

	scrollPane = new JScrollPane ();
	add ("Center", scrollPane);
	scrollPane.getViewport().add (tree, null);

    }

    public java.awt.Dimension getPreferredSize() {
	return preferredDim;
    }
    
    /**
     * A ChFxMenuItem built with no arguments is treated as a separator by addMenuItem.
     */
    public void addMenuSeparator(){
	
	addMenuItem(new ChFxMenuItem());

    }

    /**
     * Returns the new AWT MenuItem, or null for a separator. The ChFxMenuItem is the item's action
     * listener and keeps a link to it through setMenuItem, which popup uses to toggle enabling.
     */
    public MenuItem addMenuItem(ChFxMenuItem i){

	MenuItem item = null;

	menu_items.addElement(i);

	if (!i.isSeparator()){

	    item = new MenuItem(i.getLabel());
	    item.addActionListener(i);
            ChFxToolkit.addFontComponent (item);
	    i.setMenuItem(item);
	    defPopup.add(item);	}
	else
	    defPopup.addSeparator();

	return item;
    
 }

    /**
     * The cascade's AWT menu goes into the popup, and the cascade is stored so popup can update it
     * with the selection.
     */
    public void addMenu(IChFxMenu m) {
	defPopup.add(m.getMenu());
	menu_items.addElement(m);
    }

    /**
     * Clones each entry into a new Vector; an entry whose clone throws CloneNotSupportedException
     * is logged and left out.
     */
    private Vector copyMenuItems(){
	
	Vector v = new Vector();

	for (int i = 0; i < menu_items.size(); i++){
	    try {
		v.addElement(((ChFxMenuItem)menu_items.elementAt(i)).clone());
	    } catch (CloneNotSupportedException e) {
		ChFxToolkit.debugPrintln("TreePanel.copyMenuItems: "+e);
	    }
	}
	return v;
    }
   
    private void popup(Point p){

	TreePath[] path = tree.getSelectionPaths();

	if (path != null && path.length > 0) {

	    // The last component of a TreePath is the selected node itself.
	    selNode = (DefaultMutableTreeNode) path[0].getPath()[path[0].getPath().length-1];
	    selVmo = (VMO)selNode.getUserObject();

	    selNodes = new DefaultMutableTreeNode[path.length];
	    selVmos = new VMO[path.length];

	    for (int i=0; i<path.length; i++) {
		selNodes[i] = (DefaultMutableTreeNode) path[i].getPath()[path[i].getPath().length-1];
		selVmos[i] = (VMO)selNodes[i].getUserObject();
	    }

	    Object obj = null;
	    ChFxMenuItem it = null;

	    for (int i=0; i<menu_items.size(); i++) {

		obj = menu_items.elementAt(i);

		if (obj instanceof ChFxMenuItem) {

		    it = (ChFxMenuItem)obj;

		    if (!it.isSeparator()) {

			// Separators are skipped because addMenuItem never gives them an AWT MenuItem.
			it.getMenuItem().setEnabled(it.isEnabled());
		    }

		}else if (obj instanceof IChFxMenu) {

		    IChFxMenu m = (IChFxMenu) obj;
		    // Cascades receive the whole multi-selection and set their own items' state from it.
		    m.updateMenuItems(selVmos);
		}
		else { // We should not get here
		  ChFxToolkit.debugPrintln("Inside TreePanel: UNKNOWN MENU ITEM !!!");
		}
	    }
	    
	    try {
	        
	        // The point comes from a listener registered on the tree, so it is already in the
	        // tree's coordinates.
	        defPopup.show (tree, p.x, p.y);
	        
	    } 
	    catch (Exception e) {
	        ChFxToolkit.debugPrintln("TreePanel.createDefaultPopup: Prosexe pou kaneis click paidi mou!");
	    }
	}
	else { 
	    // With no selection no menu is shown; selVmo and selVmos keep their last values, so the
	    // getters still return them.
	    selNode = null;
	    selNodes = null;
	}
    }

    public VMO getSelectedVMO(){

	return selVmo;
    }

    public VMO [] getSelectedVMOs() {

	return selVmos;	
    }


    public void mouseClicked(MouseEvent e){}
    
    public void mousePressed(MouseEvent e){}
    
    /**
     * The popup opens on the right button's release; press and click are ignored.
     */
    public void mouseReleased(MouseEvent e){

	if (SwingUtilities.isRightMouseButton(e)) { 
	    
	    popup(e.getPoint());
	}
    }

    public void mouseEntered(MouseEvent e){}
    
    public void mouseExited(MouseEvent e){}

    public NetworkTree getNetworkTree(){
	
	return tree;
    }

    /**
     * Removes the scroll pane's children first, while the tree is still whole, before the tree and
     * its listeners are torn down; the panel cannot be used afterwards.
     */
    public void cleanObjects() {
	
	removeFontComponents();
	
	// Removing the scroll pane's children re-renders the tree, so it runs while the tree is whole.
	scrollPane.removeAll();
	scrollPane = null;

	tree.removeMouseListener(this);
	tree.cleanObjects();
        tree = null;

	// Detaches the controller's expansion listener from the tree.
	controller.cleanObjects();
	controller = null;
		
	cm.cleanObjects();
	cm = null;

        Object obj = null;
        // Only ChFxMenuItem entries have cleanObjects called; IChFxMenu entries are just dropped
        // when the vector is cleared.
        for (int i=0; i<menu_items.size(); i++) {
            obj = menu_items.elementAt(i);
            if (obj instanceof ChFxMenuItem)
                ((ChFxMenuItem)obj).cleanObjects();
        }
	obj = null;
        menu_items.removeAllElements();
        menu_items = null;
        
	if (selNodes != null)
            for (int i=0; i<selNodes.length; i++)
                selNodes[i] = null;
        selNodes = null;

	if (selVmos != null)
            for (int i=0; i<selVmos.length; i++)
                selVmos[i] = null;
        selVmos = null;

	defPopup.removeAll();
        defPopup = null;

	borderLayout = null;


	bm = null;
	nm = null;
	preferredDim = null;
	root = null;
	selNode = null;
	sourceNode = null;
	selVmo = null;
	sourceVmo = null;

	// Removes the panel's remaining children, such as the scroll pane and the popup menu.
	removeAll();
    }

    /**
     * Only logs that the object is being finalized.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("TreePanel:finalize");
    }
}
