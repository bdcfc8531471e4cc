/*
 * Base model object extended by VET_sevMap, VET_Thres_ValueAVCS and VET_Thres_StateChg. Its
 * constructor derives a resource prefix from the network model's root object, then registers a
 * Status property that names no setter, plus start, stop and remove actions whose labels are
 * localized with that prefix. Subclasses rely on prefix being set here before their own
 * constructor bodies run, because they pass it to every iString lookup.
 */
package com.lorlelio.nms.admin.et.model;

import com.lorlelio.nms.admin.et.enumeration.StatusEnum;
import com.lorlelio.nms.admin.et.gui.RemoveTranstorXecutioner;
import com.lorlelio.nms.admin.et.util.transformer.StatusEnumTransformer;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.ChFxService;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.idl.MObject;

import javax.swing.Icon;

public class V_Transtor extends VMO {

    /**
     * Created once at class initialization and returned by getIcon for every instance.
     */
    private static Icon     icon   = ChFxGraphics.makeIcon(ChFxToolkit.class, "gui/images/tree_icon_threshold.gif");

    /**
     * Public and non-final; assigned in the constructor and read by subclasses for their localized
     * labels.
     */
    public String           prefix;

    public V_Transtor(final String id, final Short type, final String caption, final boolean hasChildren,
            final Class remoteTargetClass, final INetworkModel networkModel) {
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

        // The resource prefix comes from the threshold administration service of the root object
        final MObject obj = (MObject) networkModel.getMORef(networkModel.getRoot());
        // Only the first element of the root's oid is used, converted to text by string
        // concatenation.
        final String rootoid = "" + obj.oid()[0];
        // Only the first service returned is used. These lookups sit outside any try, so a root
        // that is not an MObject, an empty oid or an empty service result makes the constructor
        // throw instead of falling back.
        final ChFxService s = (ChFxService) ChFxToolkit
                .getService("THRESHOLD_ADMINISTRATION", null, rootoid).elementAt(0);
        prefix = ChFxToolkit.getPrefixFromAlu(ChFxToolkit.getServiceAlu(s.getServiceGroup()));

        try {

            // Status uses literal labels instead of iString lookups and gives no setter name;
            // StatusEnumTransformer converts its value.
            addProperties(new AbstractVMOProperty[] {

                    new VMOProperty(
                            FeatureFactory.createPropertyDescriptor("Status", "Status", "Status", StatusEnum.class,
                                    this, null, true, true, true, false, false, true, null, null, "Status", // getter
                                    null, // setter
                                    null, StatusEnumTransformer.class), this), });

        } catch (Exception e) {
            // Property failures are caught separately from action failures, so the actions below
            // are still attempted.
            ChFxToolkit.debugPrintln("Error initializing props of V_Transtor: " + e);
        }

        try {
            // Each action names a method on V_Transtor by string; remove also gets a Void
            // parameter descriptor and RemoveTranstorXecutioner as an extra class argument.
            addActions(new AbstractVMOAction[] {

                    new VMOAction(
                            FeatureFactory.createActionDescriptor("start",
                                    ChFxToolkit.iString("GUI_ACTIONS_ET_start_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_ACTIONS_ET_start_DESCR", prefix),
                                    0, 1, "start", this, V_Transtor.class, null,
                                    null, new String[] {}), this),

                    new VMOAction(
                            FeatureFactory.createActionDescriptor("stop",
                                    ChFxToolkit.iString("GUI_ACTIONS_ET_stop_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_ACTIONS_ET_stop_DESCR", prefix),
                                    0, 1, "stop", this, V_Transtor.class, null,
                                    null, new String[] {}), this),

                    new VMOAction(
                            FeatureFactory.createActionDescriptor("remove",
                                    ChFxToolkit.iString("GUI_ACTIONS_ET_remove_DNAME", prefix),
                                    ChFxToolkit.iString("GUI_ACTIONS_ET_remove_DESCR", prefix),
                                    0, 1, "remove", this, V_Transtor.class, null,
                                    FeatureFactory.createParameterDescriptor(Void.class), new String[] {}, null,
                                    RemoveTranstorXecutioner.class), this), });
        } catch (Exception e) {
            // A failure while building any action leaves all three unregistered; it is printed and
            // swallowed.
            System.out.println("Error initializing actions of VET: " + e);
        }

    }

    /**
     * Return the icon image for this class of VMObject
     */
    @Override
    public Icon getIcon() {
        // Each subclass shown here overrides this with its own static field.
        return icon;
    }

}
