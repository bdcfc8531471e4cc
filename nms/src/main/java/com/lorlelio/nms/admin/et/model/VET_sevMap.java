/*
 * Extends V_Transtor with a single Severity property of type SeverityEnum, read and written
 * through getSeverity and setSeverity and converted by SeverityEnumTransformer. It is the
 * superclass of VET_Thres_AlarmFields, and all instances share one tree icon.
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

import javax.swing.Icon;

public class VET_sevMap extends V_Transtor {
    private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_threshold.gif");

    public VET_sevMap(final String id, final Short type, final String caption, final boolean hasChildren,
            final Class remoteTargetClass, final INetworkModel networkModel) {
        // V_Transtor assigns prefix during this call, so the iString lookups below resolve against
        // it.
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

        try {
            addProperties(new AbstractVMOProperty[] {

            new VMOProperty(
                    FeatureFactory.createPropertyDescriptor("Severity",
                            ChFxToolkit.iString("GUI_PROPS_Severity_DNAME", prefix),
                            ChFxToolkit.iString("GUI_PROPS_Severity_DESCR", prefix), SeverityEnum.class, this, null,
                            true, false, true, false, false, true, null, null, "getSeverity", // getter
                            "setSeverity", // setter
                            null, SeverityEnumTransformer.class), this),

            });
        } catch (Exception e) {
            // A failure here leaves the object without Severity; it is logged and not rethrown, so
            // subclasses still run their own property setup.
            ChFxToolkit.debugPrintln("Error initializing props of VET_Thres_ValueAVCS: " + e);
        }

    }

    /**
     * Return the icon image for this class of VMObject
     */
    @Override
    public Icon getIcon() {
        // Returns the one static icon for every instance.
        return icon;
    }

}
