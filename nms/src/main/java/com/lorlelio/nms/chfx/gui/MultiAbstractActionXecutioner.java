/*
 * Abstract action runner whose subclasses implement play(); the constructor keeps neither
 * argument.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;

public abstract class MultiAbstractActionXecutioner {
  public abstract void play();

  public MultiAbstractActionXecutioner(VMO[] vobjs, ActionDescriptor action) {}
}
