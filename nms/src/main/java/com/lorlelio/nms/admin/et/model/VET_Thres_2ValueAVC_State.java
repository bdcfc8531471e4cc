/*
 * Extends the VET_Thres_2ValueAVC model object with four state-change properties: an
 * OperationalState and a UsageState, each with its own transformer class, plus two Boolean flags
 * named sendUsageState and sendOpState. It declares the same four properties as
 * VET_Thres_StateChg, except that every descriptor here also passes ET_Thres_StateChg.class as a
 * trailing argument. All instances share one tree icon.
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

public class VET_Thres_2ValueAVC_State extends VET_Thres_2ValueAVC {
    /**
     * Created once at class initialization and returned unchanged by getIcon for every instance.
     */
    private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_threshold.gif");

    public VET_Thres_2ValueAVC_State(final String id, final Short type, final String caption,
            final boolean hasChildren, final Class remoteTargetClass, final INetworkModel networkModel) {
        // The superclass constructor completes before this body, so whatever the superclass chain
        // puts in prefix is already there when the lookups below read it.
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

        try {

            // All four descriptors are built into one array and added in a single call, so a
            // failure while creating any one of them leaves none added. OpState and UsageState use
            // get/set accessor names, while the two Boolean flags use their own property name as
            // both getter and setter name.
            addProperties(new AbstractVMOProperty[] {

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("OpState",
                                    ChFxToolkit.iString("GUI_PROPS_OpState_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_OpState_DESCR", prefix),
                                    OperationalState.class, this, null, true, false, true, false, false, true, null,
                                    null, "getOpState", // getter
                                    "setOpState", // setter
                                    null, OperationalStateTransformer.class, ET_Thres_StateChg.class), this),

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("UsageState",
                                    ChFxToolkit.iString("GUI_PROPS_UsageState_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_UsageState_DESCR", prefix),
                                    UsageState.class, this, null, true, false, true, false, false, true, null, null,
                                    "getUsageState", // getter
                                    "setUsageState", // setter
                                    null, UsageStateTransformer.class, ET_Thres_StateChg.class), this),

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("sendUsageState",
                                    ChFxToolkit.iString("GUI_PROPS_sendUsageState_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_sendUsageState_DESCR", prefix), Boolean.class, this,
                                    null, true, false, true, false, false, true, null, null, "sendUsageState", // getter
                                    "sendUsageState", // setter
                                    null, null, ET_Thres_StateChg.class), this),

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("sendOpState",
                                    ChFxToolkit.iString("GUI_PROPS_sendOpState_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_sendOpState_DESCR", prefix), Boolean.class, this,
                                    null, true, false, true, false, false, true, null, null, "sendOpState", // getter
                                    "sendOpState", // setter
                                    null, null, ET_Thres_StateChg.class), this), });

        } catch (Exception e) {
            // The exception is printed to standard output and swallowed, so construction finishes
            // without these properties and the caller gets no sign of the failure.
            System.out.println(" dddddddd Error initializing actions of VET: " + e);
        }

    }

    /**
     * Return the icon image for this class of VMObject
     */
    @Override
    public Icon getIcon() {
        // Returns the shared static icon, so the result does not depend on this instance.
        return icon;
    }

}
