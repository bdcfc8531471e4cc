/*
 * Extends the VET_Thres_2ValueAVC model object with two more properties: an Integer alarm identity
 * and a SeverityEnum severity. They are added after the superclass constructor has run, and all
 * instances share one tree icon. Both descriptors name their accessors by string and localize
 * their display name and description through the inherited prefix field.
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
import com.lorlelio.nms.idl.ET_Thres_AlarmFields;
import com.lorlelio.nms.idl.ET_sevMap;

import javax.swing.Icon;

public class VET_Thres_2ValueAVC_Alarm extends VET_Thres_2ValueAVC {
    /**
     * Loaded once when the class initializes and shared by every instance; getIcon hands back this
     * same reference.
     */
    private static Icon icon = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_threshold.gif");

    public VET_Thres_2ValueAVC_Alarm(final String id, final Short type, final String caption,
            final boolean hasChildren, final Class remoteTargetClass, final INetworkModel networkModel) {
        // Must complete before the lookups below, since they read the prefix field inherited from
        // the superclass chain.
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);
        try {

            // AlarmID passes ET_Thres_AlarmFields.class as a trailing argument and Severity passes
            // ET_sevMap.class; the same-named descriptors in VET_Thres_AlarmFields and VET_sevMap
            // leave these out. Severity also names SeverityEnumTransformer as its transformer
            // class.
            addProperties(new AbstractVMOProperty[] {

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("AlarmID",
                                    ChFxToolkit.iString("GUI_PROPS_AlarmID_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_AlarmID_DESCR", prefix), Integer.class, this, null,
                                    true, true, true, false, false, true, null, null, "AlarmIdentity", // getter
                                    "AlarmIdentity", // setter
                                    null, null, ET_Thres_AlarmFields.class), this),

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("Severity",
                                    ChFxToolkit.iString("GUI_PROPS_Severity_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_Severity_DESCR", prefix), SeverityEnum.class, this,
                                    null, true, false, true, false, false, true, null, null, "getSeverity", // getter
                                    "setSeverity", // setter
                                    null, SeverityEnumTransformer.class, ET_sevMap.class), this),

            });
        } catch (Exception e) {
            // If building either descriptor throws, addProperties is never reached, so neither
            // property is added; the error is only logged and the object is still constructed.
            ChFxToolkit.debugPrintln("Error initializing props of VET_Thres_1ValueAVC_Alarm: " + e);
        }
    }

    /**
     * Return the icon image for this class of VMObject
     */
    @Override
    public Icon getIcon() {
        return icon;
    }

}
