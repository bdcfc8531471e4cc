/*
 * Opens a window for creating a new log when the action fires.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.CreateLogFrame;
import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;

/**
 * Creates a new log 
 */
public class CreateLogController extends ControllerViewer {

    public CreateLogController(LogMgrViewer frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_CREATE", "GUI_LOG_VIEWER_MENU_ITEM_CREATE_ICON");
    }

    public void actionPerformed(ActionEvent e) {
        // show the frame for creating a new log
        ChFxToolkit.debugPrintln("Create Log");
        // The new window gets the viewer and the viewer's agent, so the frame must be a
        // LogMgrViewer, and this action keeps no reference to the window.
        new CreateLogFrame((LogMgrViewer) frame, ((LogMgrViewer) frame).getAgent()).show();
    }
    
}
