/*
 * Prints the records of a log viewer window by building a PrintReport over the frame's table
 * model.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogFrame;
import com.lorlelio.nms.admin.logViewer.gui.LogViewerFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.util.print.PrintReport;

import java.awt.event.ActionEvent;

/**
 * Controller for the printing the records in a table
 */
public class PrintViewerController extends ControllerViewer {
    /**
     * Holds the report from the latest action, and each action replaces it.
     */
    private PrintReport print_report;

    public PrintViewerController(LogFrame frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_PRINT");
    }

    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("Print");
        print_report = new PrintReport();
        // The frame must be a LogViewerFrame, though the constructor accepts any LogFrame.
        print_report.init(((LogViewerFrame) frame).getTableModel());
    }
    
}
