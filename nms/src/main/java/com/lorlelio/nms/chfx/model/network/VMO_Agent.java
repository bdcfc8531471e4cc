/*
 * A VMO subtype with no behaviour of its own: the constructor passes every argument unchanged to
 * VMO, and one class-wide tree icon is built when the class is initialised.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxGraphics;

import javax.swing.Icon;

public class VMO_Agent extends VMO {
    private static Icon icon = ChFxGraphics
		.makeIcon(null, "gui/images/tree_icon_agent.gif");


    public VMO_Agent(String id, Short chMOtype, String name, boolean isLeader,
		     Class remoteTargetClass, INetworkModel model) {
	super(id, chMOtype, name, isLeader, remoteTargetClass, model);
    }
}
