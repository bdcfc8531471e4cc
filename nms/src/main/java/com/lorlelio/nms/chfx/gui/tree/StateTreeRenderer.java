/*
 * Renders each VMO node by styling and returning the VMO's own panel, not this component. In
 * single-type mode, nodes whose type matches the selected node's are shown in blue, and types
 * missing from a non-empty selectable list are grayed. A selected node uses the system caption
 * colours instead. Nodes whose user object is not a VMO get this empty panel.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class StateTreeRenderer extends JPanel
    implements TreeCellRenderer {
	
    private VMO mo = null;
    boolean disabled = false;

    private Font font = null;

  public StateTreeRenderer() {
    super ();
    //We must know the registered Font for Component
    font = new Font ("ARIAL", Font.PLAIN, 12);
    setFont ((Font) UIManager.get("Tree.font"));
    // Registers the renderer for toolkit font updates; cleanObjects unregisters it.
    ChFxToolkit.addFontComponent (this);

  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
  boolean selected, boolean expanded, boolean leaf, int row,
  boolean hasFocus) {

      disabled = false;

      // make sure the node is painted opaque
      setOpaque(true);

      // is there any selectable type registered for selection
      Short[] types = ((NetworkTree)tree).getSelectableTypes ();

      // is the type single selectable for current selection. user selected types searching
      boolean singleTypeSelectionMode = ((NetworkTree)tree).isSingleTypeSelectionMode ();
      Short selType = null;
      // get first found selected type
      if (singleTypeSelectionMode) {
        // getSelectionPath gives the first selected path, and its VMO type becomes the type to
        // highlight.
        TreePath path = tree.getSelectionPath ();
        if (path != null) {
          DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) path.getLastPathComponent ();
          if (selNode.getUserObject () instanceof VMO) {
            VMO mo = (VMO) selNode.getUserObject ();
            selType = mo.getType ();
          }
        }
      }

    	if (value != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    		Object o = null;
    		if(!(node.getUserObject () instanceof VMO)){
    			return this;
    		}
    		o = node.getUserObject ();
    		mo = (VMO) o;
    	
	        // Later rules override earlier ones: gray beats blue, and selection beats both.
	        // Example: selected type 5, selectable types {3}, node type 5 turns blue, then gray;
	        // if that node is selected it uses activeCaptionText.
	        Color foreNormal = Color.black;
	        // mark object type if displayable
	        if (singleTypeSelectionMode
	        	&& selType!=null
	            &&mo.getType().equals(selType)) {
	        	foreNormal = Color.blue;
	        }
	        // gray out node if type is not selectable
	        Short type = mo.getType();
	        if (types.length > 0) {
	          boolean found = false;
	          for (int x = 0; x < types.length; x++) {
	            if (type.equals(types[x])) {
	              found = true;
	              break;
	            }
	          }
	          if (!found) {
	          	foreNormal = Color.gray;
	          }
	        }

	        // The VMO's own panel and label are changed in place, so their colours stay as set by
	        // the most recent render of that VMO.
	        mo.getPanel().setBackground(selected ? SystemColor.activeCaption : Color.white);
	        mo.getLay().getText().setForeground(selected ? SystemColor.activeCaptionText : foreNormal);
	        mo.getPanel().setToolTipText(mo.getTypeName());
	    	
    	}
	
      
    return mo.getPanel();
  }
  
  /**
   * Removes the renderer from the toolkit's font list and drops the last rendered VMO.
   */
  public void cleanObjects () {
  
    ChFxToolkit.removeFontComponent (this);
    font = null;
    mo = null;
  }

  protected void finalize () throws Throwable {
    super.finalize ();
    ChFxToolkit.debugPrintln ("TreeRenderer:finalize");
  }
}
