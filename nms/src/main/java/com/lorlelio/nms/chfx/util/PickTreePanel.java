/*
 * A panel shows a single-selection NetworkTree over a CloneTreeModel of the given BaseModel and
 * remembers the VMO held by the selected node. valueChanged updates selectedVmo and the border
 * title on each selection change, and getSelection hands the value to the dialog.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.gui.tree.BaseModel;
import com.lorlelio.nms.chfx.gui.tree.CloneTreeModel;
import com.lorlelio.nms.chfx.gui.tree.NetworkTree;
import com.lorlelio.nms.chfx.gui.tree.TreeController;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class PickTreePanel extends JPanel implements TreeSelectionListener
{
	JScrollPane scrollPane = new JScrollPane();
	VMO selectedVmo=null; //Selected VMO
	NetworkTree tree; //network tree

	public PickTreePanel(BaseModel bm)
	{
		// create a clone model
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)bm.getRoot();
		CloneTreeModel cm=new CloneTreeModel(bm,root);

		tree = new NetworkTree(cm,null);
		tree.addTreeSelectionListener(this);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setSelectableTypes(null);
		tree.setSingleTypeSelectionMode(false);

		new TreeController(tree,bm);
		bm.loadChildren(root);

		//add to scrollpane
		this.setLayout(new BorderLayout());
		scrollPane.getViewport().add(tree, null);
		this.add(scrollPane, BorderLayout.CENTER);
		this.setBorder(BorderFactory.createTitledBorder("Please, choose a node"));
	}

	public VMO getSelection()
	{
		return selectedVmo;
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		TreePath path=null;
		try
		{
			path = tree.getSelectionPath();
			// A null path, when the selection is cleared, or a user object that is not a VMO
			// throws here; the catch then resets selectedVmo to null.
			selectedVmo=(VMO)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
			// A null user object leaves the border showing the previous caption while selectedVmo
			// is null.
			if (selectedVmo!=null)
			{
				((TitledBorder)getBorder()).setTitle("Current selection is '"+selectedVmo.getCaption()+"'");
				repaint();
			}
		}
		catch (Exception be)
		{
			selectedVmo=null;
			return;
		}
	}
}
