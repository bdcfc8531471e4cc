/*
 * Shows one subtree of a shared BaseModel in its own window, through a per-window CloneTreeModel
 * rooted at the node passed to the constructor. The constructor installs the renderer, controller
 * and model, and jbInit lays out the buttons and scroll pane. It then loads the root's children.
 * Remove, Clone, Refresh, "!" and Close act on the current tree selection. Clone opens another
 * ChildFrame over the same BaseModel, so edits made in any window reach every window. A
 * right-button release builds a popup from the selected nodes' VMO objects, and actionPerformed
 * later reports on those same objects.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ChildFrame
    extends JFrame
	implements MouseListener, ActionListener
{
	FlowLayout flowLayout1 = new FlowLayout();
	JButton cmdClone = new JButton();
	JButton cmdRemove = new JButton();
	JButton cmdRefresh = new JButton();
	JButton cmdAdd = new JButton();
	JPanel jPanel1 = new JPanel();
	JButton cmdExit = new JButton();
	JButton cmdAction = new JButton();
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTree tree = new JTree();
	/**
	 * The base model shared by this frame and every frame cloned from it; node changes are applied
	 * here so that all windows see them.
	 */
	BaseModel super_model;
	/**
	 * Per-window view of super_model with this frame's root; changes made through it are passed on
	 * to super_model.
	 */
	CloneTreeModel model;
	/**
	 * Only the clone handler assigns this field; the remove handler uses a local variable of the
	 * same name.
	 */
	DefaultMutableTreeNode sel_node;
    NetworkModel dataSource;
    /**
     * jbInit sets this to true before reading it, so the tree always allows discontiguous multiple
     * selection.
     */
    boolean MultipleSelectionsAllowed;
    private JPopupMenu popup;


    /**
     * Any exception during setup is printed and construction goes on, so the tree settings and
     * child loading below still run.
     */
    public ChildFrame( BaseModel super_model, DefaultMutableTreeNode root,NetworkModel nm,String caption )
    {
        super(caption);
        
        dataSource = nm;
        this.super_model = super_model;
        try
        {
            tree.setCellRenderer(new TreeRenderer());
		    new TreeController(tree,super_model);
            // CloneTreeModel registers itself as a listener on super_model, which keeps this
            // window in step with changes made elsewhere.
            model = new CloneTreeModel(super_model, root);
            tree.setModel(model);
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
		//Set edit mode
        tree.setEditable(false);
        tree.setLargeModel(false);
        tree.setRootVisible(true);
        tree.setToolTipText("A tree...");
        //Load root's children
        super_model.loadChildren(root);
        // The root is visible, so row 0 is the root; the window opens with the root collapsed and
        // its freshly loaded children hidden until expanded.
        tree.collapseRow(0);
    }

    private void jbInit()
        throws Exception
    {
        getContentPane().setLayout(borderLayout1);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        cmdClone.setText("Clone");
        cmdClone.addActionListener(new ChildFrame_cmdClone_actionAdapter(this));
        cmdRemove.setText("Remove");
        cmdRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmdRemove_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        cmdExit.setText("Close");
        tree.setShowsRootHandles(true);
        cmdAction.setText("!");
        cmdAction.addActionListener(new ChildFrame_cmdAction_actionAdapter(this));
        //add this statement if you want to have multiple
        //selections in the tree
        MultipleSelectionsAllowed=true;
        if(!MultipleSelectionsAllowed)
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        else
        {
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		    // The selection listener is attached only in multi-selection mode.
		    SelectionListener listener = new SelectionListener(tree);
            tree.addTreeSelectionListener(listener);
        }
        cmdAdd.setText("Add");
        cmdRefresh.setText("Refresh");
        cmdRefresh.addActionListener(new ChildFrame_cmdRefresh_actionAdapter(this));
        cmdAdd.addActionListener(new ChildFrame_cmdAdd_actionAdapter(this));
        cmdExit.addActionListener(new ChildFrame_cmdExit_actionAdapter(this));
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cmdClone, null);
        jPanel1.add(cmdRemove, null);
        jPanel1.add(cmdAdd, null);
        jPanel1.add(cmdRefresh, null);
        jPanel1.add(cmdAction, null);
        jPanel1.add(cmdExit, null);
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(tree, null);
        // The frame is its own mouse listener; only mouseReleased does anything.
        tree.addMouseListener(this);
    }

    void cmdExit_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * With no selection, getSelectionPath returns null and the catch returns without change; the
     * root has no parent, so it is never removed.
     */
    void cmdRemove_actionPerformed(ActionEvent e)
    {
        DefaultMutableTreeNode sel_node;
        try
        {
        	sel_node = (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent();
        }
		catch(Exception je)
		{
			return;
		}
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)sel_node.getParent();
		if (parent == null)
			return;
		int[] sel_node_index = new int[1];
		// The index is read before removal because nodesWereRemoved expects pre-removal positions;
		// removing a parent's third child reports index 2.
		sel_node_index[0] = parent.getIndex(sel_node);
        parent.remove(sel_node);
		model.nodesWereRemoved(parent, sel_node_index, new Object[]{sel_node});
    }

	void cmdAdd_actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Shared by all frames, so clone titles are numbered across the whole application: the second
	 * clone made from any window gets "child #2".
	 */
	static int icount = 0;
    void cmdClone_actionPerformed(ActionEvent e)
    {
        try
        {
        	sel_node = (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent();
        }
		catch(Exception je)
		{
			return;
		}
		icount++;
        // The new frame gets the same node object as its root, not a copy, plus the same base
        // model and data source.
        ChildFrame frame = new ChildFrame(super_model, sel_node,dataSource,getTitle() + ": child #" + icount);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Prints the label of every selected node to standard output, or a prompt if nothing is
     * selected.
     */
    void cmdAction_actionPerformed(ActionEvent e)
    {
        TreePath [] path=null;
           path= tree.getSelectionPaths();

        if(path==null){
            System.out.println("Select a node!");
            return;
        }

       System.out.println("Nodes currently selected:");
       for(int paths = 0; paths < path.length ; paths++)
       {
            DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)path[paths].getLastPathComponent();
            System.out.println(selNode.toString());
        }
    }

    void cmdRefresh_actionPerformed(ActionEvent e)
    {
		((DefaultTreeModel)tree.getModel()).reload();
    }

	public void mouseClicked(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}


	/**
	 * The popup opens on release of the right button; press and click events are ignored.
	 */
	public void mouseReleased(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e))
        {
            createPopup(e.getPoint());
        }
    }

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

    /**
     * Indexed by VMO type minus one: type 1 gives "SR", 2 gives "CS" and 3 gives "OS".
     */
    private String[] objType ={"SR","CS","OS"};
    
    /**
     * Filled by createPopup and read by actionPerformed when a popup item fires; each new popup
     * replaces it.
     */
    private Vector nodeArray;
    /**
     * Collects the user object of every selected node as a VMO. The type of the last selected node
     * chooses the labels: if it is type 2, the items read "CS-Action A" and "CS-Action B".
     */
    protected void createPopup(Point point) {
        nodeArray= new Vector(10);
        int type=0;
        TreePath [] path=null;
           path= tree.getSelectionPaths();

        if(path==null){
            System.out.println("Select a node!");
            return;
        }

         popup = new JPopupMenu();
       for(int paths = 0; paths < path.length ; paths++)
       {
            DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)path[paths].getLastPathComponent();
            VMO MOobj = (VMO)selNode.getUserObject();
            // Overwritten on each pass, so only the last selected node's type is used.
            type= MOobj.getType().intValue()-1;
            nodeArray.addElement(MOobj);
        }

        JMenuItem mi =popup.add( new JMenuItem(objType[type]+"-Action A"));
        mi.addActionListener(this);
        mi = popup.add( new JMenuItem(objType[type]+"-Action B"));
        mi.addActionListener(this);
        // The point is in tree coordinates, so the menu is placed relative to the tree.
        popup.show(tree, point.x, point.y);
}
        /**
         * Prints the chosen item's action command, which is its label by default, once for each
         * VMO collected by the latest popup.
         */
        public void actionPerformed(ActionEvent evt)
{
JMenuItem mi = (JMenuItem)evt.getSource();
for(int x=0;x<nodeArray.size();x++)
{
System.out.println( "You are performing <" + mi.getActionCommand() +
"> on node "+ (((VMO)nodeArray.elementAt(x)).getCaption()));
}
}

}
