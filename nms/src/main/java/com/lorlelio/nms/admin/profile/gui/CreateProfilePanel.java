/*
 * Builds the profile form: profile-name and user-name fields stacked in the centre, with OK and
 * Cancel buttons along the bottom. Every label comes from localized strings. The same six
 * components are registered with the toolkit's font handling in jbInit and unregistered in
 * removeFontComponents, which owners call before disposing the window. Owners attach one listener
 * to both buttons and read the fields through the getters.
 */
package com.lorlelio.nms.admin.profile.gui;

import borland.jbcl.layout.VerticalFlowLayout;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateProfilePanel extends JPanel {
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel jPanel1 = new JPanel();
   JPanel jPanel2 = new JPanel();
   JButton okButt = new JButton();
   JButton cancelButt = new JButton();
   JTextField userTextField = new JTextField(20);
   JLabel useLabel = new JLabel();
   VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
   JLabel profileLabel = new JLabel();
   JTextField profileNameTextField = new JTextField(20);

   public CreateProfilePanel(){
      try{
         // Layout errors are printed rather than thrown, so the constructor still returns a panel,
         // possibly only partly built.
         jbInit();
      }catch(Exception ex){
         ex.printStackTrace();
      }
   }
   void jbInit() throws Exception{
      this.setLayout(borderLayout1);
      jPanel2.setLayout(verticalFlowLayout1);
      okButt.setMargin(new Insets(2,25,2,25));
      okButt.setText(ChFxToolkit.iString("GUI_COMMON_LABEL_OK"));
      cancelButt.setText(ChFxToolkit.iString("GUI_COMMON_LABEL_CANCEL"));
      useLabel.setText(ChFxToolkit.iString("GUI_CREATE_PROFILE_USER_NAME_LABEL"));
      verticalFlowLayout1.setAlignment(1);
      verticalFlowLayout1.setHgap(10);
      verticalFlowLayout1.setVgap(10);
      // Components keep their preferred width instead of stretching across the centre panel, so
      // each text field stays at its 20 columns.
      verticalFlowLayout1.setHorizontalFill(false);
      profileLabel.setText(ChFxToolkit.iString("GUI_CREATE_PROFILE_PROFILE_NAME_LABEL"));
      this.add(jPanel1, BorderLayout.SOUTH);
      jPanel1.add(okButt, null);
      jPanel1.add(cancelButt, null);
      this.add(jPanel2, BorderLayout.CENTER);
      jPanel2.add(profileLabel, null);
      jPanel2.add(profileNameTextField, null);
      jPanel2.add(useLabel, null);
      jPanel2.add(userTextField, null);
      ChFxToolkit.addFontComponent(useLabel);
      ChFxToolkit.addFontComponent(profileLabel);
      ChFxToolkit.addFontComponent(profileNameTextField);
      ChFxToolkit.addFontComponent(userTextField);
      ChFxToolkit.addFontComponent(okButt);
      ChFxToolkit.addFontComponent(cancelButt);
   }
   /**
    * One listener serves both buttons. No action command is set, so Swing reports each button's
    * text, and the listener compares that text with the localized OK label.
    */
   public void addActionListener(ActionListener listener){
      this.okButt.addActionListener(listener);
      this.cancelButt.addActionListener(listener);
   }
    
   /**
    * Must name the same components registered in jbInit. A component registered there but missing
    * here stays registered after the window closes.
    */
   public void removeFontComponents(){
      ChFxToolkit.removeFontComponent(this.useLabel);
      ChFxToolkit.removeFontComponent(this.profileLabel);
      ChFxToolkit.removeFontComponent(this.profileNameTextField);
      ChFxToolkit.removeFontComponent(this.userTextField);
      ChFxToolkit.removeFontComponent(this.okButt);
      ChFxToolkit.removeFontComponent(this.cancelButt);
   }
   /**
    * Returns the raw text, which may be empty. Callers substitute their own defaults.
    */
   public String getUserName(){
      return this.userTextField.getText();
   }
   public String getProfileName() {
      return this.profileNameTextField.getText();
   }
}
