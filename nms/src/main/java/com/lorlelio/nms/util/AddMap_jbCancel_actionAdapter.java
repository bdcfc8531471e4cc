/*
 * Forwards Cancel button clicks to MapTool, whose handler ends the whole program without writing
 * map.properties or map.jar.
 */
package com.lorlelio.nms.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddMap_jbCancel_actionAdapter implements ActionListener {
  MapTool adaptee;

  AddMap_jbCancel_actionAdapter(MapTool adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jbCancel_actionPerformed(e);
  }
}
