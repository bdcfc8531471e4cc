/*
 * Menu action that opens a fresh SearchByIdFrame over the owning LogViewerFrame on each
 * invocation, registered under the search-by-id menu key.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogViewerFrame;
import com.lorlelio.nms.admin.logViewer.gui.SearchByIdFrame;

import java.awt.event.ActionEvent;

public class SearchByIdController extends ControllerViewer {

    /**
     * Constructor takes the LogViewerFrame JFrame.
     */
    public SearchByIdController(LogViewerFrame frame) {
        super(frame, "GUI_LOG_VIEWER_MENU_ITEM_SEARCH_BY_ID");
    }

    public void actionPerformed(ActionEvent e) {
         new SearchByIdFrame( (LogViewerFrame) frame ).show();
    }
}
