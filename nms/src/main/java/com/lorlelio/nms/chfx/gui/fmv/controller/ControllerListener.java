/*
 * Callback that Controller.fireStateChanged invokes on each registered listener.
 */
package com.lorlelio.nms.chfx.gui.fmv.controller;

import java.util.EventListener;

public interface ControllerListener extends EventListener
{
	public void controllerInvoked(ControllerEvent event);
}
