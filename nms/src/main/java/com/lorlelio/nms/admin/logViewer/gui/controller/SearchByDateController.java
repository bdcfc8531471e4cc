/*
 * Menu action that builds a new SearchByDateFrame for the owning LogViewerFrame each time it fires
 * and shows it. No state is kept between calls.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogViewerFrame;
import com.lorlelio.nms.admin.logViewer.gui.SearchByDateFrame;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;

public class SearchByDateController extends ControllerViewer {

    /**
     * Constructor takes the LogViewerFrame JFrame.
     */
    public SearchByDateController(LogViewerFrame frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_SEARCH_BY_DATE");
    }

    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("Search by date");
        // The cast holds because the constructor only accepts a LogViewerFrame.
        new SearchByDateFrame((LogViewerFrame) frame).show();
     }
}
