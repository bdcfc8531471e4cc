/*
 * Keeps a Swing tree model in step with a NetworkModel of VMO objects, one tree node per loaded
 * VMO. The constructor binds the given root node to the network root and registers this model for
 * property changes and for creation and deletion events. loadChildren builds child nodes lazily
 * for one parent, and insertNode ties each new node to its VMO and starts listening to it.
 * Property changes refresh icons and tell the tree to repaint, alarm properties filtered by the
 * alarm-state representation level. A VMO's tree node also marks it as loaded: insertNode sets it
 * and invalidateChildrenTreeNodes clears it.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.CreationEvent;
import com.lorlelio.nms.chfx.model.network.DeletionEvent;
import com.lorlelio.nms.chfx.model.network.LifeListener;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class BaseModel extends DefaultTreeModel implements PropertyChangeListener, LifeListener {

  /**
   * Supplies children, the state-display flag and the alarm-state representation level; protected
   * so subclasses read the same model.
   */
  protected NetworkModel dataSource;
  /**
   * Hold the old and new alarm values of the alarm event being handled; every alarm branch with a
   * non-null old value overwrites both.
   */
  private Integer oldval = null;
  private Integer newval = null;

  /**
   * The root must be a DefaultMutableTreeNode, because the cast below binds it to the network root
   * and a different TreeNode type fails with ClassCastException.
   */
  public BaseModel(TreeNode root, NetworkModel nm) {
    super(root, false);

    dataSource = nm;

    // The root VMO never passes through insertNode, so its property listener has to be added here.
    nm.getRoot().addPropertyChangeListener(this);

    nm.addLifeListener(this);

    // With the root bound to the network root, creation events whose parent is the root find a
    // tree node and rebuild it.
    nm.getRoot().setTreeNode((DefaultMutableTreeNode) root);

    // The super call passed false, so this turns on asks-allows-children after construction.
    setAsksAllowsChildren(true);
  }

  @SuppressWarnings("unchecked")
  public synchronized void loadChildren(DefaultMutableTreeNode selNode) {
    ChFxToolkit.debugPrintln("BaseModel.loadChildren()");
    // The parent's icons are refreshed first, and only when state display is enabled.
    if (dataSource.getIsStateEnabled()) {
      ((VMO) selNode.getUserObject()).setIcons();
    }
    // isHasChildren returns a Boolean that is unboxed here, so the VMO must not leave it null.
    if (((VMO) selNode.getUserObject()).isHasChildren()) {
      ChFxToolkit.debugPrintln("BaseModel.loadChildren: parent oid=" + ((VMO) selNode.getUserObject()).getId());

      Vector nodes = dataSource.getChildren((VMO) selNode.getUserObject());

      ChFxToolkit.debugPrintln("BaseModel.loadChildren: children count=" + nodes.size());

      DefaultMutableTreeNode node = null;

      for (int i = 0; i < nodes.size(); i++) {
        VMO vmo = (VMO) nodes.elementAt(i);

        // A non-null tree node is the loaded marker set by insertNode.
        if ((node = vmo.getTreeNode()) == null) {
          if (dataSource.getIsStateEnabled()) {
            vmo.setIcons();
          }
          // The index in the data source's vector becomes the child index in the tree.
          insertNode(vmo, selNode, i);
          ChFxToolkit.debugPrintln("BaseModel.loadChildren: inserted " + vmo + " in " + i);
        }
        else {
          ChFxToolkit.debugPrintln("BaseModel.loadChildren: tree node " + vmo + " has already been inserted.");
        }

      }
    }
    else {
      ChFxToolkit.debugPrintln("BaseModel.loadChildren: will not load - selNode.getChildCount()="
          + selNode.getChildCount() + " ((VMO)selNode.getUserObject()).isHasChildren().booleanValue()="
          + ((VMO) selNode.getUserObject()).isHasChildren().booleanValue());
    }
  }

  /**
   * Creates the node only when the VMO has none, so calling it twice for one VMO inserts once. The
   * VMO is linked to its node and listened to before insertNodeInto fires the insertion event to
   * the tree's listeners.
   */
  public synchronized void insertNode(VMO vmo, DefaultMutableTreeNode parent, int position) {

    ChFxToolkit.debugPrintln("BaseModel.insertNode: vmo=" + vmo + " parent tree node=" + parent + " position="
        + position);
    if (vmo.getTreeNode() == null) {

      DefaultMutableTreeNode node = new DefaultMutableTreeNode(vmo);
      vmo.setTreeNode(node);
      vmo.addPropertyChangeListener(this);
      insertNodeInto(node, parent, position);
      ChFxToolkit.debugPrintln("BaseModel.insertNode: inserted " + vmo + " in " + position + " of " + parent);
    }
    else {
      ChFxToolkit.debugPrintln("BaseModel.insertNode: " + vmo + " already inserted");
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {

    // Read once per event; the alarm branches below compare it with 1 to 5.
    int level = dataSource.getAlarmStateRepresentation();

    ChFxToolkit.debugPrintln("BaseModel.propertyChange: " + evt.getPropertyName());
    DefaultMutableTreeNode node;
    int[] inds;
    // Every event source must be a VMO, or this cast fails.
    VMO vmo = (VMO) evt.getSource();

    if (evt.getPropertyName().equals("name") || evt.getPropertyName().equals("icon")
        || evt.getPropertyName().equals("hasChildren")) {
      node = vmo.getTreeNode();
      // With state display enabled, a new name becomes the caption and the icons are rebuilt from
      // it.
      if (evt.getPropertyName().equals("name") && dataSource.getIsStateEnabled()) {
        vmo.setCaption(evt.getNewValue().toString());
        vmo.setIcons();
      }
      // Only nodes attached to a parent are repainted, so the root and detached nodes are skipped;
      // super is used so that the override below, which also reloads, is bypassed.
      TreeNode parent = node == null ? null : node.getParent();
      if (parent != null) {
        super.nodeChanged(vmo.getTreeNode());
      }
    }
    else if (evt.getPropertyName().equals("isInstanceValid")) {
      node = vmo.getTreeNode();
      inds = new int[1];
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();

      inds[0] = parent.getIndex(node);

      node.removeFromParent();

      // The whole parent is announced as restructured, so the tree re-reads all its children
      // instead of handling a single removal.
      nodeStructureChanged(parent);
    }
    else if (evt.getPropertyName().equals("opState")) {
      node = vmo.getTreeNode();
      if (dataSource.getIsStateEnabled()) {
        vmo.setIcons();
        if (listenerList != null && node != null) {
          TreeNode parent = node.getParent();
          if (parent != null) {
            super.nodeChanged(node);
          }
        }
      }
    }
    else if (evt.getPropertyName().equals("critical") || evt.getPropertyName().equals("major")
        || evt.getPropertyName().equals("minor") || evt.getPropertyName().equals("warning")
        || evt.getPropertyName().equals("indeterminate")) {
      if (level == 1) {
        try {
          // A null old value is treated as a first report, and the icons are refreshed when state
          // display and the representation are on.
          if (evt.getOldValue() == null) {
            if ((dataSource.getIsStateEnabled()) && (dataSource.getAlarmStateRepresentation() != 0)) {
              vmo.setIcons();
              if (listenerList != null && vmo.getTreeNode() != null) {
                TreeNode parent = vmo.getTreeNode().getParent();
                if (parent != null) {
                  super.nodeChanged(vmo.getTreeNode());
                }
              }
            }
          }
          else {
            // The values are Integers, and a refresh happens only when the value crosses zero: 0
            // to 3 or 3 to 0 repaints, 2 to 5 does not. A null new value throws
            // NullPointerException, which is caught and printed.
            oldval = (Integer) evt.getOldValue();
            newval = (Integer) evt.getNewValue();
            switch (newval.intValue()) {
            case 0:
              if (oldval.intValue() != 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            default:
              if (oldval.intValue() == 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            }
          }
        }
        catch (NullPointerException npe) {
          System.out.println("CAUTION EXCEPTION IN OLDVALUE");
        }
      }
      else if (evt.getPropertyName().equals("critical") && (level == 5)) {
        try {
          if (evt.getOldValue() == null) {
            if ((dataSource.getIsStateEnabled()) && (dataSource.getAlarmStateRepresentation() != 0)) {
              vmo.setIcons();
              if (listenerList != null && vmo.getTreeNode() != null) {
                TreeNode parent = vmo.getTreeNode().getParent();
                if (parent != null) {
                  super.nodeChanged(vmo.getTreeNode());
                }
              }
            }
          }
          else {
            oldval = (Integer) evt.getOldValue();
            newval = (Integer) evt.getNewValue();
            switch (newval.intValue()) {
            case 0:
              if (oldval.intValue() != 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            default:
              if (oldval.intValue() == 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            }
          }
        }
        catch (NullPointerException npe) {
          System.out.println("CAUTION EXCEPTION IN OLDVALUE");
        }
      }
      else if (evt.getPropertyName().equals("major") && ((level == 4) || (level == 5))) {
        try {
          if (evt.getOldValue() == null) {
            if ((dataSource.getIsStateEnabled()) && (dataSource.getAlarmStateRepresentation() != 0)) {
              vmo.setIcons();
              if (listenerList != null && vmo.getTreeNode() != null) {
                TreeNode parent = vmo.getTreeNode().getParent();
                if (parent != null) {
                  super.nodeChanged(vmo.getTreeNode());
                }
              }
            }
          }
          else {
            oldval = (Integer) evt.getOldValue();
            newval = (Integer) evt.getNewValue();
            switch (newval.intValue()) {
            case 0:
              if (oldval.intValue() != 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            default:
              if (oldval.intValue() == 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            }
          }
        }
        catch (NullPointerException npe) {
          System.out.println("CAUTION EXCEPTION IN OLDVALUE");
        }
      }
      else if (evt.getPropertyName().equals("minor") && ((level == 3) || (level == 4) || (level == 5))) {
        try {
          if (evt.getOldValue() == null) {
            if ((dataSource.getIsStateEnabled()) && (dataSource.getAlarmStateRepresentation() != 0)) {
              vmo.setIcons();
              if (listenerList != null && vmo.getTreeNode() != null) {
                TreeNode parent = vmo.getTreeNode().getParent();
                if (parent != null) {
                  super.nodeChanged(vmo.getTreeNode());
                }
              }
            }
          }
          else {
            oldval = (Integer) evt.getOldValue();
            newval = (Integer) evt.getNewValue();
            switch (newval.intValue()) {
            case 0:
              if (oldval.intValue() != 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            default:
              if (oldval.intValue() == 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            }
          }
        }
        catch (NullPointerException npe) {
          System.out.println("CAUTION EXCEPTION IN OLDVALUE");
        }
      }
      else if (evt.getPropertyName().equals("warning")
          && ((level == 2) || (level == 3) || (level == 4) || (level == 5))) {
        try {
          if (evt.getOldValue() == null) {
            if ((dataSource.getIsStateEnabled()) && (dataSource.getAlarmStateRepresentation() != 0)) {
              vmo.setIcons();
              if (listenerList != null && vmo.getTreeNode() != null) {
                TreeNode parent = vmo.getTreeNode().getParent();
                if (parent != null) {
                  super.nodeChanged(vmo.getTreeNode());
                }
              }
            }
          }
          else {
            oldval = (Integer) evt.getOldValue();
            newval = (Integer) evt.getNewValue();
            switch (newval.intValue()) {
            case 0:
              if (oldval.intValue() != 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            default:
              if (oldval.intValue() == 0) {
                node = vmo.getTreeNode();
                if (dataSource.getIsStateEnabled()) {
                  vmo.setIcons();
                  if (listenerList != null && node != null) {
                    TreeNode parent = node.getParent();
                    if (parent != null) {
                      super.nodeChanged(node);
                    }
                  }
                }
              }
              break;
            }
          }
        }
        catch (NullPointerException npe) {
          System.out.println("CAUTION EXCEPTION IN OLDVALUE");
        }
      }
    }
    // Runs after every event, including those handled above, so a node may have its icons set
    // twice. Any property whose descriptor has onvalues and whose name matches the event triggers
    // a refresh; after isInstanceValid the node has no parent, so only the icons change.
    node = vmo.getTreeNode();
    if (dataSource.getIsStateEnabled()) {
      for (int i = 0; i < vmo.getPropertyArray().length; i++) {
        if (vmo.getPropertyArray()[i].getDescriptor().getOnvalues() != null) {
          if (evt.getPropertyName().equals(vmo.getPropertyArray()[i].getDescriptor().getName())) {
            System.out.println("BASEMODEL:PropertyChange:" + evt.getPropertyName());
            vmo.setIcons();
            if (listenerList != null && node != null) {
              TreeNode parent = node.getParent();
              if (parent != null) {
                super.nodeChanged(node);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Leaf status comes from the VMO's hasChildren flag, not the loaded child count, so a node whose
   * children are not yet loaded can still be shown as expandable.
   */
  public boolean isLeaf(Object node) {
    ChFxToolkit.debugPrintln("BaseModel.isLeaf()");
    boolean has = ((VMO) ((DefaultMutableTreeNode) node).getUserObject()).isHasChildren();
    return !has;
  }

  /**
   * Besides the change event, this reloads the node, so the tree re-reads its whole subtree; a
   * node without a parent gets only the reload. Calls inside this class use super.nodeChanged to
   * avoid that reload.
   */
  public void nodeChanged(TreeNode node) {
    ChFxToolkit.debugPrintln("BaseModel.nodeChanged( " + node + " )");
    if (listenerList != null && node != null) {
      TreeNode parent = node.getParent();
      if (parent != null) {
        super.nodeChanged(node);
      }
      super.reload(node);
    }
  }

  /**
   * Removes all child tree nodes of the VMO's tree node and recursively clears the tree nodes held by its loaded
   * children, so that the whole branch is rebuilt on the next load.
   * 
   * @param vmo
   *          The VMO whose children tree nodes are invalidated.
   */
  @SuppressWarnings("unchecked")
  protected void invalidateChildrenTreeNodes(VMO vmo) {
    // Guards the recursive call below as well as outside callers.
    if (vmo == null) {
      return;
    }
    DefaultMutableTreeNode node = null;
    if ((node = vmo.getTreeNode()) != null) {
      // removeAllChildren fires no model events, so the caller has to announce the change, as
      // creation does with reload.
      node.removeAllChildren();
      Vector children = vmo.getChildren();
      if (children != null) {
        for (int i = 0; i < children.size(); i++) {
          // The recursion runs before the child's tree node is cleared, because it needs that node
          // to reach the child's own descendants. Each child then stops being listened to and
          // loses its node, so loadChildren or insertNode can build it again.
          invalidateChildrenTreeNodes((VMO) children.elementAt(i));
          ((VMO) children.elementAt(i)).removePropertyChangeListener(this);
          ((VMO) children.elementAt(i)).setTreeNode(null);
        }
      }
    }
  }

  /**
   * Runs only when the new object's parent is loaded and has a tree node. The parent's whole
   * branch is dropped and reloaded, and its children come back on the next loadChildren (at once
   * for the root).
   */
  public synchronized void creation(CreationEvent event) {
    ChFxToolkit.debugPrintln("BaseModel.creation: oid=[" + event.getOID() + "]");
    // Null when the new object's parent is not loaded, in which case nothing is rebuilt.
    VMO parent = dataSource.getLoadedParent(event.getOID());
    DefaultMutableTreeNode node = null;
    if (parent != null && (node = parent.getTreeNode()) != null) {
      invalidateChildrenTreeNodes(parent);
      // The parent's icons are rebuilt after its branch is dropped, when state display is enabled.
      if (dataSource.getIsStateEnabled()) {
        parent.setIcons();
      }
      reload(node);
      // The root is never expanded through the TreeController (the tree keeps it expanded), so
      // its children are loaded again here, as TreePanel.init first loads them.
      if (node.isRoot()) {
        loadChildren(node);
      }
      // A parent left with no child nodes, such as a non-root parent before its next expansion,
      // has hasChildren set so isLeaf keeps showing it as expandable.
      if (node.getChildCount() == 0) {
        try {
          parent.set("hasChildren", new Boolean(true));
        }
        catch (Exception e) {
          ChFxToolkit.debugPrintln("BaseModel.creation: failed to set the parent's (" + parent
              + " ) hasChildren to true: " + e);
        }
      }
    }
    else {
      ChFxToolkit.debugPrintln("BaseModel.creation: parent not loaded.");
    }
  }

  /**
   * The event carries the deleted object's tree node. removeNodeFromParent throws when that node
   * has no parent, and any exception is logged and ignored, so the tree is left as it is.
   */
  public void deletion(DeletionEvent event) {
    ChFxToolkit.debugPrintln("BaseModel.deletion: event.getOID()=[" + event.getOID() + "]");

    if (event.getTreeNode() != null) {

      try {
        removeNodeFromParent(event.getTreeNode());
      }
      catch (Exception ex) {
        ChFxToolkit.debugPrintln("BaseModel.deletion: Exception caught: " + ex.getMessage());
      }
    }
    else {
      ChFxToolkit.debugPrintln("BaseModel.deletion: DefaultMutableTreeNode is null.");
    }
  }

}
