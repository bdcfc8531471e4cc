/*
 * Adapts window events for an AddTargetDialog, but handles only the closing event, which it passes
 * on unchanged to the dialog's this_windowClosing.
 */
package com.lorlelio.nms.admin.security.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the window-closing event to the AddTargetDialog.
 */
class AddTargetDialog_this_windowAdapter extends WindowAdapter {
  AddTargetDialog adaptee;

  AddTargetDialog_this_windowAdapter(AddTargetDialog adaptee) {
 this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
 adaptee.this_windowClosing(e);
  }
}
