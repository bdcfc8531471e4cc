/*
 * Client-side view of the remote download manager object. Its constructor sets the shared static
 * icon and registers a single action, createJob, labeled Create Job and bound to this object. If
 * building the action throws, the error goes to the debug log and the manager is left without
 * actions.
 */
package com.lorlelio.nms.admin.swdl.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.FeatureFactory;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.model.network.VMOAction;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class VDownloadManager extends VMO {
    private static Icon icon;

    public VDownloadManager(String id, Short type, String caption,
            boolean hasChildren, Class remoteTargetClass,
            INetworkModel networkModel) {
        super(id, type, caption, hasChildren, remoteTargetClass, networkModel);

        VDownloadManager.icon = new ImageIcon(this.getClass().getResource(
                "/toolbarButtonGraphics/general/SaveAll16.gif"));

        try {
            // create actions
            addActions(new AbstractVMOAction[] { new VMOAction(FeatureFactory
                    .createActionDescriptor("createJob", "Create Job",
                            "Create Job", 0,
                            1, "createJob",
                            this, VDownloadManager.class, null, null,
                            null, null, null), this) });
        } catch (Exception ex) {
            ChFxToolkit.debugPrintln(
                    "Error Creating DownloadManager Actions "
                            + ex.toString());
        }
    }
}
