/*
 * Builds the tree panel's fixed set of menu entries, each acting on the current VMO selection:
 * property windows, an actions submenu or item, management in the graphical map, name and
 * attribute finders, a debug dump of the network model, and session management. The constructors
 * hand the models and root to TreePanel, store the FMV manager and the actions-view flag, and only
 * then call addDefaultMenuItems, because that method reads the flag while it builds. Most handlers
 * cast src back to TreePanel to read the selection at click time. cleanObjects drops the FMV
 * manager and every child component.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.admin.profile.model.VMO_ProfileMgr;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.AttributeFinder;
import com.lorlelio.nms.chfx.gui.ChFxMenuItem;
import com.lorlelio.nms.chfx.gui.DefaultActionsChFxMenu;
import com.lorlelio.nms.chfx.gui.NameFinder;
import com.lorlelio.nms.chfx.gui.SessionManagementFrame;
import com.lorlelio.nms.chfx.gui.VMOActionsFrame;
import com.lorlelio.nms.chfx.gui.VMOCommonPropertiesFrame;
import com.lorlelio.nms.chfx.gui.VMOPropertiesFrame;
import com.lorlelio.nms.chfx.gui.erl.gv.DefaultMVWManager;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.model.network.GUIModel;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VBO_Card;
import com.lorlelio.nms.chfx.model.network.VBO_Group;
import com.lorlelio.nms.chfx.model.network.VBO_NE;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class DefaultTreePanel extends TreePanel {
	
	  // ---- Attributes ----------------------------------------------------------
	
	  // === Dynamic --------------------------------------------------------------

	  // The fmv Manager
	  private FMVManager fmvManager = null;
	
	  /**
	   * Chooses how element actions are offered: true (the default) adds a DefaultActionsChFxMenu
	   * submenu, false adds a single item that opens a VMOActionsFrame.
	   */
	  private boolean ActionsViewMenu = true;
	
	  // ---- Constructors/Finalizers/(Clone) ------------------------------------

	  // Constructor(s)
	  public DefaultTreePanel
	  (NetworkModel nm, BaseModel bm, DefaultMutableTreeNode root,
	   FMVManager fmvManager) {
	    super (nm, bm, root);
	    this.fmvManager = fmvManager;
	    addDefaultMenuItems ();
	  }
	 
	  public DefaultTreePanel
	  (NetworkModel nm, BaseModel bm, DefaultMutableTreeNode root,
	   FMVManager fmvManager, boolean ActionsViewMenu) {
	    super (nm, bm, root);
	    this.fmvManager = fmvManager;
	    this.ActionsViewMenu = ActionsViewMenu;
	    // Must run after the flag is assigned, since addDefaultMenuItems reads it through
	    // supportsActionsViewMenu; called earlier, the default true would always win.
	    addDefaultMenuItems ();
	  }


	  // ---- Methods -------------------------------------------------------------
	  
	  public boolean supportsActionsViewMenu() {
		    return ActionsViewMenu;
		  }
	
	  private void addDefaultMenuItems () {
	
	    // Element Properties
	    addMenuItem (new ChFxMenuItem (ChFxToolkit.iString ("GUI_MAP_MENU_ITEM_ELEM_PROPERTIES"),
	                                    this) {
	        public void actionPerformed (ActionEvent e) {
	          // Opens one VMOPropertiesFrame per selected VMO, so three selected elements give
	          // three windows; a null selection opens nothing.
	          VMO[] vmos = ((TreePanel) src).getSelectedVMOs ();
	          if (vmos != null) {
	            for (int i = 0 ; i < vmos.length ; i++) {
	              VMOPropertiesFrame frame = new VMOPropertiesFrame (vmos[i]);
	              frame.pack ();
	              frame.setVisible (true);
	            }
	          }
	        }
	      });
	
	      
	      // Common Element Properties
			 
		  addMenuItem (new ChFxMenuItem (ChFxToolkit.iString ("GUI_MAP_MENU_ITEM_ELEM_COMMON_PROPERTIES"),
		                                    this) {
			// showing of the item only if has many selected
		    public boolean isEnabled () {
		      // Enabled only for a multiple selection: one selected VMO gives length 1 and false,
		      // and no selection also gives false.
		      VMO[] vmos = ((TreePanel) src).getSelectedVMOs ();
		      if (vmos != null) {
		        return (vmos.length > 1);
		      }
		      return false;
		    }
		    public void actionPerformed (ActionEvent e) {
		      VMO[] vmos = ((TreePanel) src).getSelectedVMOs ();
		      if (vmos != null) {
		        VMOCommonPropertiesFrame comFrame = new VMOCommonPropertiesFrame (vmos);
		        comFrame.pack ();
		        comFrame.setVisible (true);
		      }
		    }
		  });
	
	      // Element Actions
	  if (supportsActionsViewMenu()) {

	      // The selection array is read here, once, while the menu is being built, and handed to
	      // the submenu's constructor.
	      addMenu (new DefaultActionsChFxMenu (getSelectedVMOs (), 
	                                            ChFxToolkit.iString ("GUI_MAP_MENU_ITEM_ELEM_ACTIONS")));
	  }
	  else {
	      addMenuItem (new ChFxMenuItem (ChFxToolkit.iString ("GUI_MAP_MENU_ITEM_ELEM_ACTIONS"),
	                                      this) {
	          // Looks only at the single selected VMO: the item is enabled when that VMO exists
	          // and has at least one action.
	          public boolean isEnabled () {
	            VMO vmo = ((TreePanel) src).getSelectedVMO ();
	            return ((vmo != null)
	                    ? vmo.getActionsArray ().length > 0
	                    : false);
	          }
	          public void actionPerformed (ActionEvent e) {
	            VMO vmo = ((TreePanel) src).getSelectedVMO ();
	            // Repeats the enable test at click time, so nothing opens without a selected VMO
	            // that has actions; the frame itself receives the whole selection, not just that
	            // one VMO.
	            if ((vmo != null)
	                && (vmo.getActionsArray ().length > 0)) {
	              VMOActionsFrame frame = new VMOActionsFrame (((TreePanel) src).getSelectedVMOs ());
	              frame.pack ();
	              frame.setVisible (true);
	            }
	          }
	        });
	  }

	
	      // Manage in Graphical Map
	      addMenuItem (new ChFxMenuItem (ChFxToolkit.iString ("GUI_TREE_MENU_MGT_MAP"),
	                                      this) {
	          // selVmo is a field of the panel; instanceof is false on null, so no selection
	          // disables the item, and a card qualifies only when it reports children.
	          public boolean isEnabled () {
	            // Enabled for NEs, groups and cards with children
	            return ((selVmo instanceof VBO_NE)
	                    || (selVmo instanceof VBO_Group)
	                    || ((selVmo instanceof VBO_Card)
	                        && selVmo.isHasChildren ()));
	          }
	          public void actionPerformed (ActionEvent e) {
	            VMO vmo = ((TreePanel) src).getSelectedVMO ();
	            if (vmo != null) {
	              // The manager is created for its effect and not kept; nm must be a GUIModel here
	              // or the cast throws.
	              new DefaultMVWManager (((GUIModel) nm), fmvManager, vmo);
	            }
	          }
	        });
	      
	      // Find by name or by attributes, below the selected element
	      addMenuItem (new ChFxMenuItem (ChFxToolkit.iString ("Find by Name"), this) {
	          public void actionPerformed (ActionEvent e) {
	            new NameFinder (((TreePanel) src).getSelectedVMO (), tree, bm);
	          }
	        });
	      addMenuItem (new ChFxMenuItem (ChFxToolkit.iString ("Find by Attributes"), this) {
	          public void actionPerformed (ActionEvent e) {
	            new AttributeFinder (((TreePanel) src).getSelectedVMO (), tree, bm, null);
	          }
	        });

	      // Spill NetworkModel's Guts
	      if (ChFxToolkit.isDebug ()) {
	        // Added only when debug mode is on at build time; this item is built without the panel
	        // argument and is always enabled.
	        addMenuItem (new ChFxMenuItem (ChFxToolkit.iString ("Spill NetworkModel's Guts")) {
	            public boolean isEnabled () { return true; }
	            public void actionPerformed (ActionEvent e) {
	              // Lists whatever spillGuts returns in a scrollable window that is disposed, not
	              // hidden, when closed.
	              JList list = new JList (nm.spillGuts ());
	              JFrame frame = new JFrame ("NetworkModel's Guts");
	              JScrollPane spane = new JScrollPane (list);
	              frame.setContentPane (spane);
	              frame.setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE);
	              frame.pack ();
	              frame.setVisible (true);
	            }
	          });
	      }
	
	      addMenuItem (new ChFxMenuItem (ChFxToolkit.iString ("Session Management")) {
		  public boolean isEnabled () {
		      // Enabled only when the selected element is a VMO_ProfileMgr; the frame is built on
		      // the panel's root node, not on the selection.
		      return selVmo instanceof VMO_ProfileMgr;
		  }
		  public void actionPerformed (ActionEvent e) {
		      JFrame frame = new SessionManagementFrame (root);
		      frame.setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE);
		      frame.setVisible (true);
		  }
	      });
	  }
	  
	  // ---- Cleanup/Finalize ----------------------------------------------------

	  public void cleanObjects () {
	    // Superclass cleanup runs first, then the FMV manager reference is dropped, so a later
	    // map-management action would pass null to DefaultMVWManager.
	    super.cleanObjects ();
	    fmvManager = null;
	    removeAll ();
	  }
	
	  /**
	   * Only adds a debug trace to the inherited finalization.
	   */
	  protected void finalize () throws Throwable {
	    super.finalize ();
	    ChFxToolkit.debugPrintln ("DefaultTreePanel:finalize");
	  }
	
	}
