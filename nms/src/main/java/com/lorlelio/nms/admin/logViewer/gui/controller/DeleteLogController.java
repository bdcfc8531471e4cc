/*
 * Delete Log menu action for the log manager. It reads the VMO_Log in column 0 of the selected row
 * and asks the user to confirm. Only inside the confirmation's Calldata does it fetch the managed
 * object and call remove on it. It then refreshes the log list.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.NotRemovable;

import java.awt.event.ActionEvent;

/**
 * Menu controller that deletes the selected log, after the user confirms, and refreshes the list
 * of logs.
 */
public class DeleteLogController extends ControllerViewer {

	public DeleteLogController(LogMgrViewer frame) {
		super(frame, "GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG", "GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG_ICON");
	}

	public void actionPerformed(ActionEvent e) {

		ChFxToolkit.debugPrintln("Delete Log");

		int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
		int col = 0;
		if (row == -1) {
			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
			return;
		}

		// Column 0 must hold a VMO_Log. An empty cell does nothing and shows no message.
		if (((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col) != null) {
			// Declared final so the anonymous Calldata below can capture it.
			final VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col);

			ChFxToolkit.requestUserConfirmation(ChFxToolkit.iString("GUI_LOG_VIEWER_CONFIRM_DELETE_LOG"),
					new Calldata() {
						public Object call() {
							// The remote reference is looked up only after the user has confirmed,
							// not when the menu item is chosen.
							MObject mo = (MObject) vmo.getNetworkModel().getMORef(vmo);
							try {
								mo.remove();
								ChFxToolkit.debugPrintln("Delete Log Successful");
							} catch (NotRemovable ex) {
								ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_DELETE_ERROR")
										+ ": " + ex.reason);
							} catch (Exception ex) {
								ChFxToolkit.showErrorMessage(ex.toString());
							}
							((LogMgrViewer) frame).refresh();
							// Reached after either outcome, so the list above is refreshed whether
							// or not remove succeeded; the return value carries nothing.
							return null;
						}
					});
		}
	}
}
