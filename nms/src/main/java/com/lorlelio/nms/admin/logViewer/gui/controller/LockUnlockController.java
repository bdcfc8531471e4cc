/*
 * Toggles the administrative state of the log selected in the viewer's table between two values
 * read from resources. The handler reads the state property, picks the other value and saves it,
 * passing this controller as the Lockable.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.util.Lockable;

import java.awt.event.ActionEvent;

public class LockUnlockController extends ControllerViewer implements Lockable {
	/**
	 * Needs at least two entries, because index 0 and index 1 are the two states the toggle moves
	 * between.
	 */
	private String[] admin_types;
	
	public LockUnlockController(LogMgrViewer frame) {
		super(frame, "GUI_LOG_VIEWER_MENU_ITEM_LOCK", "GUI_LOG_VIEWER_MENU_ITEM_LOCK_ICON");
		admin_types = (String[]) ChFxToolkit.iObject("GUI_LOG_VIEWER_ADMIN_TYPES");
	}


	public void actionPerformed(ActionEvent e) {
		ChFxToolkit.debugPrintln("Lock/Unlock");
		final int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
		final int col = 0;

		if (row == -1) {
			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
			return;
		}

		if (((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col) != null) {
			VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col);
			AbstractVMOProperty prop =  vmo.getProperty("get_administrative_state");
			Object obj = null;

			try {
				obj = prop.get();
				// If the state equals the first entry the second is saved, and any other value,
				// the second included, saves the first.
				if (obj.equals(admin_types[0])) {
					obj = admin_types[1];
				}
				else {
					obj = admin_types[0];
				}
				prop.save(this, obj);
			}
			catch (Exception e2) {
				ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_LOG_MSG_12"));
				ChFxToolkit.debugPrintln("LockUnlockController.actionPerformed: " + e2);
			}
		}
		else {
			ChFxToolkit.debugPrintln("Value in table model is null");
		}
	}
	

    /**
     * Lockable callback: a non-null exception shows the same error as a failed save, while null
     * refreshes the viewer.
     */
    public void unlock(Exception e) {
        if (e != null) {
			ChFxToolkit.showErrorMessage(ChFxToolkit.iString("GUI_LOG_MSG_12"));
			ChFxToolkit.debugPrintln("LockUnlockController.actionPerformed: " + e);
		}
		else {
			((LogMgrViewer) frame).refresh();
		}
    }
    
}
