/*
 * Enforces the editor tree's selection rules and records the user's choices. On each selection
 * change, valueChanged walks the selected paths and drops a path when its VMO type is not allowed,
 * when it differs from the first path's type in single-type mode, or when it would add a second
 * marked object in single-selection mode. In MODIFY state it then writes select or unselect for
 * the selected oids into the tree's shared map, which EditorRenderer reads to pick each row's
 * icon.
 */
package com.lorlelio.nms.chfx.gui.editor.TreeViewMoidSeq;

import com.lorlelio.nms.chfx.model.network.VMO;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class EditorSelectionListener implements TreeSelectionListener {
    private EditorTree tree;
    /**
     * Type of the first selected path in single-type mode; later paths must match it.
     */
    private Short      selectedType         = null;
    protected boolean   singleTypeSelectionMode = false;
    protected boolean   singleSelectionMode     = true;
    /**
     * Allowed VMO types; an empty array allows every type.
     */
    private Short[]    types                = new Short[0];
    /**
     * Last object toggled by a single-row selection. Its mark is copied to every object in a later
     * multi-row selection.
     */
    private VMO        previousSelect;
    /**
     * EditorTree.MODIFY lets selections change the marks; any other value only applies the checks.
     */
    private int state;
    
    public EditorSelectionListener(EditorTree tree, int state) {
        this.previousSelect = null;
        this.tree  = tree;
        this.state = state;
    }
    
    public void setTypes(Short[] types) {
        if (types == null) {
            this.types = new Short[0];
        } else {
            this.types = types;
        }
    }

    public Short[] getTypes() {
        return this.types;
    }

    public void setSingleTypeSelectionMode(boolean newValue) {
        this.singleTypeSelectionMode = newValue;
    }

    public boolean isSingleTypeSelectionMode() {
        return this.singleTypeSelectionMode;
    }

    public void setSingleSelectionMode(boolean newValue) {
        this.singleSelectionMode = newValue;
    }

    public boolean isSingleSelectionMode() {
        return this.singleSelectionMode;
    }

    /**
     * Called whenever the value of the selection changes.
     * @param e  the event that characterizes the change.
     */
    public void valueChanged(TreeSelectionEvent e) {
        TreePath[]    path  = null;
        DefaultMutableTreeNode selNode = null;
        VMO vmo;
        VMO selVmo;
        Vector        vmos = new Vector();
        Short         type;
        boolean       found;

        try {
            path = this.tree.getSelectionPaths();
        } catch (Exception ex) {
            return;
        }
        if(path == null) return;
        
        for (int paths = 0; paths < path.length; paths++) {

            selNode = (DefaultMutableTreeNode) path[paths].getLastPathComponent();
            vmo = (VMO) selNode.getUserObject();
            vmos.addElement(vmo);
            type = vmo.getType();
            if (types.length > 0) {
                found = false;
                for (int x = 0; x < types.length; x++) {
                    if (type.equals(types[x])) {
                        found = true;
                        break;
                    }
                }
                // removeSelectionPath changes the selection, so JTree calls valueChanged again for
                // the paths that remain. Returning here leaves the rest of the work to that call.
                if (!found) {
                    this.tree.removeSelectionPath(path[paths]);
                    vmos.removeElement(vmo);
                    return;
                }
            } 

            if (this.singleTypeSelectionMode) {
                if (paths == 0) {
                    // The tree is repainted when the first path's type is new or differs from the
                    // last one. That type then becomes the one later paths must match.
                    if (selectedType == null) {
                        this.tree.repaint();
                    } else if (!selectedType.equals(type)) {
                        this.tree.repaint();
                    }
                    selectedType = type;
                } else if (!type.equals(this.selectedType)) {
                    this.tree.removeSelectionPath(path[paths]);
                    vmos.removeElement(vmo);
                    return;
                }
            }

            // Counts the oids marked select in the tree's map. If there are any and this object is
            // not among them, its path is dropped and the user is told to unselect first. The loop
            // then goes on, so each later path gets the same check.
            if (this.singleSelectionMode) {
                int     count = 0;
                boolean wasSelected = false;
                Enumeration keys = this.tree.getSelectedObjects().keys();
                while(keys.hasMoreElements())
                {
                  String vmo_oid = (String)keys.nextElement();
                  String value   = this.tree.getSelectedObjValue(vmo_oid);
                  if (value.equals("select")) {
                      if (vmo_oid.equals(vmo.getId())) {
                        wasSelected = true;
                      }
                      count++;
                  }
                }
                if (count > 0 && !wasSelected) {
                    this.tree.removeSelectionPath(path[paths]);
                    vmos.removeElement(vmo);
                    JOptionPane.showMessageDialog(null, "Only one selection is allowed. Please unselect the other selection first!");
                }
            }
        }
        
        // The selection is read again because the removals above may have changed it.
        if(this.state == EditorTree.MODIFY)
        {
            String        selValue;
            TreePath[]    selPaths = null;

            try {
                selPaths = this.tree.getSelectionPaths();
            } catch (Exception ex) {
                return;
            }
            if(selPaths == null) return;

            selVmo   = null;
            selValue = null;
    
            // A single row toggles that object's mark: select becomes unselect, unselect becomes
            // select, and an unmarked object becomes select. For example, clicking a row marked
            // select turns it to unselect.
            if(selPaths.length == 1)
            {
              selVmo = (VMO)vmos.elementAt(0);
              previousSelect = selVmo;
              if (this.tree.containsObject(selVmo.getId())) { // value already exists
                  selValue = this.tree.getSelectedObjValue(selVmo.getId());
                  if (selValue.equals("select")) {
                      selValue = "unselect";
                  } else if (selValue.equals("unselect")){ 
                      selValue = "select";
                  }
              } else {
                  selValue = "select";
              }
              this.tree.addSelectedObject(selVmo.getId(), selValue);
            } else if(selPaths.length > 1)
            {
              // With several rows, each one gets the current mark of the last single-toggled
              // object, or select when there is none. A multi-row selection thus spreads one state
              // instead of toggling each row.
              selVmo = previousSelect;
              if (selVmo != null && this.tree.containsObject(selVmo.getId())) { // value already exists
                  selValue = this.tree.getSelectedObjValue(selVmo.getId());
              } else {
                  selValue = "select";
              }

              for(int j=0; j < vmos.size(); j++)
                  this.tree.addSelectedObject(((VMO)vmos.elementAt(j)).getId(), selValue);          
            }
        }
    }
}
