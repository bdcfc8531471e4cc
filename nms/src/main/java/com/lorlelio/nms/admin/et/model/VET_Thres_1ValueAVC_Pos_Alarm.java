/*
 * Positive-limit threshold node carrying alarm details. Construction runs through
 * VET_Thres_1ValueAVC and VET_Thres_1ValueAVC_Pos first, which contribute LimitValue, limitType
 * and PosLimitValue. The constructor then appends the writeable Integer AlarmID (method name
 * "AlarmIdentity", extra ET_Thres_AlarmFields argument). It also appends the read-only
 * SeverityEnum Severity (SeverityEnumTransformer, extra ET_sevMap argument). These alarm
 * descriptors duplicate those of VET_Thres_1ValueAVC_Alarm, so the two sets have to be kept alike
 * by hand.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.admin.et.enumeration.SeverityEnum;
import com.lorlelio.nms.admin.et.util.transformer.SeverityEnumTransformer;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.idl.ET_Thres_AlarmFields;
import com.lorlelio.nms.idl.ET_sevMap;

import javax.swing.Icon;

public class VET_Thres_1ValueAVC_Pos_Alarm
extends VET_Thres_1ValueAVC_Pos {

private static Icon icon = ChFxGraphics.makeIcon(
  ChFxToolkit.class,
"gui/images/tree_icon_threshold.gif");


public VET_Thres_1ValueAVC_Pos_Alarm(String id,
       Short labelIndex,
       String label,
       boolean leaf,
       Class target,
       INetworkModel _model) {
// The superclass chain must finish first, since it registers the limit properties this alarm node
// adds to.
super(id, labelIndex, label, leaf, target, _model);

//   Initialize property sets
try
{
	  // Both entries are evaluated into the array before the call, so addProperties receives them
	  // together or not at all.
	  addProperties(new AbstractVMOProperty[] {
			  
	  
 //property:  AlarmID
new VMOProperty(
		  FeatureFactory.createPropertyDescriptor(
				  "AlarmID", //name
				  ChFxToolkit.iString("GUI_PROPS_AlarmID_DNAME", // displayName - ChFxToolkit.iString(...)
						  prefix), 
		  ChFxToolkit.iString(
					  "GUI_PROPS_AlarmID_DESCR", //shortDescription - ChFxToolkit.iString(...)
					  prefix),
					  Integer.class, //type
					  this, //affectedDad - VMO(NMO)
					  null, //getter
					  true, //valueResolution
					  true, //writeable
					  true, //readable
					  false, //expert
					  false, //hidden
					  true, //constrained
					  null, //editor
					  null, //transformerClass
					  "AlarmIdentity", //getterMN
					  "AlarmIdentity", //setterMN
					  null, //getterG
					  null, //constrainingClass
					  ET_Thres_AlarmFields.class
				  ),
				  this)

 ,		//property:  Severity
 		 new VMOProperty(
				  FeatureFactory.createPropertyDescriptor(
				  "Severity", //name
				  ChFxToolkit.iString("GUI_PROPS_Severity_DNAME", //displayName - ChFxToolkit.iString(...)
						  prefix),
						  ChFxToolkit.iString("GUI_PROPS_Severity_DESCR", //shortDescription - ChFxToolkit.iString(...)
								  prefix),
								  SeverityEnum.class, //type
								  this, //affectedDad - VMO(NMO)
								  null, //getter
								  true, //valueResolution
								  false, //writeable
								  true, //readable
								  false, //expert
								  false, //hidden
								  true, //constrained
								  null, //editor
								  null, //transformerClass
								  "getSeverity", //getterMN
								  "setSeverity", //setterMN
								  null, //getterG
								  SeverityEnumTransformer.class, //constrainingClass
								  ET_sevMap.class
						  ),
						  this)
	});

} //try
catch (Exception ex) {
// On failure the node keeps only its inherited properties, and the message goes to debugPrintln.
ChFxToolkit.debugPrintln("Error initializing props of VET_Thres_1ValueAVC_Alarm: "+ex);

}


} //ctor


public Icon getIcon() { return icon; }
} //class
