package com.lorlelio.nms.admin.profile.model;

import com.lorlelio.nms.admin.profile.gui.CreateCopyProfileXecutioner;
import com.lorlelio.nms.admin.profile.gui.CreateServiceGroupXecutioner;
import com.lorlelio.nms.admin.profile.gui.RemoveProfileXecutioner;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.editor.TimeResEditor;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.ParameterDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.timeStruct;

import javax.swing.Icon;

/**
 * VMO of a user profile.
 */
public class VMO_Profile extends VMO {

	/**
	 * The icon for this kind of VMOs
	 */
	private static Icon icon = ChFxGraphics
			.makeIcon(ChFxToolkit.class,
					"gui/images/tree_icon_profile.gif");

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
	public VMO_Profile(final String id, final Short type,
			final String caption, final boolean hasChildren,
			final Class remoteTargetClass, 
	        final INetworkModel networkModel) {
		super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
		// Captured from inside the array so their helper class can be set after addProperties.
		// Both stay null if building the array throws, and the lines that use them are then
		// skipped.
		AbstractVMOProperty start_time=null,end_time=null;
		// add the properties of this object to the corresponding list
		// of properties
		try {
			// Each descriptor gives the key, the display name and description from
			// ChFxToolkit.iString, the value type, this VMO, an editor class and the flags. userid
			// differs from the string properties only in the second flag; the two time properties
			// use timeStruct with TimeResEditor and pass one extra trailing true.
			addProperties(
            new AbstractVMOProperty[] {
                 new VMOProperty(
                    FeatureFactory.createPropertyDescriptor(
                            "userid", ChFxToolkit
                                            .iString("GUI_PROPS_userid_DNAME"),
                            ChFxToolkit.iString("GUI_PROPS_userid_DESCR"),
                            String.class, this, null, true, true, true, false,
                            false, true, null, null, "userid", "userid", null,
                            null), this),
				new VMOProperty(
                    FeatureFactory.createPropertyDescriptor(
                            "prof_username", ChFxToolkit
                                            .iString("GUI_PROPS_prof_username_DNAME"),
                            ChFxToolkit
                                            .iString("GUI_PROPS_prof_username_DESCR"),
                            String.class, this, null, true, false, true, false,
                            false, true, null, null, "prof_username",
                            "prof_username", null, null), this),
				new VMOProperty(
                    FeatureFactory.createPropertyDescriptor(
                            "prof_usersurname", ChFxToolkit
                                            .iString("GUI_PROPS_prof_usersurname_DNAME"),
                            ChFxToolkit
                                            .iString("GUI_PROPS_prof_usersurname_DESCR"),
                            String.class, this, null, true, false, true, false,
                            false, true, null, null, "prof_usersurname",
                            "prof_usersurname", null, null), this),
				new VMOProperty(FeatureFactory.createPropertyDescriptor(
                                    "prof_userworkplace", ChFxToolkit
                                                    .iString("GUI_PROPS_prof_userworkplace_DNAME"),
                                    ChFxToolkit
                                                    .iString("GUI_PROPS_prof_userworkplace_DESCR"),
                                    String.class, this, null, true, false, true,
                                    false, false, true, null, null,
                                    "prof_userworkplace", "prof_userworkplace",
                                    null, null), this),
				new VMOProperty(
                    FeatureFactory.createPropertyDescriptor(
                            "prof_usertelephone", ChFxToolkit
                                            .iString("GUI_PROPS_prof_usertelephone_DNAME"),
                            ChFxToolkit
                                            .iString("GUI_PROPS_usertelephone_DESCR"),
                            String.class, this, null, true, false, true, false,
                            false, true, null, null, "prof_usertelephone",
                            "prof_usertelephone", null, null), this),
				new VMOProperty(
                    FeatureFactory.createPropertyDescriptor(
                            "prof_usergroup", ChFxToolkit
                                            .iString("GUI_PROPS_prof_usergroup_DNAME"),
                            ChFxToolkit
                                            .iString("GUI_PROPS_prof_usergroup_DESCR"),
                            String.class, this, null, true, false, true, false,
                            false, true, null, null, "prof_usergroup",
                            "prof_usergroup", null, null), this),
				start_time=new VMOProperty(
                    FeatureFactory.createPropertyDescriptor(
                            "startTime", ChFxToolkit
                                            .iString("GUI_PROPS_startTime_DNAME"),
                            ChFxToolkit
                                            .iString("GUI_PROPS_startTime_DESCR"),
                            timeStruct.class, this,
                            TimeResEditor.class, true, false, true, false,
                            false, true, null, null, "startTime", "startTime",
                            null, null, true), this),
				end_time=new VMOProperty(
                    FeatureFactory.createPropertyDescriptor(
                            "endTime", ChFxToolkit
                                            .iString("GUI_PROPS_endTime_DNAME"),
                            ChFxToolkit
                                            .iString("GUI_PROPS_endTime_DESCR"),
                            timeStruct.class, this,
                            TimeResEditor.class, true, false, true, false,
                            false, true, null, null, "endTime", "endTime",
                            null, null, true), this), });
			// The helper class is named by string, so renaming timeStructHelper is not caught at
			// compile time.
			start_time.setHelperClassName("com.lorlelio.nms.idl.timeStructHelper");
			end_time.setHelperClassName("com.lorlelio.nms.idl.timeStructHelper");
		} catch (Exception e) {
			// A failure is only printed; the constructor still completes, and the actions below
			// are tried in their own block.
			ChFxToolkit
					.debugPrintln("Error initializing props of VMO_Profile: "
							+ e);
		}

		// add the actions of this object to the corresponding list of actions
		try {
			// removeTree takes no parameters and returns Void through RemoveProfileXecutioner.
			// create takes two shorts and a String and returns an MObject through
			// CreateServiceGroupXecutioner. copy also names the method "create", but passes no
			// parameter, return or name descriptors, runs CreateCopyProfileXecutioner, and uses
			// literal text instead of iString keys.
			addActions(new AbstractVMOAction[] {
					new VMOAction(
                        FeatureFactory.createActionDescriptor(
                                "removeTree", ChFxToolkit
                                                .iString("GUI_ACTIONS_PROFILE_remove_DNAME"),
                                ChFxToolkit
                                                .iString("GUI_ACTIONS_PROFILE_remove_DESCR"),
                                0, // prescribed action
                                // priority
                                1, // flag
                                "removeTree", // method name
                                this, // VMO representing the
                                // managed object
                                VMO_Profile.class, // an 'interface' class
                                // that must be implemented
                                // by the managed object
                                null, // an array with the types of the
                                // parameters of the method invocation

                                FeatureFactory
                                        .createParameterDescriptor(Void.class), new String[] {}, null, RemoveProfileXecutioner.class), this),

					new VMOAction(
                        FeatureFactory.createActionDescriptor(
                                "create", ChFxToolkit
                                                .iString("GUI_ACTIONS_PROFILE_createServiceGroups_DNAME"),
                                ChFxToolkit
                                                .iString("GUI_ACTIONS_PROFILE_createServiceGroups_DESCR"),
                                0, // prescribed action
                                // priority
                                1, // flag
                                "create", // method name
                                this, // VMO representing the
                                // managed object
                                VMO_Profile.class, // an 'interface' class
                                // that must be implemented
                                // by the managed object
                                new ParameterDescriptor[] {
										FeatureFactory
												.createParameterDescriptor(
														"param1", "param1",
														"param1", short.class,
														this, null, null),
										FeatureFactory
												.createParameterDescriptor(
														"param2", "param2",
														"param2", short.class,
														this, null, null),
										FeatureFactory
												.createParameterDescriptor(
														"param3", "param3",
														"param3", String.class,
														this, null, null), }, // an
                                // array with the types of the parameters of the method invocation

                                FeatureFactory.createParameterDescriptor("", "",
                                        "", MObject.class, this, null, null),
                                new String[] {}, // an array with the parameter
                                // names
                                null, // an array with the parameter values to be
                                // used by an invocation of the method
                                // (calculated during the invocation)
                                CreateServiceGroupXecutioner.class), this),
				new VMOAction(
                        FeatureFactory.createActionDescriptor(
                                "copy", "Copy Profile",
                                "Copy Profile", 0, // prescribed action
                                // priority
                                1, // flag
                                "create", // method name
                                this, // VMO representing the
                                // managed object
                                VMO_Profile.class, // an 'interface' class
                                // that must be implemented
                                // by the managed object
                                null, // an array with the types of the
                                // parameters of the method invocation
                                null, // the return type of the method
                                // invocation
                                null, // an array with the parameter
                                // names
                                null, // an array with the parameter
                                // values to be
                                // used by an invocation of the method
                                // (calculated during the invocation)
                                CreateCopyProfileXecutioner.class), this) });
		} catch (Exception e) {
			// A failure is only printed, and the VMO keeps whatever properties were added above.
			ChFxToolkit
					.debugPrintln("Error initializing props of VMO_Profile: "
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
