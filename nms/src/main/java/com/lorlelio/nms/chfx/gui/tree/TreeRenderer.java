/*
 * Renders each NetworkTree node through one reused JLabel, showing the caption, icon and type-name
 * tooltip of the node's VMO. Text color marks selectability: gray for types outside the tree's
 * selectable list, blue in single-type mode for nodes sharing the selected node's type, and black
 * otherwise. Selected rows take the system caption colors instead.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class TreeRenderer 
	extends JLabel 
	implements TreeCellRenderer {
	
	private VMO mo;
	boolean disabled;
	private Font font=null;
	
	public TreeRenderer() {
		font = new Font("ARIAL", Font.PLAIN, 12);
		setFont((Font) UIManager.get("Tree.font"));
		// The font registration made here is undone only by cleanObjects.
		ChFxToolkit.addFontComponent(this);
	}

	public Component getTreeCellRendererComponent(
		JTree tree, 
		Object value, 
		boolean selected,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus) {

		this.disabled = false;
		setOpaque(true);

		// Both casts require the tree to be a NetworkTree; any other JTree throws
		// ClassCastException here.
		Short[] types = ((com.lorlelio.nms.chfx.gui.tree.NetworkTree)tree).getSelectableTypes();
		boolean singleTypeSelectionMode = ((com.lorlelio.nms.chfx.gui.tree.NetworkTree)tree).isSingleTypeSelectionMode();
		Short selType = null;

		if (singleTypeSelectionMode){
			TreePath path = tree.getSelectionPath();
			if(path != null){
				DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) path.getLastPathComponent();
				if (selNode.getUserObject() instanceof VMO) {
					VMO mo = (VMO) selNode.getUserObject();
					selType = mo.getType();
				}
			}
		}

		if (value != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			// A node whose user object is not a VMO gets the label back without any change to its
			// text, icon or colors.
			if(!(node.getUserObject() instanceof VMO)){
				return this;
			}
			mo = (VMO) node.getUserObject();
			
			Color foreNormal = Color.black; 
			// Example: if the selected node's VMO has type 3, every node of type 3 is drawn blue,
			// unless the type check below turns it gray, since that check runs later.
			if(singleTypeSelectionMode && selType != null && mo.getType().equals(selType)){
				foreNormal = Color.blue;
			}

			Short type = mo.getType();
			//if no type to be selected specified then ALL are avaliable for selection
			if(types.length > 0){
				boolean found = false;
				for(int x = 0 ; x < types.length; x++){
					if(type.equals(types[x])){
						found = true;
						break;
					}
				}
				//if not in valid types then disabled ones
				if(!found){
					foreNormal = Color.gray;
				} 
			}
			// The selection colors override both the blue and the gray chosen above.
			setBackground( (selected) ? SystemColor.activeCaption : Color.white );
			setForeground( (selected) ? SystemColor.activeCaptionText : foreNormal );
			
			setToolTipText(mo.getTypeName());
			setText(mo.getCaption());
			setIcon(mo.getIcon());
		}
		return this;
	}
	
	public void cleanObjects(){
		ChFxToolkit.removeFontComponent(this);
		font = null;
		mo = null;
	}
	
	protected void finalize() throws Throwable{	
		super.finalize();
		ChFxToolkit.debugPrintln("TreeRenderer:finalize");
	}
}
