/*
 * Closes the log window this action belongs to.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogFrame;
import com.lorlelio.nms.admin.logViewer.gui.LogViewerFrame;

import java.awt.event.ActionEvent;

/**
 *  Controller for closing log viewer
 */
public class CloseViewerController extends ControllerViewer {
    
    public CloseViewerController(LogFrame frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_CLOSE");
    }
    
    public void actionPerformed(ActionEvent e) {
        // A LogViewerFrame is closed through its own closeFrame and then removeViewer, in that
        // order, while any other LogFrame is just disposed.
        if (frame instanceof LogViewerFrame) {
            ((LogViewerFrame) frame).closeFrame();
            ((LogViewerFrame) frame).removeViewer();
        }
        else {
            frame.dispose();
        }
    }
}
