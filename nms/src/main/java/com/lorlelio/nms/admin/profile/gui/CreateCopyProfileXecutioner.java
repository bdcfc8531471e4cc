/*
 * Copies the selected user profile, together with its service groups, into a new profile. play
 * opens the name form. On OK, actionPerformed asks the parent node to run add_user_profile and
 * registers this object as the callback. callback names the new profile, then rebuilds each child
 * service group of the source under it from the source group's root oid and descriptors. play must
 * run first, because actionPerformed and callback both use the panel and frame it creates.
 */
package com.lorlelio.nms.admin.profile.gui;

import com.lorlelio.nms.admin.profile.model.ServiceGroupData;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.ALUservDescr;
import com.lorlelio.nms.idl.ALUservDescrHolder;
import com.lorlelio.nms.idl.AlarmServDescr;
import com.lorlelio.nms.idl.AlarmServDescrHolder;
import com.lorlelio.nms.idl.LogServDescr;
import com.lorlelio.nms.idl.LogServDescrHolder;
import com.lorlelio.nms.idl.MO_ProfileMgrPackage.Reject;
import com.lorlelio.nms.idl.MO_ServiceGroup;
import com.lorlelio.nms.idl.MO_ServiceGroupHelper;
import com.lorlelio.nms.idl.MObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

import org.omg.CORBA.NO_PERMISSION;

public class CreateCopyProfileXecutioner extends AbstractActionXecutioner implements ActionListener, Callback {

    /**
     * The profile being copied. Its children are the service groups reproduced in callback.
     */
    private VMO vmo;
    /**
     * The parent node, resolved once at construction. actionPerformed resolves the parent again
     * into a local variable that shadows this field.
     */
    private VMO parent;
    private ActionDescriptor actDescr;
    private CreateProfilePanel profPanel;
    private JFrame frame;
    private com.lorlelio.nms.idl.MObject mo;
    private Object myObj;
    private LogServDescr lsd;
    private AlarmServDescr asd;
    private ALUservDescr alusd;
    /**
     * These holders serve as out parameters for getservicegroupinfo. They are reused for every
     * child, so lsd, asd and alusd always hold the group currently being copied.
     */
    private LogServDescrHolder lsdH;
    private AlarmServDescrHolder asdH;
    private ALUservDescrHolder alusdH;
    private MO_ServiceGroup sv;
    private String[] allowOps;
    /**
     * Replaced with a fresh instance for each service group copied in callback.
     */
    ServiceGroupData servGroupData;
    Object[] servData = null;

    public CreateCopyProfileXecutioner(VMO vmo, ActionDescriptor actDescr) {
        super(vmo, actDescr);
        this.vmo = vmo;
        this.actDescr = actDescr;
        parent = ((NetworkModel) vmo.getNetworkModel()).getLoadedParent(this.vmo);
        myObj = vmo.getNetworkModel().getMORef(this.vmo);
        this.lsdH = new LogServDescrHolder();
        this.asdH = new AlarmServDescrHolder();
        this.alusdH = new ALUservDescrHolder();
    }

    @Override
    public void play() {
        profPanel = new CreateProfilePanel();
        profPanel.addActionListener(this);
        // The title joins the action's display name and the source caption, e.g. "Copy from
        // Admin".
        frame = new JFrame(actDescr.getDisplayName() + " from " + vmo.getCaption());
        frame.getContentPane().add(profPanel);
        frame.pack();
        frame.setVisible(true);
    }

    public void actionPerformed(ActionEvent evt) {
        String arg = evt.getActionCommand();
        VMO parent = ((NetworkModel) vmo.getNetworkModel()).getLoadedParent(vmo);
        System.out.println("Parent is:" + parent.getId());
        // No action command is set on the buttons, so Swing uses the button text, which is
        // compared with the localized OK label. Any other command, including Cancel, closes
        // the window.
        if (arg.equals(ChFxToolkit.iString("GUI_COMMON_LABEL_OK"))) {
            // An empty user-name field falls back to "user".
            String userName = profPanel.getUserName();
            if (userName.equals(null) ||
                    userName.equals("")) {
                userName = "user";
            }
            try {
                String profileName = profPanel.getProfileName();
                if (profileName.equals(null) ||
                        profileName.equals("")) {
                    profileName = "New Profile";
                }
                // Only the user name is sent. The frame stays open here; callback receives the
                // outcome and closes the window.
                parent.invoke("add_user_profile", new Object[] {userName}, null, this);
            } catch (IllegalArgumentException ex) {
                ChFxToolkit.showErrorMessage("Invoke failed " + ex.getMessage());
            } catch (NO_PERMISSION ex) {
                ChFxToolkit.showErrorMessage(ChFxToolkit.iString("No_Permission"));
            } catch (Exception eee) {
                ChFxToolkit.showErrorMessage("Rejected");
            }
        } else {
            profPanel.removeFontComponents();
            frame.dispose();
        }
    }

