/*
 * Opens a properties window for the log selected in the viewer's table.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.VMOPropertiesFrame;

import java.awt.event.ActionEvent;

public class PropertiesController extends ControllerViewer {

	public PropertiesController(LogMgrViewer frame) {
		super(frame, "GUI_LOG_VIEWER_MENU_ITEM_PROPERTIES",
				"GUI_LOG_VIEWER_MENU_ITEM_PROPERTIES_ICON");
	}

	public void actionPerformed(ActionEvent e) {
		ChFxToolkit.debugPrintln("Properties");
		final int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
		final int col = 0;

		// No selection gives -1, which warns the user and returns.
		if (row == -1) {
			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
			return;
		}

		if (((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col) != null) {
			VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col);

			// This local frame hides the controller's field, so from here on frame means the new
			// properties window, not the viewer.
			VMOPropertiesFrame frame = new VMOPropertiesFrame(vmo);
			// pack sizes the window to its contents before it is shown.
			frame.pack();
			frame.setVisible(true);
		}
		else {
			ChFxToolkit.debugPrintln("Value in table model is null");
		}

	}

}
