/*
 * Lets an operator pick users of a security group and remove them from it. play opens a
 * delUserFrame that lists the group's users as check boxes, and registers this object as the
 * listener for its OK and Cancel buttons. actionPerformed then reads the checked boxes back from
 * that frame and sends their labels to the group's managed object in a single delusers call. The
 * frame field that play sets is also used by actionPerformed, so play must run before any button
 * event arrives.
 */
package com.lorlelio.nms.admin.security.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_SECGROUP;
import com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class DeleteUserXecutioner extends AbstractActionXecutioner implements ActionListener, Callback {

    private delUserFrame delfr;
    private VMO vmo;
    private String [] names;
    private ActionDescriptor ActDes;
    public DeleteUserXecutioner(VMO vmo, ActionDescriptor ActDes) {
        super(vmo,ActDes);
        this.vmo=vmo;
        this.ActDes = ActDes;
    }

    public void play() {
        delfr= new delUserFrame(vmo);
        // The window title joins the object's caption and the action's display name with ": ".
        delfr.setTitle(vmo.getCaption()+": "+ActDes.getDisplayName());
        delfr.addActionListener(this);
        delfr.pack();
        ChFxUIManager.centerFrame(delfr);
        delfr.setVisible(true);

    }

    /**
     * Both buttons arrive here; only the command "OK" deletes anything, and any other command just
     * closes the frame.
     */
    public void actionPerformed(ActionEvent evt) {
        String action=evt.getActionCommand();
        Component[] users = delfr.getUsers();
        int i,j;
        int capacity=0;
        MO_SECGROUP mogroup = (MO_SECGROUP)vmo.getNetworkModel().getMORef(vmo);
        // The user list is read again from the managed object when the button is clicked; if it is
        // empty, the frame is closed and no call is made.
        if (mogroup.usrl().length!=0){
            // The first pass counts the checked boxes so that names has the exact size, e.g. three
            // boxes with two checked give a two-element array. Children that are not check boxes,
            // such as the "No Users" label, are skipped.
            for (i=0;i<users.length;i++){
                if (!(users[i] instanceof JCheckBox)) continue;
                JCheckBox box = (JCheckBox)users[i];
                if (box.isSelected()) capacity++;
            }
            names = new String[capacity];
            try{
                if (action.equals("OK")){
                    j=0;
                    // The second pass fills names in panel order, which is the order in which the
                    // frame added the users.
                    for (i=0;i<users.length;i++){
                        if (!(users[i] instanceof JCheckBox)) continue;
                        JCheckBox box = (JCheckBox)users[i];
                        if (box.isSelected()){
                            names[j] = box.getText();
                            j++;
                        }
                    }
                    try{
                        mogroup.delusers(names);
                    }
                    catch (Reject ex){
                        ChFxToolkit.showErrorMessage("DeleteUserXecutioner: actionPerformed: Reject Exception "+ex.reason);
                    }
                    catch (Exception ex){
                        ChFxToolkit.showErrorMessage("DeleteUserXecutioner: actionPerformed: Exception ");
                        ex.printStackTrace();
                    }
                    // The frame is disposed whether or not delusers succeeded.
                    delfr.dispose();
                }
                else {
                    delfr.dispose();
                }
            }
            catch (Exception e){
                delfr.dispose();
            }
        }
        else {
            ChFxToolkit.debugPrintln("No users to delete, close frame");
            delfr.dispose();
        }
    }

    public void callback(Object obj) {
    }
}
