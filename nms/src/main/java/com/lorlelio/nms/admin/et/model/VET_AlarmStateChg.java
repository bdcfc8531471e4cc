/*
 * Tree node that keeps its superclass's behaviour and state unchanged and only swaps in the
 * threshold tree icon, held once in a static field and returned by getIcon.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.INetworkModel;

import javax.swing.Icon;

public class VET_AlarmStateChg extends VET_Thres_StateChg {

	  private static Icon icon = ChFxGraphics.makeIcon(
			  ChFxToolkit.class,
	      "gui/images/tree_icon_threshold.gif");

	  public VET_AlarmStateChg(String id,
	             Short labelIndex,
	             String label,
	             boolean leaf,
	             Class target,
	             INetworkModel _model) {
		  super(id, labelIndex, label, leaf, target, _model);
	  }

	  public Icon getIcon() { return icon; }
}
