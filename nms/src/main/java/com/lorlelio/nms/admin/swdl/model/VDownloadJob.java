/*
 * Client-side view of one remote DownloadJob, shown as a row by SWDLJobModel. The constructor
 * registers four properties, the starting time and the total, succeeded and failed counters. It
 * also adds two actions, named getTargets and remove, each bound to this object. loadTGOAttributes
 * reads those four values from the remote job and stores them, so the properties hold data only
 * after it has been called, as SWDLJobModel.create does.
 */
package com.lorlelio.nms.admin.swdl.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.editor.TimeEditor;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VBObject;
import com.lorlelio.nms.chfx.model.network.VMOAction;
import com.lorlelio.nms.chfx.model.network.VMOProperty;
import com.lorlelio.nms.chfx.util.transformer.Integer2Date;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJob;

import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class VDownloadJob extends VBObject {
    private static Icon icon;

    public VDownloadJob(String id, Short type, String caption,
            boolean hasChildren, Class remoteTargetClass,
            INetworkModel networkModel) {
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

        VDownloadJob.icon = new ImageIcon(this.getClass().getResource(
                "/toolbarButtonGraphics/general/Save16.gif"));

        try {
            // create properties
            addProperties(new AbstractVMOProperty[] {
                    new VMOProperty(FeatureFactory.createPropertyDescriptor(
                            "startingTime",
                            ChFxToolkit.fString("SWDLJobModel.column_name.2"),
                            ChFxToolkit.fString("SWDLJobModel.column_name.2"),
                            Date.class,
                            this, TimeEditor.class, true, true, true, false,
                            false, true, null, null, "startingTime",
                            null, null, Integer2Date.class), this),
                    new VMOProperty(FeatureFactory.createPropertyDescriptor(
                            "totalCounter",
                            ChFxToolkit.fString("SWDLJobModel.column_name.4"),
                            ChFxToolkit.fString("SWDLJobModel.column_name.4"),
                            java.lang.Integer.class,
                            this, null, true, true, true, false, false, true,
                            null, null, "totalCounter", null, null, null),
                            this),
                    new VMOProperty(FeatureFactory.createPropertyDescriptor(
                            "succeededCounter",
                            ChFxToolkit.fString("SWDLJobModel.column_name.5"),
                            ChFxToolkit.fString("SWDLJobModel.column_name.5"),
                            java.lang.Integer.class,
                            this, null, true, true, true, false, false, true,
                            null, null, "succeededCounter", null, null,
                            null), this),
                    new VMOProperty(FeatureFactory.createPropertyDescriptor(
                            "failedCounter",
                            ChFxToolkit.fString("SWDLJobModel.column_name.6"),
                            ChFxToolkit.fString("SWDLJobModel.column_name.6"),
                            java.lang.Integer.class,
                            this, null, true, true, true, false, false, true,
                            null, null, "failedCounter", null, null, null),
                            this) });
        } catch (Exception e) {
            // A failure here is only printed to standard output, and construction goes on to hide
            // mapID and add the actions.
            System.out.println(
                    "Error initializing properties of VDownloadJob: " + e);
        }

        // hide mapID
        getProperty("mapID").getDescriptor().setHidden(true);

        // Each action names a target string together with VDownloadJob.class; the labels are fixed
        // English text rather than resource keys.
        try {
            // create actions
            addActions(new AbstractVMOAction[] {
                    new VMOAction(FeatureFactory.createActionDescriptor(
                            "getTargets", "View Details", "View Details",
                            0,
                            1,
                            "getTargets", this, VDownloadJob.class, null,
                            null, null, null, null), this),
                    new VMOAction(FeatureFactory.createActionDescriptor("remove",
                            "Delete Job", "Delete Job",
                            0,
                            1, "remove",
                            this, VDownloadJob.class, null, null, null, null,
                            null), this) });
        } catch (Exception ex) {
            // Unlike a failure in the property block, a failure here goes to the debug log.
            ChFxToolkit.debugPrintln(
                    "Error Creating DownloadManager Actions " + ex.toString());
        }
    }

    /**
     * This must run before the job is shown in a table, because SWDLJobModel reads these four
     * properties for columns 2, 4, 5 and 6.
     */
    public void loadTGOAttributes() throws Exception {
        super.loadTGOAttributes();

        // The remote reference is fetched from the network model after the superclass has loaded
        // its own attributes, and each of its four accessors is read once here.
        DownloadJob bo = (DownloadJob) networkModel.getMORef(this);
        int s_time = bo.startingTime();
        int total = bo.totalCounter();
        int succ = bo.succeededCounter();
        int fail = bo.failedCounter();

        new Integer2Date();

        // All four values are stored as Integer objects, including startingTime, whose descriptor
        // declares Date with the Integer2Date transformer.
        setAlways("startingTime", new Integer(s_time));
        setAlways("totalCounter", new Integer(total));
        setAlways("succeededCounter", new Integer(succ));
        setAlways("failedCounter", new Integer(fail));
    }
}