    public void callback(Object obj) {
        // Reject is itself an Exception, so it must be tested first, or its reason would be hidden
        // behind the generic message. The reason is used as a localization key.
        if ( obj instanceof Reject ){
            ChFxToolkit.showErrorMessage(ChFxToolkit.iString(((Reject) obj).reason));
        }else if (obj instanceof Exception) {
            ChFxToolkit.showErrorMessage(ChFxToolkit.iString("PROFILE_creation_Object_not_created"));
        } else {
            try {
                // The profile name is read when the callback arrives. An empty field becomes "New
                // Profile".
                String profileName = profPanel.getProfileName();
                if (profileName.equals(null) ||
                        profileName.equals("")) {
                    profileName = "New Profile";
                }

                com.lorlelio.nms.idl.MObject mob = (com.lorlelio.nms.idl.MObject)
                        obj;
                // The new profile's node is found by the oid of the object returned from
                // add_user_profile, then renamed.
                VMO tmp = ((NetworkModel) vmo.getNetworkModel()).getVMO(mob.oid());
                tmp.save("name", profileName, null);

                // Every child of the source profile is treated as a service group. A child that
                // fails narrowing or any remote call is reported by the inner catch, and the loop
                // moves on.
                Vector vec = ((NetworkModel) vmo.getNetworkModel()).getChildren(vmo);
                servData = vec.toArray();

                for (int i = 0; i < servData.length; i++) {
                    try {
                        com.lorlelio.nms.idl.MObject mymo = (com.lorlelio.nms.idl.MObject)
                                                            vmo.getNetworkModel().getMORef((VMO) servData[i]);
                        com.lorlelio.nms.idl.MO_ServiceGroup mv = com.lorlelio.nms.idl.
                                                                  MO_ServiceGroupHelper.
                                                                  narrow(mymo);

                        // The root oid and the three descriptors come from the source group.
                        // getservicegroupinfo fills the holders, which are unpacked next.
                        short[] roid = mv.getrootoid();
                        mv.
                                getservicegroupinfo(this.lsdH, this.asdH,
                                                    this.alusdH);
                        lsd = lsdH.value;
                        asd = asdH.value;
                        alusd = alusdH.value;

                        // k is the length of the localized allowed-alarm-operations array, and it
                        // sizes the ServiceGroupData.
                        int k = ((String[])
                            ChFxToolkit.iObject("ALLOWED_ALARM_OPERATIONS_ARRAY")).
                            length;
                        this.servGroupData = new ServiceGroupData((short) k);
                        this.servGroupData.setRootOid(roid);
                        this.servGroupData.setID(mv.servicegroupname());
                        this.servGroupData.setLogServDescr(this.lsd);
                        this.servGroupData.setAlarmServDescr(this.asd);
                        this.servGroupData.setALUServDescr(this.alusd);

                        MObject aux = (MObject) ((NetworkModel) tmp.
                                getNetworkModel()).
                                getMORef(tmp);
                        // The new group is created through the new profile's CORBA object under
                        // the source group's name. It is then narrowed so it can be initialized.
                        MObject myservice = (aux.create((short) 123, (short) -2,
                                this.servGroupData.getID()));
                        MO_ServiceGroup myservgrp = MO_ServiceGroupHelper.
                                                    narrow(myservice);
                        this.allowOps = new String[k];
                        for (int f = 0; f < k; f++) {
                            this.allowOps[f] = ((String[]) ChFxToolkit.iObject(
                                    "ALLOWED_ALARM_OPERATIONS_ARRAY"))[f];
                        }
                        // Initialized from the values copied from the source group into
                        // servGroupData above.
                        myservgrp.
                                initServiceGroup(this.servGroupData.getID(),
                                                 this.servGroupData.getAluObj(),
                                                 this.servGroupData.getAluServ(),
                                                 this.servGroupData.getAlarmObj(),
                                                 this.servGroupData.
                                                 getAlarmServ(),
                                                 this.servGroupData.getLogObj(),
                                                 this.servGroupData.getLogServ(),
                                                 this.servGroupData.getLogDBUrl(),
                                                 this.servGroupData.getRootOid(),
                                                 this.servGroupData.getAlarmOpertionSeq());
                        // The copy takes the display caption of the source child as its name.
                        myservgrp.name(((VMO) servData[i]).getCaption());

                    } catch (Exception e) {
                        // A failed group is reported by its caption while later groups are still
                        // copied. The new profile can therefore end up with only some of the
                        // source's groups.
                        ChFxToolkit.showErrorMessage("Copy of service group "
                                + ((VMO) servData[i]).getCaption() + " failed: " + e.getMessage());
                        e.printStackTrace();                        
                    }
                }

            } catch (Exception eee) {
                // A failure before the loop skips every copy and is reported to the user.
                ChFxToolkit.debugPrintln(eee.toString());
                ChFxToolkit.showErrorMessage("Copy of profile failed: " + eee.getMessage());
            }
        }
        // Runs after every outcome, including Reject and exceptions. The form is closed and cannot
        // be resubmitted.
        profPanel.removeFontComponents();
        frame.dispose();
    }
}
