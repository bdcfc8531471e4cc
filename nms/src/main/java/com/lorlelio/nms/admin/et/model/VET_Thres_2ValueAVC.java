package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.admin.et.enumeration.RangeTypeEnum;
import com.lorlelio.nms.admin.et.util.transformer.AbEnum2RangeType;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMOProperty;

import javax.swing.Icon;

import org.omg.CORBA.Any;

/**
 * Two-limit threshold node. LowLimitValue, HighLimitValue and limitRange are added after the
 * properties of VET_Thres_ValueAVCS.
 */
public class VET_Thres_2ValueAVC extends VET_Thres_ValueAVCS {

  /**
   * This path climbs out with "../admin/images" relative to ChFxToolkit.class, unlike the
   * "gui/images" path of the single-limit nodes. Moving either directory changes which image
   * loads.
   */
  private static Icon icon = ChFxGraphics.makeIcon(
		  ChFxToolkit.class,
		  "../admin/images/tree_icon_threshold.gif");

  /**
   * Both limits are read-only raw Any values, and nothing here relates one to the other.
   * limitRange is typed RangeTypeEnum and constrained by AbEnum2RangeType, yet its accessors are
   * named "limitType", the same name the single-limit node uses for its LimitTypeEnum property.
   */
  public VET_Thres_2ValueAVC(String id,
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
			
			//property:  LowLimitValue
			new VMOProperty(
			  FeatureFactory.createPropertyDescriptor(
				  "LowLimitValue", //name
				  ChFxToolkit.iString("GUI_PROPS_LowLimitValue_DNAME", //displayName - ChFxToolkit.iString(...)
						  			prefix),
				  ChFxToolkit.iString("GUI_PROPS_LowLimitValue_DESCR", //shortDescription - ChFxToolkit.iString(...)
						  			prefix),
				  Any.class, //type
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
				  "getLowLimitValue", //getterMN
				  "setLowLimitValue", //setterMN
				  null, //getterG
				  null //constrainingClass
			  ),
			  this)

			//property:  HighLimitValue
			, new VMOProperty(
					   FeatureFactory.createPropertyDescriptor(
							 "HighLimitValue", //name
							 ChFxToolkit.iString("GUI_PROPS_HighLimitValue_DNAME", //displayName - ChFxToolkit.iString(...)
									 prefix), 
							 ChFxToolkit.iString("GUI_PROPS_HighLimitValue_DESCR", //shortDescription - ChFxToolkit.iString(...)
									 prefix), 
							 Any.class, //type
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
							 "getHighLimitValue", //getterMN
							 "setHighLimitValue", //setterMN
							 null, //getterG
							 null //constrainingClass
					 ),
					 this)
			
			
			
			//property:  limitRange
			 , new VMOProperty(
			 FeatureFactory.createPropertyDescriptor(
					 "limitRange", //name
					 ChFxToolkit.iString("GUI_PROPS_limitRange_DNAME", //displayName - ChFxToolkit.iString(...)
							 				prefix),
					 ChFxToolkit.iString("GUI_PROPS_limitRange_DESCR", //shortDescription - ChFxToolkit.iString(...)
							 				prefix),
					 RangeTypeEnum.class, //type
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
					 "limitType", //getterMN
					 "limitType", //setterMN
					 null, //getterG
					 AbEnum2RangeType.class //constrainingClass
			 ),
			 this)
		});
		
		  
	} catch (Exception e) {
		// Only logged. If any descriptor fails to build, none of the three properties is added.
		ChFxToolkit.debugPrintln("Error initializing props of VET_Thres_ValueAVCS: "+e);
	}
  } // ctor

  public Icon getIcon() { return icon; }

} // class VET_Thres_2ValueAVC
