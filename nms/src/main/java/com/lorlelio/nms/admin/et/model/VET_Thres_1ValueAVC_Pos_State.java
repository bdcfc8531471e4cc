/*
 * Positive-limit threshold node that also exposes operational and usage state. The superclass
 * chain registers LimitValue, limitType and PosLimitValue first. This constructor then appends
 * four read-only properties, each passing ET_Thres_StateChg.class as its final argument. OpState
 * and UsageState are enumerations mapped by OperationalStateTransformer and UsageStateTransformer
 * through get/set method names. sendOpState and sendUsageState are Boolean flags whose getter and
 * setter share one method name. Unlike its sibling threshold nodes, it shows the area tree icon.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.OperationalState;
import com.lorlelio.nms.chfx.enumeration.UsageState;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.chfx.util.transformer.OperationalStateTransformer;
import com.lorlelio.nms.chfx.util.transformer.UsageStateTransformer;
import com.lorlelio.nms.idl.ET_Thres_StateChg;

import javax.swing.Icon;

public class VET_Thres_1ValueAVC_Pos_State
extends VET_Thres_1ValueAVC_Pos {

	/**
	 * This is the area icon, not the threshold icon used by VET_Thres_1ValueAVC_State, so the two
	 * state variants look different in the tree. It is loaded once and shared by every instance.
	 */
	private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class,
			"gui/images/tree_icon_area.gif");

    /**
     * Parameters are passed to the superclass unchanged; final only keeps them from being
     * reassigned here.
     */
    public VET_Thres_1ValueAVC_Pos_State(final String id, final Short labelIndex,
            final String label, final boolean leaf, final Class target,
            final INetworkModel model) {
		// The parent constructors run before any state property is added, so PosLimitValue and the
		// inherited limit properties come first.
		super(id, labelIndex, label, leaf, target, model);

	// Initialize property sets
	try {
		// All four descriptors and their iString lookups are evaluated while the array is built,
		// before addProperties runs. One failing descriptor therefore means none of the state
		// properties is added.
		addProperties(new AbstractVMOProperty[] {
				
				//property:  OpState
				new VMOProperty(
						  FeatureFactory.createPropertyDescriptor(
						  "OpState", //name
						  ChFxToolkit.iString("GUI_PROPS_OpState_DNAME", //displayName - ChFxToolkit.iString(...)
								  prefix),
								  ChFxToolkit.iString("GUI_PROPS_OpState_DESCR", //shortDescription - ChFxToolkit.iString(...)
										  prefix),
										  OperationalState.class, //type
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
										  "getOpState", //getterMN
										  "setOpState", //setterMN
										  null, //getterG
										  OperationalStateTransformer.class, //constrainingClass
										  ET_Thres_StateChg.class
								  ),
								  this)
	
				
				//property:  UsageState
				,new VMOProperty(
										  FeatureFactory.createPropertyDescriptor(
										  "UsageState", //name
										  ChFxToolkit.iString("GUI_PROPS_UsageState_DNAME", //displayName - ChFxToolkit.iString(...)
												  prefix),
												  ChFxToolkit.iString("GUI_PROPS_UsageState_DESCR", //shortDescription - ChFxToolkit.iString(...)
														  prefix),
														  UsageState.class, //type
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
														  "getUsageState", //getterMN
														  "setUsageState", //setterMN
														  null, //getterG
														  UsageStateTransformer.class, //constrainingClass
														  ET_Thres_StateChg.class
												  ),
												  this)
	 //property:  sendUsageState
							    ,new VMOProperty(
								  FeatureFactory.createPropertyDescriptor(
								  "sendUsageState", //name
								  ChFxToolkit.iString("GUI_PROPS_sendUsageState_DNAME", //displayName - ChFxToolkit.iString(...)
										  prefix),
										  ChFxToolkit.iString("GUI_PROPS_sendUsageState_DESCR", //shortDescription - ChFxToolkit.iString(...)
												  prefix),
												  Boolean.class, //type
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
												  "sendUsageState", //getterMN
												  "sendUsageState", //setterMN
												  null, //getterG
												  null, //constrainingClass
												  ET_Thres_StateChg.class
										  ),
										  this)
	 //property:  sendOpState
	,new VMOProperty(
							  FeatureFactory.createPropertyDescriptor(
							  "sendOpState", //name
							  ChFxToolkit.iString("GUI_PROPS_sendOpState_DNAME", //displayName - ChFxToolkit.iString(...)
									  prefix),
									  ChFxToolkit.iString("GUI_PROPS_sendOpState_DESCR", //shortDescription - ChFxToolkit.iString(...)
											  prefix),
											  Boolean.class, //type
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
											  "sendOpState", //getterMN
											  "sendOpState", //setterMN
											  null, //getterG
											  null, //constrainingClass
											  ET_Thres_StateChg.class
									  ),
									  this)
			});

			
	
	} // try    
	catch (Exception e) {
			// This failure goes to standard output through System.out rather than debugPrintln and
			// is otherwise swallowed. Construction still completes, with only the inherited
			// properties.
			System.out.println("Error initializing actions of VET: " + e);
			
    }
	
  
}


	/**
	 * Overrides the inherited icon with this class's area icon.
	 */
	public Icon getIcon() {
		return icon;
	}
	
	
}
