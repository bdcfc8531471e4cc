package com.lorlelio.nms.admin.profile.model;

import com.lorlelio.nms.admin.profile.gui.CreateProfileXecutioner;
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

/**
 * VMO of the profile manager.
 */
public class VMO_ProfileMgr extends VMO  {

	/**
	 * The icon for this kind of VMOs
	 */
	private static Icon icon = ChFxGraphics.makeIcon(null,
			"gui/images/tree_icon_group.gif");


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
	public VMO_ProfileMgr(final String id, final Short type,
			final String caption, final boolean hasChildren, final Class remoteTargetClass,
			final INetworkModel networkModel) {
		super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

		// add the actions of this object to the corresponding list of actions
		try {
            // The only action: add_user_profile takes one String and returns an MObject, run
            // through CreateProfileXecutioner.
            addActions(
            new AbstractVMOAction[] {
                 new VMOAction(
                    FeatureFactory.createActionDescriptor(
                            "add_user_profile", ChFxToolkit
                                            .iString("GUI_ACTIONS_PROFILE_create_DNAME"),
                            ChFxToolkit
                                            .iString("GUI_ACTIONS_PROFILE_create_DESCR"),
                            0, // prescribed action priority
                            1, // flag
                            "add_user_profile", // method name
                            this, // VMO representing the managed object
                            VMO_ProfileMgr.class, // an 'interface' class
                            // that must be implemented
                            // by the managed object
                            // an array with the types of the parameters of the
                            // method invocation
                            new ParameterDescriptor[] {
                                FeatureFactory.createParameterDescriptor(
                                    "param3",
                                    "param3",
                                    "param3",
                                    String.class,
                                    this, null, null),
                              }, 
                            // the return type of the method invocation
                            FeatureFactory.createParameterDescriptor(
                                "",
                                "",
                                "",
                                MObject.class,
                                this, null, null),
                            new String[] { }, // an array with the parameter names
                            null, // an array with the parameter values to be
                            // used by an invocation of the method
                            // (calculated during the invocation)
                            CreateProfileXecutioner.class),this)
                        }
            );
		} catch (Exception ex) {
			// A failure is only printed; the manager VMO still exists, without this action.
			ChFxToolkit
					.debugPrintln("debug VET: Cannot create Action" + ex.toString());
		}
	}

	/**
	 * Returns the icon for this kind of VMOs
	 * 
	 * @return this VMO icon
	 */
	@Override
	public Icon getIcon() {
		// The shared icon is made with a null class, unlike the other VMOs that pass
		// ChFxToolkit.class, so makeIcon decides how this path is resolved.
		return icon;
	}
}
