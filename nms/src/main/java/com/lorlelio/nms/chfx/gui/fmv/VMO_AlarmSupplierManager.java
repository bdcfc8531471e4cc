package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;

import javax.swing.Icon;

/**
 * Network model node representing an alarm supplier manager.
 */
public class VMO_AlarmSupplierManager extends VMO {

	/**
	 * Loaded once and shared by every node of this type.
	 */
	private static Icon icon = ChFxGraphics.makeIcon(null, "gui/images/tree_icon_node.gif");

	/**
	 * Constructor
	 * 
	 * @param id
	 * @param type
	 * @param caption
	 * @param hasChildren
	 * @param remoteTargetClass
	 * @param networkModel
	 *            network model
	 */
	public VMO_AlarmSupplierManager(String id, Short type,
			String caption, boolean hasChildren, Class remoteTargetClass,
			INetworkModel networkModel) {
		// All arguments are passed through unchanged.
		super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
	}

	/**
	 * Returns the icon of the node
	 * 
	 * @return the icon of the node
	 */
	@Override
	public Icon getIcon() {
		// Every supplier manager node shows the same icon, whatever its state.
		return icon;
	}
}
