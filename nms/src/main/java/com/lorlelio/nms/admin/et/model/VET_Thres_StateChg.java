/*
 * Directly extends V_Transtor with four properties describing a state change: OpState as an
 * OperationalState and UsageState as a UsageState, each converted through its own transformer
 * class, plus Boolean sendOpState and sendUsageState flags. Together with the inherited Status
 * property and the start, stop and remove actions, these make up what the property framework holds
 * for this object. All instances share one tree icon.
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

import javax.swing.Icon;

public class VET_Thres_StateChg extends V_Transtor {
    /**
     * Static, so loaded once per class and shared by every instance.
     */
    private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_threshold.gif");

    public VET_Thres_StateChg(final String id, final Short type, final String caption, final boolean hasChildren,
            final Class remoteTargetClass, final INetworkModel networkModel) {
        // V_Transtor's constructor resolves prefix from the root object's threshold administration
        // service before this body runs; if that lookup throws, this constructor never gets this
        // far.
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

        try {

            // The enum-typed properties use get/set accessor names, while the two Boolean flags
            // use their own property name for both getter and setter. None of these descriptors
            // passes the trailing ET_Thres_StateChg class that VET_Thres_2ValueAVC_State adds.
            addProperties(new AbstractVMOProperty[] {

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("OpState",
                                    ChFxToolkit.iString("GUI_PROPS_OpState_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_OpState_DESCR", prefix),
                                    OperationalState.class, this, null, true, false, true, false, false, true, null,
                                    null, "getOpState", // getter
                                    "setOpState", // setter
                                    null, OperationalStateTransformer.class), this),

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("UsageState",
                                    ChFxToolkit.iString("GUI_PROPS_UsageState_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_UsageState_DESCR", prefix),
                                    UsageState.class, this, null, true, false, true, false, false, true, null, null,
                                    "getUsageState", // getter
                                    "setUsageState", // setter
                                    null, UsageStateTransformer.class), this),

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("sendUsageState",
                                    ChFxToolkit.iString("GUI_PROPS_sendUsageState_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_sendUsageState_DESCR", prefix), Boolean.class, this,
                                    null, true, false, true, false, false, true, null, null, "sendUsageState", // getter
                                    "sendUsageState", // setter
                                    null, null), this),

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("sendOpState",
                                    ChFxToolkit.iString("GUI_PROPS_sendOpState_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_sendOpState_DESCR", prefix), Boolean.class, this,
                                    null, true, false, true, false, false, true, null, null, "sendOpState", // getter
                                    "sendOpState", // setter
                                    null, null), this), });

        } catch (Exception e) {
            // Any failure while building the four descriptors means none are added; the message
            // goes to standard output and the constructor returns normally.
            System.out.println("Error initializing actions of VET: " + e);
        }

    }

    /**
     * Return the icon image for this class of VMObject
     */
    @Override
    public Icon getIcon() {
        // Returns the shared static icon, independent of this instance.
        return icon;
    }

}
