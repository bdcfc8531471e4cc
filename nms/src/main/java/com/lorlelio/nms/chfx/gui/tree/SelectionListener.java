package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Trims the tree selection. It removes paths whose type is not in types. In single-type mode it
 * also removes paths whose type differs from the type of the first path.
 */
class SelectionListener implements TreeSelectionListener {

  private JTree tree;

  private Short selectedType = null;

  protected boolean singleTypeSelectionMode = false;

  /**
   * An empty array means every type is selectable. setTypes turns null into an empty array, so
   * types is never null before cleanObjects.
   */
  private Short[] types = new Short[0];

  public SelectionListener(JTree tree) {
    this.tree = tree;
  }

  void setTypes (Short[] types) {
    if (types == null) {
      this.types = new Short[0];
    }
    else {
      this.types = types;
    }
  }
  Short[] getTypes () {
    return this.types;
  }
  void setSingleTypeSelectionMode (boolean newValue) {
    this.singleTypeSelectionMode = newValue;
  }
  boolean isSingleTypeSelectionMode () {
    return this.singleTypeSelectionMode;
  }

  public void valueChanged(TreeSelectionEvent e) {
    TreePath[] path = null;
    try {
      path = tree.getSelectionPaths();
    }
    catch (Exception be) {
      // Any exception while reading the selection ends this pass without changing anything.
      return;
    }
    if (path == null) {
      return;
    }
    boolean referenceSet = false;
    for (int paths = 0; paths < path.length; paths++) {
      DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)path[paths].getLastPathComponent();
      // A node whose user object is not a VMO (such as a deleted root) has no type to check.
      if (!(selNode.getUserObject() instanceof VMO)) {
        continue;
      }
      VMO mo = ((VMO)selNode.getUserObject());
      Short type = mo.getType();

      // is the selected type enabled for selection
      if (types.length > 0) {
        boolean found = false;
        for (int x = 0; x < types.length; x++) {
          if (type.equals(types[x])) {
            found = true;
            break;
          }
        }
        if (!found) {
          // removeSelectionPath fires valueChanged again while this loop runs. The loop keeps
          // working over its own snapshot of the paths.
          tree.removeSelectionPath(path[paths]);
          continue;
        }
      }

      if (singleTypeSelectionMode) {
        // The first path of an allowed type sets selectedType. A change of type triggers a
        // repaint so the renderer recolours every node.
        if (!referenceSet) {
          if (selectedType == null) {
            // the first type selected since startup, notify tree update
            tree.repaint ();
          }
          else if (!selectedType.equals (type)) {
            // the selected type has changed since last selection, notify tree update
            tree.repaint ();
          }
          // keep selected type reference for test
          selectedType = type;
          referenceSet = true;
        }
        else if (!type.equals (selectedType)) {
          tree.removeSelectionPath(path[paths]);
        }
      }

    }
    
  }

  public void cleanObjects () {
    tree = null;
    selectedType = null;
    types = null;
  }

  protected void finalize () throws Throwable {
    super.finalize ();
    ChFxToolkit.debugPrintln ("SelectionListener:finalize");
  }

}
