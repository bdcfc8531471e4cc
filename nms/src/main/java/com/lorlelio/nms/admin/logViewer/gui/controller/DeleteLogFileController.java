/*
 * Clear-log menu action for the log manager. It checks the selection like the delete action does,
 * and inside the confirmation's Calldata it calls destroy on the log rather than remove. The log
 * list is refreshed afterwards whether destroy succeeded or failed.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogHelper;

import java.awt.event.ActionEvent;

/**
 * Menu controller that clears the records of the selected log, after the user confirms; the log
 * itself stays.
 */
public class DeleteLogFileController extends ControllerViewer {

	public DeleteLogFileController(LogMgrViewer frame) {
		super(frame, "GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG_FILE", "GUI_LOG_VIEWER_MENU_ITEM_DELETE_LOG_FILE_ICON");
	}

	public void actionPerformed(ActionEvent e) {

		ChFxToolkit.debugPrintln("Clear Log");

		int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
		int col = 0;
		if (row == -1) {
			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
			return;
		}

		// Column 0 must hold a VMO_Log. An empty cell does nothing and shows no message.
		if (((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col) != null) {
			final VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col);

			ChFxToolkit.requestUserConfirmation(ChFxToolkit.iString("GUI_LOG_VIEWER_CONFIRM_DELETE_LOG_FILE"),
					new Calldata() {
						public Object call() {
							// narrow turns the generic CORBA reference into an MO_Log so destroy
							// can be called; the delete action instead casts to MObject and calls
							// remove.
							MO_Log mo_log = MO_LogHelper.narrow(
									(org.omg.CORBA.Object) vmo.getNetworkModel().getMORef(vmo));
							try {
								mo_log.destroy();
								// The info message appears only when destroy returns without
								// throwing.
								ChFxToolkit.showInfoMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_CLEARED"));
							} catch (Exception ex) {
								ChFxToolkit.showErrorMessage(ex.toString());
							}
							((LogMgrViewer) frame).refresh();
							// Reached after either outcome, so the refresh above always runs; the
							// return value carries nothing.
							return null;
						}
					});
		}
	}
}
