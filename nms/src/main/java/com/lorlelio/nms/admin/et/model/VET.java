/*
 * Tree node for an ET object that carries a single "create" action. The constructor registers the
 * action right after the base VMO is set up, and getIcon supplies the node's tree icon.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.admin.et.gui.CreateETXecutioner;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.ParameterDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.idl.MObject;

import javax.swing.Icon;

public class VET
extends VMO {

  /**
   * Loaded once at class initialisation and shared by every VET; subclasses such as
   * VET_Thres_1ValueAVC keep their own static icon and override getIcon.
   */
  private static Icon icon = ChFxGraphics.makeIcon(
		  ChFxToolkit.class,
      "gui/images/tree_icon_et.gif");

  public VET(String id,
             Short labelIndex,
             String label,
             boolean leaf,
             Class target,
             INetworkModel _model) {
	  super(id, labelIndex, label, leaf, target, _model);
	  
	  try {
		  // The action is labelled through the GUI_ACTIONS_ET_create keys. It takes two short
		  // parameters and one String, describes an MObject result and is carried out by
		  // CreateETXecutioner.
		  addActions(new AbstractVMOAction[] {
			
			//action:  create
			new VMOAction(
			  FeatureFactory.
			  createActionDescriptor(
				"create",
				ChFxToolkit.iString("GUI_ACTIONS_ET_create_DNAME"),
				ChFxToolkit.iString("GUI_ACTIONS_ET_create_DESCR"),
				0,
				1,
				"create",
				this,
				VET.class,
				new ParameterDescriptor[] {
					FeatureFactory.
					createParameterDescriptor(
					 "param1",
					 "param1",
					 "param1",
					 short.class,
					 this,
					 null,
					 null),
					 FeatureFactory.
					 createParameterDescriptor(
					 "param2",
					 "param2",
					 "param2",
					 short.class,
					 this,
					 null,
					 null),
					 FeatureFactory.
					 createParameterDescriptor(
					 "param3",
					 "param3",
					 "param3",
					 String.class,
					 this,
					 null,
					 null)
				},
				FeatureFactory.
				createParameterDescriptor(
				 "",
				 "",
				 "",
				 MObject.class,
				 this,
				 null,
				 null),
				new String[]{},
				null,
				CreateETXecutioner.class),
			  this)
			
		});
		
	} catch (Exception ex) {
      // Any exception while building the descriptors is only logged, so the node is still
      // constructed, just without the create action.
      ChFxToolkit.debugPrintln("debug VET: Cannot create Action" + ex.toString());
    }
	
  } // ctor

  public Icon getIcon() { return icon; }

} // class VET
