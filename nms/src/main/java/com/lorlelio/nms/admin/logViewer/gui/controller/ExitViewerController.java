/*
 * Shuts down the whole application through ChFxToolkit when fired, whatever frame it is attached
 * to, and the handler does not use the frame.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;

/**
 * Controller for shutting down the application
 */
public class ExitViewerController extends ControllerViewer {

    public ExitViewerController(LogFrame frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_EXIT");
    }
    
    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.shutdown();
    }
}
