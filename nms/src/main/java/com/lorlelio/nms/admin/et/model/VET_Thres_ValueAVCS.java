/*
 * Extends V_Transtor with a String variableName property and a Boolean sendEventCessation flag,
 * each using its own name as both getter and setter accessor name. It is the superclass of
 * VET_Thres_Escalate, and all instances share one tree icon.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMOProperty;

import javax.swing.Icon;

public class VET_Thres_ValueAVCS extends V_Transtor {
    private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_threshold.gif");

    public VET_Thres_ValueAVCS(final String id, final Short type, final String caption, final boolean hasChildren,
            final Class remoteTargetClass, final INetworkModel networkModel) {
        // V_Transtor assigns prefix during this call, and its Status property and actions are
        // registered before the two descriptors below.
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

        try {
            // The two descriptors differ only in their labels, type, accessor names and the second
            // boolean argument, which is true for variableName and false for sendEventCessation.
            addProperties(new AbstractVMOProperty[] {

                    new VMOProperty(FeatureFactory.createPropertyDescriptor("variableName",
                            ChFxToolkit.iString("GUI_PROPS_variableName_DNAME", prefix),
                            ChFxToolkit.iString("GUI_PROPS_variableName_DESCR", prefix), String.class, this, null, true,
                            true, true, false, false, true, null, null, "variableName", // getter
                            "variableName", // setter
                            null, null), this),

                    new VMOProperty(FeatureFactory.createPropertyDescriptor("sendEventCessation",
                            ChFxToolkit.iString("GUI_PROPS_sendEventCessation_DNAME", prefix),
                            ChFxToolkit.iString("GUI_PROPS_sendEventCessation_DESCR", prefix), Boolean.class, this,
                            null, true, false, true, false, false, true, null, null, "sendEventCessation", // getter
                            "sendEventCessation", // setter
                            null, null), this), });

        } catch (Exception e) {
            // If either descriptor fails to build, neither is added, and the failure is only
            // logged through debugPrintln.
            ChFxToolkit.debugPrintln("Error initializing props of VET_Thres_ValueAVCS: " + e);
        }

    }

    /**
     * Return the icon image for this class of VMObject
     */
    @Override
    public Icon getIcon() {
        // Returns the shared static icon, identical for every instance.
        return icon;
    }

}
