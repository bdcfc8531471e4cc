/*
 * Tree node for a single-limit threshold that adds two read-only properties on top of those its
 * superclass registers. The superclass constructor runs first. Then LimitValue, a CORBA Any read
 * through getLimitValue, and limitType are appended. limitType is a LimitTypeEnum constrained by
 * AbEnum2LimitType, with "limitType" as both getter and setter name. The prefix inherited from the
 * superclass selects the localized display strings, and getIcon returns the class's shared
 * threshold icon.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.admin.et.enumeration.LimitTypeEnum;
import com.lorlelio.nms.admin.et.util.transformer.AbEnum2LimitType;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMOProperty;

import javax.swing.Icon;

import org.omg.CORBA.Any;

public class VET_Thres_1ValueAVC extends VET_Thres_ValueAVCS {

	  /**
	   * Shared static icon, loaded once for the class rather than per node.
	   */
	  private static Icon icon = ChFxGraphics.makeIcon(
			  ChFxToolkit.class,
	      "gui/images/tree_icon_threshold.gif");

	  public VET_Thres_1ValueAVC (String id,
	             Short labelIndex,
	             String label,
	             boolean leaf,
	             Class target,
	             INetworkModel _model) {
		  super(id, labelIndex, label, leaf, target, _model);
		  
		// Initialize property sets
		try {
			
			/**
			 * Properties
			 */
			addProperties(new AbstractVMOProperty[] {
					
				//property:  LimitValue
				new VMOProperty(
				  FeatureFactory.createPropertyDescriptor(
					 "LimitValue",	//name
					 ChFxToolkit.iString("GUI_PROPS_LimitValue_DNAME", prefix),	//displayName - ChFxToolkit.iString(...)
					 ChFxToolkit.iString("GUI_PROPS_LimitValue_DESCR", prefix),	//shortDescription - ChFxToolkit.iString(...)
					 Any.class,	//type
					 this,	//affectedDad - VMO(NMO)
					 null,	//getter
					 true, //valueResolution
					 false, //writeable
					 true, //readable
					 false, //expert
					 false, //hidden
					 true, //constrained
					 null, //editor
					 null, //transformerClass
					 "getLimitValue", //getterMN
					 "setLimitValue", //setterMN
					 null, //getterG
					 null //constrainingClass
					),
				  this)
						
			,new VMOProperty(
					FeatureFactory.createPropertyDescriptor(
							"limitType",	//name
							ChFxToolkit.iString("GUI_PROPS_limitType_DNAME", prefix),	//displayName - ChFxToolkit.iString(...)
							ChFxToolkit.iString("GUI_PROPS_limitType_DESCR", prefix),	//shortDescription - ChFxToolkit.iString(...)
							LimitTypeEnum.class, //type
							this,	//affectedDad - VMO(NMO)
							null,	//getter
							true, //valueResolution
							false, //writeable
							true,  //readable
							false, //expert
							false, //hidden
							true, //constrained
							null, //editor
							null,	//transformerClass
							"limitType", //getterMN
							"limitType", //setterMN
							null, //getterG
							AbEnum2LimitType.class //constrainingClass
									),
									this)		
			});
			
			  
		} catch (Exception e) {
			// Both descriptors are built inside the array initialiser before addProperties is
			// called, so a failure in either leaves neither property added. The error goes only to
			// debugPrintln, and the node still has its inherited properties.
			ChFxToolkit.debugPrintln("Error initializing props of VET_Thres_ValueAVCS: "+e);
		}
	  }

	  public Icon getIcon() { return icon; }
}
