/*
 * Takes the row selected in the log manager's table, reads the VMO_Log in its first column,
 * narrows that log's remote reference to MO_Log and calls CreateArchive on it, reporting success
 * or the exception and then refreshing the manager's table.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogHelper;

import java.awt.event.ActionEvent;

/**
 * Menu controller that asks the selected log to move its records into a new archive; the log is
 * left empty.
 */
public class CreateArchiveController extends ControllerViewer {

	public CreateArchiveController(LogMgrViewer frame) {
		super(frame, "GUI_LOG_VIEWER_MENU_ITEM_ARCHIVE_CREATE", "GUI_LOG_VIEWER_MENU_ITEM_ARCHIVE_CREATE_ICON");
	}

	public void actionPerformed(ActionEvent e) {

		ChFxToolkit.debugPrintln("Create Archive");

		// getSelectedRow gives -1 when no row is selected, which the next check turns into a
		// warning.
		int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
		int col = 0;
		if (row == -1) {
			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
			return;
		}

		// A row whose first cell is null is skipped silently: no call, no message, no refresh.
		if (((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col) != null) {
			VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col);
			MO_Log mo_log = MO_LogHelper.narrow((org.omg.CORBA.Object) vmo.getNetworkModel().getMORef(vmo));
			// The remote call is made directly here; whether it succeeds or throws, the table is
			// refreshed afterwards.
			try {
				mo_log.CreateArchive();
				ChFxToolkit.debugPrintln("Create Archive Successful");
				ChFxToolkit.showInfoMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_ARCHIVE_CREATED"));
			} catch (Exception ex) {
				ChFxToolkit.showErrorMessage(ex.toString());
			}
			((LogMgrViewer) frame).refresh();
		}
	}
}
