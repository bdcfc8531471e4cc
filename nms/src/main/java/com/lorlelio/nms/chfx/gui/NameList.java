/*
 * Shows find results as a single-selection list of oid strings and, on a double-click, hands the
 * selected string to TreeNodeFinder to locate it in the network tree. NameFinder fills it page by
 * page through removeData and insertData and casts its model to DefaultListModel. The inner
 * VisualBlock walks an oid path one component at a time, loading missing children into the tree
 * before expanding and finally selecting the target node.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.gui.tree.NetworkTree;
import com.lorlelio.nms.chfx.gui.tree.TreeNodeFinder;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class NameList extends javax.swing.JList
implements java.awt.event.MouseListener 
{
  private javax.swing.DefaultListModel listModel = new javax.swing.DefaultListModel();
  private NetworkModel nm = null;
  private NetworkTree tree = null;
  private java.util.Vector oids = new java.util.Vector();
  private String selectedValue = null;
  private BaseModel bm = null;
    
  public NameList(NetworkModel nm, NetworkTree tree, BaseModel bm)
  {
    super();
        
    this.nm = nm;
    this.tree = tree;
    this.bm = bm;
    setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    setModel(listModel);
    addMouseListener(this);
  }
    
  public void insertData(short[][] data)
  {
    // Each row is one oid sequence; it is copied and turned into its string form by
    // NetworkModel.idToStr before being appended, so entries accumulate until removeData.
    for (int j=0; j<data.length; j++)
      {
        short[] name = new short[data[j].length];
        for (int i=0; i<data[j].length; i++)
          name[i] = data[j][i];
        listModel.addElement(com.lorlelio.nms.chfx.model.network.NetworkModel.idToStr(name));
      }
  }
    
  public void removeData()
  {
    listModel.removeAllElements();
  }
  
  protected void expandTree()
  {
    new TreeNodeFinder(nm, tree, bm, (String)getSelectedValue());
  }
    
  public void mouseClicked(java.awt.event.MouseEvent e)
  {
    // Single clicks only change the selection; a double-click opens the selected entry in the
    // tree.
    if (e.getClickCount() == 2)
      expandTree();
  }
    
  public void mousePressed(java.awt.event.MouseEvent e)
  {
  }
    
  public void mouseReleased(java.awt.event.MouseEvent e)
  {
  }
    
  public void mouseEntered(java.awt.event.MouseEvent e)
  {
  }
    
  public void mouseExited(java.awt.event.MouseEvent e)
  {
  }
    
  /**
   * Called from NameFinder.clean_objects when the window closes; all references are dropped, so
   * the list is not filled again afterwards.
   */
  public void cleanObjects()
  {
    oids.removeAllElements();
    oids = null;
    removeData();
    listModel = null;
    nm = null;
    tree = null;
    bm = null;
    selectedValue = null;
  }
    
  protected void finalize() throws Throwable
  {
    super.finalize();
    com.lorlelio.nms.chfx.ChFxToolkit.debugPrintln("NameList:finalize");
  }
    
  
  /**
   * Each block handles one tree level: c_oid is the oid to reach, p_oid its parent, and index the
   * position in oids of the component last appended.
   */
  class VisualBlock extends com.lorlelio.nms.chfx.util.VisualBlockingCallSupport
  {
    protected VMO current;
    protected VMO parent = null;
    protected String c_oid = null;
    protected String p_oid = null;
    protected int index = 0;
    protected TreePath path = null;
        
    public VisualBlock(String c_oid, String p_oid, int index)
    {
      super(new com.lorlelio.nms.chfx.util.LockableSupport(null));
      this.c_oid = c_oid;
      this.p_oid = p_oid;
      this.index = index;
    }
        
    public Object _call()
    {
      // When the child is not loaded or has no tree node, the parent is marked as having children,
      // its children are loaded, and its path is kept for _call_gui to expand.
      current = nm.getLoadedVMO(c_oid);
      if ((current == null) || (current.getTreeNode()==null))
        {
          com.lorlelio.nms.chfx.ChFxToolkit.debugPrintln("vmo for c_oid [" + c_oid + "] is NULL");
          javax.swing.JOptionPane.showMessageDialog(null, "oid: " + p_oid);
          parent = nm.getLoadedVMO(p_oid);
          try
            {
              parent.set("hasChildren", new Boolean(true));
            }
          catch (Exception e)
            {
              System.out.println("CRITICAL: Could not initialise [hasChildren] for vmo = " + parent);
            }
          path = new TreePath(parent.getTreeNode().getPath());
          DefaultMutableTreeNode selNode =
            (DefaultMutableTreeNode)
            path.getLastPathComponent();
          bm.loadChildren(selNode);
        }
      //nothing to return
      return null;
    }
        
    public void _call_gui()
    {
      if (path != null)
        tree.expandPath(path);
      // Example: with c_oid '1.2', index 1 and element 2 of oids equal to '5', the next block gets
      // c_oid '1.2.5', p_oid '1.2' and index 2; after the last element the node for selectedValue
      // is selected and scrolled into view.
      if (index < oids.size()-1)
        {
          index++;
          p_oid = c_oid;
          c_oid += "."+(String)oids.elementAt(index);
          new VisualBlock(c_oid, p_oid, index); //continue the call chain
        }
      else
        {
          current = nm.getLoadedVMO(selectedValue);
          TreePath current_path = new TreePath(current.getTreeNode().getPath());
          tree.setSelectionPath(current_path);
          tree.scrollPathToVisible(current_path);
        }
    }
  } //class VisualBlock extends com.lorlelio.nms.chfx.util.VisualBlockingCallSupport
   
} //public class NameList extends javax.swing.JList
