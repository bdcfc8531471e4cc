/*
 * Moves a log viewer window to its last records by calling showResults with the END constant on
 * the frame.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogViewerFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;

/**
 * Controller for showing the last records
 */
public class GoToEndController extends ControllerViewer {
    
    /**
     * Typed as LogViewerFrame because the handler casts the frame to it.
     */
    public GoToEndController(LogViewerFrame frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_END", "GUI_LOG_VIEWER_MENU_ITEM_END_ICON");
    }

    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("Go to end");
        ((LogViewerFrame) frame).showResults(LogViewerFrame.END);
    }
    
}
