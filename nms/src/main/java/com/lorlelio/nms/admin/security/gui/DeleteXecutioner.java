/*
 * Removes a user group from its parent security object as soon as this action object is built,
 * because the constructor calls execute and play does nothing. execute refuses while the group
 * still has users. Otherwise it derives a numeric id from the group's own id, asks the parent's
 * managed object to delete that group, and shows the reason if the request is rejected.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_SECADF;
import com.lorlelio.nms.idl.MO_SECADFPackage.Reject;
import com.lorlelio.nms.idl.MO_SECGROUP;
import com.lorlelio.nms.idl.MObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class DeleteXecutioner extends AbstractActionXecutioner implements ActionListener, Callback {

    private VMO parent;
    private VMO group;
    private ActionDescriptor actDescr;
    private MObject mob;
    private String oid;
    private String id;
    private MO_SECADF moSec;
    private Short Id;

    public DeleteXecutioner(VMO vmo, ActionDescriptor actDescr) {
        super(vmo,actDescr);
        group = vmo;
        this.actDescr = actDescr;
        execute();
    }

    public void play() {}

    public void actionPerformed(ActionEvent evt) {}

    public void callback(Object obj) {}

    public void execute() {
        String usr[] = ((MO_SECGROUP)group.getNetworkModel().getMORef(group)).usrl();
        // A non-empty user list stops here with a message dialog, and nothing is deleted.
        if (usr.length>0) {
            JOptionPane.showMessageDialog(null,"You must delete the users before you can remove the group.");
            return;
        }
        parent= ((NetworkModel)group.getNetworkModel()).getLoadedParent(group);
        oid=group.getId();
        // The part after the last dot is used as the id, e.g. "4.2.17" gives "17" and then Short
        // 17. With no dot the whole id is used, and a non-numeric part makes the Short constructor
        // throw NumberFormatException.
        id=oid.substring(oid.lastIndexOf(".")+1);
        Id = new Short(id);
        // The loaded parent's managed object must be an MO_SECADF, or the cast throws.
        mob=(MObject)((NetworkModel)parent.getNetworkModel()).getMORef(parent);
        moSec=(MO_SECADF)mob;
        try {
            moSec.deleteusergroup(Id);
        }
        catch (Reject ex){
            ChFxToolkit.showErrorMessage(ex.reason);
        }
    }
}
