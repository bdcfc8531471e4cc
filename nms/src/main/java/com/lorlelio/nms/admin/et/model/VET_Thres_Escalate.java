/*
 * Builds on the VET_Thres_ValueAVCS model object, which already carries the inherited
 * variableName, sendEventCessation and Status properties and the start, stop and remove actions.
 * On top of these it registers a crossing direction, one threshold value per level (Warning,
 * Minor, Major, Critical), an alarm identity and a severity. The four level values are typed as
 * CORBA Any, so their descriptors fix no concrete Java type. The class uses its own icon rather
 * than the threshold icon its siblings share.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.admin.et.enumeration.CrossDirectionEnum;
import com.lorlelio.nms.admin.et.enumeration.SeverityEnum;
import com.lorlelio.nms.admin.et.util.transformer.AbEnum2CrossDirection;
import com.lorlelio.nms.admin.et.util.transformer.SeverityEnumTransformer;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.idl.ET_Thres_AlarmFields;
import com.lorlelio.nms.idl.ET_sevMap;

import javax.swing.Icon;

import org.omg.CORBA.Any;

public class VET_Thres_Escalate extends VET_Thres_ValueAVCS {
    /**
     * Unlike the sibling model classes, this icon is loaded relative to VMO.class from a different
     * image path; it is still created once and shared by all instances.
     */
    private static Icon icon = ChFxGraphics.makeIcon(VMO.class, "images/tree_icon_area.gif");

    public VET_Thres_Escalate(final String id, final Short type, final String caption, final boolean hasChildren,
            final Class remoteTargetClass, final INetworkModel networkModel) {
        // The constructor chain through VET_Thres_ValueAVCS to V_Transtor completes first. So
        // prefix is already derived from the root object's service when the iString lookups below
        // read it, and the inherited properties and actions are registered ahead of these.
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

        try {

            // Of the seven descriptors, only direction and Severity name a transformer class:
            // AbEnum2CrossDirection and SeverityEnumTransformer respectively. Warning, Minor,
            // Major and Critical use get/set accessor names with no transformer. AlarmID and
            // Severity mirror the descriptors in VET_Thres_AlarmFields and VET_sevMap, but they
            // add ET_Thres_AlarmFields.class and ET_sevMap.class as trailing arguments.
            addProperties(new AbstractVMOProperty[] {
                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("direction",
                                    ChFxToolkit.iString("GUI_PROPS_direction_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_PROPS_direction_DESCR", prefix), CrossDirectionEnum.class,
                                    this, null, true, false, true, false, false, true, null, null, "direction", // getter
                                    "direction", // setter
                                    null, AbEnum2CrossDirection.class), this),

                    new VMOProperty(FeatureFactory.createPropertyDescriptor("Warning",
                            ChFxToolkit.iString("GUI_PROPS_Warning_DNAME", prefix),
                            ChFxToolkit.iString("GUI_PROPS_Warning_DESCR", prefix), Any.class, this, null, true, false,
                            true, false, false, true, null, null, "getWarning", // getter
                            "setWarning", // setter
                            null, null), this),

                    new VMOProperty(FeatureFactory.createPropertyDescriptor("Minor",
                            ChFxToolkit.iString("GUI_PROPS_Minor_DNAME", prefix),
                            ChFxToolkit.iString("GUI_PROPS_Minor_DESCR", prefix), Any.class, this, null, true, false,
                            true, false, false, true, null, null, "getMinor", // getter
                            "setMinor", // setter
                            null, null), this),

                    new VMOProperty(FeatureFactory.createPropertyDescriptor("Major",
                            ChFxToolkit.iString("GUI_PROPS_Major_DNAME", prefix),
                            ChFxToolkit.iString("GUI_PROPS_Major_DESCR", prefix), Any.class, this, null, true, false,
                            true, false, false, true, null, null, "getMajor", // getter
                            "setMajor", // setter
                            null, null), this),

                    new VMOProperty(FeatureFactory.createPropertyDescriptor("Critical",
                            ChFxToolkit.iString("GUI_PROPS_Critical_DNAME", prefix),
                            ChFxToolkit.iString("GUI_PROPS_Critical_DESCR", prefix), Any.class, this, null, true, false,
                            true, false, false, true, null, null, "getCritical", // getter
                            "setCritical", // setter
                            null, null), this),

                    new VMOProperty(FeatureFactory.createPropertyDescriptor("AlarmID",
                            ChFxToolkit.iString("GUI_PROPS_AlarmID_DNAME", prefix),
                            ChFxToolkit.iString("GUI_PROPS_AlarmID_DESCR", prefix), Integer.class, this, null, true,
                            true, true, false, false, true, null, null, "AlarmIdentity", // getter
                            "AlarmIdentity", // setter
                            null, null, ET_Thres_AlarmFields.class), this),

                    new VMOProperty(FeatureFactory.createPropertyDescriptor("Severity",
                            ChFxToolkit.iString("GUI_PROPS_Severity_DNAME", prefix),
                            ChFxToolkit.iString("GUI_PROPS_Severity_DESCR", prefix), SeverityEnum.class, this, null,
                            true, false, true, false, false, true, null, null, "getSeverity", // getter
                            "setSeverity", // setter
                            null, SeverityEnumTransformer.class, ET_sevMap.class), this),

            });
        } catch (Exception e) {
            // A throw while building any of the seven descriptors skips addProperties entirely, so
            // none of them are added. The inherited properties remain, and the object is still
            // constructed.
            ChFxToolkit.debugPrintln("Error initializing props of VET_Thres_ValueAVCS: " + e);
        }

    }

    /**
     * Return the icon image for this class of VMObject
     */
    @Override
    public Icon getIcon() {
        // Returns the class-wide icon regardless of instance state.
        return icon;
    }

}
