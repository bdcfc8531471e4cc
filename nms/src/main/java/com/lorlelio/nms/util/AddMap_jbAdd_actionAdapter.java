/*
 * Forwards Add button clicks to MapTool, which checks the name and selection and then writes the
 * new map entry.
 */
package com.lorlelio.nms.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMap_jbAdd_actionAdapter implements ActionListener {
  MapTool adaptee;

  AddMap_jbAdd_actionAdapter(MapTool adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jbAdd_actionPerformed(e);
  }
}
