/*
 * Creates a new user profile from a form. play shows the panel in a frame. On OK, actionPerformed
 * invokes the descriptor's action on the selected node with the user name and registers this
 * object as the callback. callback renames the returned profile object to the entered profile name
 * and closes the window. Cancel closes it directly. play must run before the other methods, since
 * they use the panel and frame it sets.
 */
package com.lorlelio.nms.admin.profile.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_ProfileMgrPackage.Reject;
import com.lorlelio.nms.idl.MObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.omg.CORBA.NO_PERMISSION;

public class CreateProfileXecutioner extends AbstractActionXecutioner implements ActionListener,
                                                                                 Callback {
   private VMO vmo;
   private ActionDescriptor actDescr;
   private CreateProfilePanel profPanel ;
   private JFrame frame;
   public CreateProfileXecutioner(VMO vmo, ActionDescriptor actDescr) {
      super(vmo, actDescr);
      this.vmo = vmo;
      this.actDescr = actDescr;
   }
   @Override
   public void play() {
      profPanel = new CreateProfilePanel();
      profPanel.addActionListener(this);
      frame = new JFrame(actDescr.getDisplayName());
      frame.getContentPane().add(profPanel);
      frame.pack();
      frame.setVisible(true);
   }
   public void actionPerformed(ActionEvent evt) {
      String arg = evt.getActionCommand();
      // The action command is the OK button's localized text, so it is compared with that same
      // label. Anything else closes the form.
      if (arg.equals(ChFxToolkit.iString("GUI_COMMON_LABEL_OK"))) {
            String userName = profPanel.getUserName();
            // An empty user-name field falls back to "user".
            if ( userName.equals(null) ||
                 userName.equals(""))
                    userName = "user";
            try {
               // The action name comes from the descriptor. The window stays open until callback
               // handles the result.
               vmo.invoke(actDescr.getName(), new Object [] {userName}, null,
                          this);
               }catch (IllegalAccessException ex) {
                  ChFxToolkit.showErrorMessage("Invoke failed " + ex.getMessage());
               }catch(NO_PERMISSION ex){
                  ChFxToolkit.showErrorMessage(ChFxToolkit.iString("No_Permission"));    
               }catch(Exception eee){
                  ChFxToolkit.showErrorMessage(ChFxToolkit.iString("Rejected !"));
               }
      }else{
         profPanel.removeFontComponents(); 
         frame.dispose();   
      }
}
   public void callback (Object obj){
      // Reject is an Exception, so it is tested first. Its reason is shown as sent, without
      // localization.
      if (obj instanceof Reject) {
         ChFxToolkit.showErrorMessage(((Reject)obj).reason);
      }else if ( obj instanceof Exception ){
         ChFxToolkit.showErrorMessage(ChFxToolkit.iString("PROFILE_creation_Object_not_created"));  
      }else{
         try {
            // Read when the callback arrives, so whatever the field holds at that moment is used.
            // An empty field becomes "New Profile".
            String profileName = profPanel.getProfileName();
            if ( profileName.equals(null) ||
                 profileName.equals(""))
                    profileName = "New Profile";
    
            MObject mob = (MObject) obj;
            // The node for the created profile is found by the returned object's oid, and its name
            // attribute is saved.
            VMO tmp = ((NetworkModel) vmo.getNetworkModel()).getVMO(mob.oid());
            tmp.
            save("name",
                     profileName, null);
         } catch (Exception eee) {
            ChFxToolkit.debugPrintln("EEEE " + eee);
            ChFxToolkit.showErrorMessage("Rename failed " + eee.getMessage());
      }
   }
         // Runs after every outcome, including Reject and exceptions, so the form closes once the
         // server answers.
         profPanel.removeFontComponents();   
         frame.dispose(); 
   }
}
