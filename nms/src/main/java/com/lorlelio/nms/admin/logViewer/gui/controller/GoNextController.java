/*
 * Shows the next records in a log viewer window when fired, by asking the frame to show results in
 * NEXT mode.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogViewerFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;

/**
 * Controller for showing the next records
 */
public class GoNextController extends ControllerViewer {
    
    /**
     * Takes a LogViewerFrame, since the handler casts the frame to that type.
     */
    public GoNextController(LogViewerFrame frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_NEXT", "GUI_LOG_VIEWER_MENU_ITEM_NEXT_ICON");
    }

    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("Go next");
        ((LogViewerFrame) frame).showResults(LogViewerFrame.NEXT);
    }
    
}
