/*
 * Refreshes the log manager viewer when fired by calling refresh on the frame, which must be a
 * LogMgrViewer.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;

import java.awt.event.ActionEvent;

/**
 * Controller for refreshing the records in a table
 */
public class RefreshController extends ControllerViewer {

	public RefreshController(LogMgrViewer frame) {
		super(frame, "GUI_LOG_VIEWER_MENU_ITEM_PEFRESH");
	}

	public void actionPerformed(ActionEvent e) {
		((LogMgrViewer) frame).refresh();
	}

}
