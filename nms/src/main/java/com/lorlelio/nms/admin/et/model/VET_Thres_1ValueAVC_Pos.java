/*
 * Single-limit threshold node with an additional positive limit. After the parent's LimitValue and
 * limitType, the constructor appends PosLimitValue. It is a read-only CORBA Any reached through
 * getPosLimitValue and setPosLimitValue, with a null transformer and constraining class.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMOProperty;

import javax.swing.Icon;

import org.omg.CORBA.Any;

public class VET_Thres_1ValueAVC_Pos extends VET_Thres_1ValueAVC {

	  private static Icon icon = ChFxGraphics.makeIcon(
			  ChFxToolkit.class,
	      "gui/images/tree_icon_threshold.gif");

	  public VET_Thres_1ValueAVC_Pos (String id,
	             Short labelIndex,
	             String label,
	             boolean leaf,
	             Class target,
	             INetworkModel _model) {
		  super(id, labelIndex, label, leaf, target, _model);
		  
		// Initialize property sets
			try {

				//property: PosLimitValue
				addProperties(new AbstractVMOProperty[] {
						
			  new VMOProperty(
					   FeatureFactory.createPropertyDescriptor(
							 "PosLimitValue",
							 ChFxToolkit.iString("GUI_PROPS_PosLimitValue_DNAME",
							 prefix), 
							 ChFxToolkit.iString("GUI_PROPS_PosLimitValue_DESCR",
							 prefix), 
							 Any.class, 
							 this, 
							 null, 
							 true, 
							 false, 
							 true, 
							 false, 
							 false, 
							 true, 
							 null, 
							 null, 
							 "getPosLimitValue", 
							 "setPosLimitValue", 
							 null, 
							 null),				
				  this)

				  
					});
			} //try
			  catch (Exception e) {
				  // The descriptor is built before addProperties, so on failure PosLimitValue is
				  // not added while the inherited properties remain; the error is only logged.
				  ChFxToolkit.debugPrintln("Error initializing props of VET_Thres_ValueAVCS: "+e);

			  }
		  
		  
	  }

	  public Icon getIcon() { return icon; }
}
