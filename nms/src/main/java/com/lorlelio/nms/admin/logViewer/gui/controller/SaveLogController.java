/*
 * Saves the log selected in the manager table to persistent storage. It reads column 0 of the
 * selected row as a VMO_Log, resolves its remote MObject through the log's own network model, and
 * calls saveNow on it. Success or failure is reported in a message box, and with no row selected
 * it warns and returns before touching the model.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.NonPersistentClass;
import com.lorlelio.nms.idl.MObjectPackage.NonPersistentInstance;

import java.awt.event.ActionEvent;

public class SaveLogController extends ControllerViewer{

	public SaveLogController(LogMgrViewer frame) {
		super(frame, "GUI_LOG_VIEWER_MENU_ITEM_SAVE_LOG","GUI_LOG_VIEWER_MENU_ITEM_SAVE_LOG_ICON");
	}
	
	public void actionPerformed(ActionEvent e) {

		ChFxToolkit.debugPrintln("Save Log");

		int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
		int col = 0;
		if (row == -1) {
			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
			return;
		}
		
		// A null cell in column 0 is skipped without any message to the user.
		if (((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col) != null) {
			VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col);
			MObject mo = (MObject) vmo.getNetworkModel().getMORef(vmo);
			try {
				mo.saveNow();
				ChFxToolkit.debugPrintln("Save Log Successful");
				ChFxToolkit.showInfoMessage("Save Log Successful");
								
		    } catch (NonPersistentClass ex) {
			    ChFxToolkit.showErrorMessage("Not able to Save Log");
			} catch (NonPersistentInstance instanceEx) {
			    ChFxToolkit.showErrorMessage("Not able to Save Log");
			}
		}
		
		
	}
}
