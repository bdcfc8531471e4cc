/*
 * Shows the network model as a read-only JTree that can drag its selected node, filters selection
 * by VMO type, and reacts to object creation in the model. The constructor registers the tree as
 * drag-gesture and life listener, creates the SelectionListener that owns the type filter and
 * single-type mode, and picks a state-aware or plain renderer from the model's state flag. A drag
 * wraps the lead selected node in a TransferableTreeNode; a creation event collapses the node of
 * the new object's loaded parent. cleanObjects detaches every listener and nulls the fields, so
 * the tree must not be used afterwards.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.Constants;
import com.lorlelio.nms.chfx.model.network.CreationEvent;
import com.lorlelio.nms.chfx.model.network.DeletionEvent;
import com.lorlelio.nms.chfx.model.network.LifeListener;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.Color;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class NetworkTree extends JTree implements Constants, LifeListener,
  DragGestureListener {

  // ---- Attributes ----------------------------------------------------------

  // Reference to data model
  protected DefaultTreeModel model = null;
  
  // Reference to NetworkModel (Used for indirectly
  // connecting the NetworkTree to the event logic)
  protected NetworkModel nm = null;

  // Listener for tree-events
  protected SelectionListener selListener = null;

  // Cell Renderer
  protected StateTreeRenderer cellRenderer1 = null;
  /**
   * Plain renderer, used when the network model has state display disabled; cellRenderer1 above
   * serves the state-enabled case.
   */
  protected TreeRenderer cellRenderer = null;
  protected DragSource dragSource = null;
  protected DragSourceListener dragSourceListener = null;

  /**
   * Every callback is empty; it only gives startDrag a listener, so drag progress and drop results
   * are ignored.
   */
  class MyDragSourceListener implements DragSourceListener {
    public void dragDropEnd(DragSourceDropEvent event) {
    }
  
    public void dragEnter(DragSourceDragEvent event) {
    }
  
    public void dragExit(DragSourceEvent event) {
    }
  
    public void dragOver(DragSourceDragEvent event) {
    }
  
    public void dropActionChanged(DragSourceDragEvent event) {
    }
  }

  /**
   * Hold the node of the most recent drag and its transferable wrapper until the next drag
   * replaces them or cleanObjects releases them.
   */
  private DefaultMutableTreeNode selection = null;
  private TransferableTreeNode node = null;

  // ---- Constructors/Finalizers -------------------------------------------

  // Constructor(s)
  public NetworkTree(CloneTreeModel model, NetworkModel nm) {
    this.model = model;
    this.nm = nm;
    cellRenderer1 = new StateTreeRenderer();
    cellRenderer = new TreeRenderer();

    // Registers this tree as the gesture listener for both copy and move gestures, so
    // dragGestureRecognized runs when a drag starts on it.
    dragSource = DragSource.getDefaultDragSource();
    dragSourceListener = new MyDragSourceListener();
  
    // component, action, listener
    dragSource.createDefaultDragGestureRecognizer(this, 
        DnDConstants.ACTION_COPY_OR_MOVE, this);

    // Add this instance to live listen natified objects.
    ChFxToolkit.debugPrintln ("NetworkTree: ADDING 'THIS' AS LIFE LISTENER");
    // The model keeps a reference to this tree until cleanObjects removes it.
    nm.addLifeListener (this);

    // Must be created before the calls below, because setSingleTypeSelectionMode and the
    // selectable-type accessors all delegate to this listener.
    selListener = new SelectionListener (this);

    setModel(model);
    setEditable (false);
    setBackground (Color.white);
    setForeground (Color.black);
    setLargeModel (false);
    setRootVisible (true);
    setToolTipText ("Network navigation");
    setShowsRootHandles (true);
    putClientProperty ("JTree.lineStyle", "Angled");
    // Row 0 is the visible root, so the tree starts with only the root row showing.
    collapseRow (0);
    updateUI ();
    addTreeSelectionListener (selListener);
    // Single-type mode is on by default: once a first node is selected, further selections of a
    // different type are removed.
    setSingleTypeSelectionMode (true);
    // The same state flag decides in creation whether the parent's icons are refreshed.
    if(this.nm.getIsStateEnabled()) {
      setCellRenderer (cellRenderer1);
    } else {
      setCellRenderer (cellRenderer);
    }
  }

  // ---- Methods -------------------------------------------------------------
  public void setSelectableTypes (Short[] types) {
    // A null array becomes an empty one inside the listener, and an empty array allows every type.
    selListener.setTypes (types);
  }

  public void dragGestureRecognized(DragGestureEvent dragGestureEvent) {
    // Get the selected node
    TreePath path = getSelectionPath();

    // With no selection the tree only beeps and starts no drag.
    if (path == null) {
      // Nothing selected, nothing to drag
      getToolkit().beep();
    }
    else {
      // Only the lead selection path is dragged; other selected nodes are ignored.
      selection = (DefaultMutableTreeNode)path.getLastPathComponent();
      // Create a Transferable implementation that contains the
      // selected node
      node = new TransferableTreeNode(selection);
  
      // Start the drag
      dragSource.startDrag(dragGestureEvent, DragSource.DefaultCopyDrop, 
                           node, dragSourceListener);
    }
  }

  public Short[] getSelectableTypes () {
    return selListener.getTypes ();
  }
  public void setSingleTypeSelectionMode (boolean newValue) {
    selListener.setSingleTypeSelectionMode (newValue);
  }
  public boolean isSingleTypeSelectionMode () {
    return selListener.isSingleTypeSelectionMode ();
  }
  //	Method of LifeListener interface	
  public synchronized void creation (CreationEvent event) {
      ChFxToolkit.debugPrintln ("NetworkTree.creation: oid=["+event.getOID ()+"]");
      // Only a parent already loaded in the model is handled; otherwise the branch below just
      // logs.
      VMO parent = nm.getLoadedParent (event.getOID ());
      if(nm.getIsStateEnabled () && parent != null)
        parent.setIcons();
      DefaultMutableTreeNode node = null;
      if (parent != null
          && (node = parent.getTreeNode ()) != null) {
        ChFxToolkit.debugPrintln ("NetworkTree.creation: collapsing path from "+parent);
        // Collapses the parent's node after the new object appears, so it is shown again the next
        // time the user expands that node.
        collapsePath (new TreePath (node.getPath ()));
      }
      else {
        ChFxToolkit.debugPrintln ("NetworkTree.creation: parent "+parent+" or parent node "+node+" is null.");
      }
  }
  
// Method of LifeListener interface
  public void deletion (DeletionEvent event) {
    // Deletions are only logged; the tree is not changed here.
    ChFxToolkit.debugPrintln ("NetworkTree.deletion: event.getOID ()=["+event.getOID ()+"]");
  }
  /**
   *	Method for at-call cleanup of all object fields from NetworkTree
   */  
  public void cleanObjects () {
    // Detaches from Swing and from the network model first, so no selection or life event can
    // reach the fields nulled below.
    removeTreeSelectionListener (selListener);
    // Remove this instance to live listen natified objects.
    nm.removeLifeListener (this);
    nm = null;
    if (node != null)
      node.cleanObjects();
    node = null;
    selListener.cleanObjects ();
    selListener = null;
    cellRenderer.cleanObjects ();
    cellRenderer = null;
    selection = null;
	model = null;
	dragSource = null;
	dragSourceListener = null;
    removeAll ();
  }
  /**
   * Only adds a debug trace to the inherited finalization.
   */
  protected void finalize () throws Throwable {
    super.finalize ();
    ChFxToolkit.debugPrintln ("NetworkTree:finalize");
  }

}
