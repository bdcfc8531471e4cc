/*
 * Adds an Integer AlarmID property, read and written through accessors both named AlarmIdentity,
 * to the Severity property and the Status property it inherits through VET_sevMap and V_Transtor.
 * All instances share one tree icon.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMOProperty;

import javax.swing.Icon;

public class VET_Thres_AlarmFields extends VET_sevMap {
    private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_threshold.gif");

    public VET_Thres_AlarmFields(final String id, final Short type, final String caption, final boolean hasChildren,
            final Class remoteTargetClass, final INetworkModel networkModel) {
        // VET_sevMap's constructor runs first, so prefix has already been set by V_Transtor and
        // Severity is already registered before AlarmID is added.
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

        try {

            addProperties(new AbstractVMOProperty[] {
                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("AlarmID",
                                    ChFxToolkit.iString("GUI_PROPS_AlarmID_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_AlarmID_DESCR", prefix), Integer.class, this, null,
                                    true, true, true, false, false, true, null, null, "AlarmIdentity", // getter
                                    "AlarmIdentity", // setter
                                    null, null), this)
            });
        } catch (Exception e) {
            // A failure is printed and swallowed; the object still exists, but without AlarmID.
            System.out.println("Error initializing props of VET_Thres_AlarmFields: " + e);
        }

    }

    /**
     * Return the icon image for this class of VMObject
     */
    @Override
    public Icon getIcon() {
        // Returns the same static icon for every instance.
        return icon;
    }

}
