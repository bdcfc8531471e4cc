/*
 * Extends Swing's tree selection model with a single-type flag that it only stores and returns;
 * the selection-mode accessors pass straight through to the parent class.
 */
package com.lorlelio.nms.chfx.gui.tree;

import com.lorlelio.nms.chfx.model.network.VMO;

import javax.swing.tree.DefaultTreeSelectionModel;

public class NetworkSelectionModel extends DefaultTreeSelectionModel {

  private boolean singleTypeSelectionMode = false;

  public void setSelectableTypes (VMO[] vmo) {
  }
  public void setSingleTypeSelectionMode (boolean newValue) {
    singleTypeSelectionMode = newValue;
  }
  public boolean isSingleTypeSelectionMode () {
    return singleTypeSelectionMode;
  }
  public void setSelectionMode (int mode) {
    super.setSelectionMode (mode);
  }
  public int getSelectionMode () {
    return super.getSelectionMode ();
  }

}
