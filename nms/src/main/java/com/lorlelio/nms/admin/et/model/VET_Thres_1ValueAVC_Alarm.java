/*
 * Single-limit threshold node extended with alarm details. After VET_Thres_1ValueAVC has added
 * LimitValue and limitType, this constructor appends two properties. AlarmID is an Integer reached
 * through the "AlarmIdentity" method name and is the only one of the two flagged writeable.
 * Severity is a read-only SeverityEnum mapped by SeverityEnumTransformer. Both descriptors pass an
 * extra IDL class as their last argument: ET_Thres_AlarmFields for AlarmID and ET_sevMap for
 * Severity. getIcon returns the shared threshold icon.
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

public class VET_Thres_1ValueAVC_Alarm
extends VET_Thres_1ValueAVC {

/**
 * Built once per class and shared by every instance.
 */
private static Icon icon = ChFxGraphics.makeIcon(
	ChFxToolkit.class,
  "gui/images/tree_icon_threshold.gif");

public VET_Thres_1ValueAVC_Alarm(String id,
         Short labelIndex,
         String label,
         boolean leaf,
         Class target,
         INetworkModel _model) {
	// Runs the whole superclass chain first, so the limit properties are registered before the
	// alarm ones.
	super(id, labelIndex, label, leaf, target, _model);

	// Initialize property sets
	try
	  {

	  /**
	   * Properties
	   */
	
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
		// Both descriptors are built before addProperties runs, so an exception here means neither
		// alarm property is added. The node keeps the inherited limit properties, and only a debug
		// line records the error.
		ChFxToolkit.debugPrintln("Error initializing props of VET_Thres_1ValueAVC_Alarm: "+ex);

	}


} //ctor


  public Icon getIcon() { return icon; }
} //class
