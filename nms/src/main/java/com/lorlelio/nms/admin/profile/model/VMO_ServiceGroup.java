package com.lorlelio.nms.admin.profile.model;

import com.lorlelio.nms.admin.profile.gui.ModifyServiceGroupXecutioner;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.RemoveXecutioner;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.ParameterDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.idl.AlarmOperation;

import javax.swing.Icon;

/**
 * VMO of a service group.
 */
public class VMO_ServiceGroup extends VMO  {

	/**
	 * The icon for this kind of VMOs
	 */
	private static Icon icon = ChFxGraphics
			.makeIcon(ChFxToolkit.class,
					"gui/images/tree_icon_service_group.gif");

	/**
	 * Constructor
	 * 
	 * @param id
	 * @param type
	 * @param caption
	 * @param hasChildren
	 * @param remoteTargetClass
	 * @param networkModel
	 */
	public VMO_ServiceGroup(final String id, final Short type,
			final String caption, final boolean hasChildren, final Class remoteTargetClass,
			final INetworkModel networkModel) {
		super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

		// add the properties of this object to the corresponding list of
		// properties
		try {
			// The only property is servicegroupname. Unlike the profile properties, it passes the
			// key once and null in the following position.
			addProperties(new AbstractVMOProperty[] {
					new VMOProperty(
                        FeatureFactory.createPropertyDescriptor(
                                "servicegroupname", ChFxToolkit
                                                .iString("GUI_PROPS_servicegroupname_DNAME"),
                                ChFxToolkit
                                                .iString("GUI_PROPS_servicegroupname_DESCR"),
                                String.class, this, null, true, true, true,
                                false, false, true, null, null,
                                "servicegroupname", null, null, null), this), });
		} catch (Exception e) {
			ChFxToolkit
					.debugPrintln("Error initializing props of VMO_ServiceGroup: "
							+ e);
		}

		// add the actions of this object to the corresponding list of actions
		try {
			// initServiceGroup lists ten parameter descriptors in the order id, aluo, alus,
			// alarmO, alarmS, logO, logS, logH, roid as short[] and roid as AlarmOperation[]. The
			// array gives the parameter types of the invocation, so reordering it changes which
			// value each position expects. The first argument repeats across entries; only the
			// second tells them apart, and the last two share "roid" and differ only in type.
			// remove takes no parameters, returns Void and runs through RemoveXecutioner from the
			// chfx gui package.
			addActions(new AbstractVMOAction[] {
					new VMOAction(
							FeatureFactory
									.createActionDescriptor(
											"initServiceGroup",
											ChFxToolkit
													.iString("GUI_ACTIONS_SERVICEGROUP_Modify_DNAME"),
											ChFxToolkit
													.iString("GUI_ACTIONS_SERVICEGROUP_Modify_DESCR"),
											0, // prescribed action priority
											1, // flag
											"initServiceGroup", // method name
											this, // VMO representing the
													// managed object
											VMO_ServiceGroup.class, // an
												// 'interface' class that must be
												// implemented by the managed
												// object
											new ParameterDescriptor[] {
													FeatureFactory
													.createParameterDescriptor(
															"param2",
															"id",
															"param2",
															String.class,
															this, null, null),
													
													FeatureFactory
													.createParameterDescriptor(
															"param3",
															"aluo",
															"param3",
															String.class,
															this, null, null),
													
													FeatureFactory
													.createParameterDescriptor(
															"param1",
															"alus",
															"param1",
															String.class,
															this, null, null),
													
													FeatureFactory
													.createParameterDescriptor(
															"param3",
															"alarmO",
															"param3",
															String.class,
															this, null, null),
													FeatureFactory
													.createParameterDescriptor(
															"param1",
															"alarmS",
															"param1",
															String.class,
															this, null, null),
													FeatureFactory
													.createParameterDescriptor(
															"param3",
															"logO",
															"param3",
															String.class,
															this, null, null),
													FeatureFactory
													.createParameterDescriptor(
															"param1",
															"logS",
															"param1",
															String.class,
															this, null, null),
													FeatureFactory
													.createParameterDescriptor(
															"param2",
															"logH",
															"param2",
															String.class,
															this, null, null),
													FeatureFactory
													.createParameterDescriptor(
															"param3",
															"roid",
															"param3",
															short[].class,
															this, null, null),
													FeatureFactory
													.createParameterDescriptor(
															"param3",
															"roid",
															"param3",
															AlarmOperation[].class,
															this, null, null),
											}, // an array with the types of
												// the parameters of the method
												// invocation
											FeatureFactory
													.createParameterDescriptor(Void.class),
											new String[] {}, // an array with
																// the
																// parameter
																// names
											null, // an array with the
													// parameter values to be
													// used by an invocation of
													// the method (calculated
													// during the invocation)
											ModifyServiceGroupXecutioner.class), this),

					new VMOAction(
							FeatureFactory
									.createActionDescriptor(
											"remove",
											ChFxToolkit
													.iString("GUI_ACTIONS_SERVICEGROUP_remove_DNAME"),
											ChFxToolkit
													.iString("GUI_ACTIONS_SERVICEGROUP_remove_DESCR"),
											0, // prescribed action priority
											1, // flag
											"remove", // method name
											this, // VMO representing the
													// managed object
											VMO_ServiceGroup.class, // an
																	// 'interface'
																	// class
							       // that must be implemented
							       // by the managed object
							       null, // an array with the types of the
                                       // parameters of the method invocation
							       FeatureFactory
							               .createParameterDescriptor(Void.class),
							       new String[] {}, // an array with the parameter
							       // names
							       null, // an array with the parameter values to be
								   // used by an invocation of the method
								   // (calculated during the invocation)

								   RemoveXecutioner.class), this) });

		} catch (Exception e) {
			// A failure is only printed; the VMO keeps its property, without the actions.
			ChFxToolkit
					.debugPrintln("Error initializing actions of VMO_ServiceGroup: "
							+ e);
		}
	}

	/**
	 * Returns the icon for this kind of VMOs
	 * 
	 * @return this VMO icon
	 */
	@Override
	public Icon getIcon() {
		// One icon per class, loaded once when the class initializes and resolved against
		// ChFxToolkit.class.
		return icon;
	}
}
