/*
 * Forwards key releases in the map name field to MapTool, which then recomputes whether Add is
 * enabled.
 */
package com.lorlelio.nms.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AddMap_jtMapName_keyAdapter extends KeyAdapter {
  MapTool adaptee;

  AddMap_jtMapName_keyAdapter(MapTool adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.jtMapName_keyReleased(e);
  }
}
