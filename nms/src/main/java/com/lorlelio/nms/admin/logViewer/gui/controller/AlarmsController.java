/*
 * Opens the active alarm view filtered to the log selected in the viewer's table when a menu item
 * or icon fires this action. The handler reads the selected row, takes the VMO_Log in column 0,
 * builds a constraint on its id and hands it to the viewer's FMV manager.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;

import java.awt.event.ActionEvent;

public class AlarmsController extends ControllerViewer {
	public AlarmsController(LogMgrViewer frame) {
		super(frame, "GUI_MAP_MENU_ITEM_ELEM_ACTIVE_ALARMS",
				"GUI_MAP_ICON_ALARMS");

	}
	
	public void actionPerformed(ActionEvent e) {
		ChFxToolkit.debugPrintln("Open FaultView");
		final int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
		final int col = 0;

		// No selection yields -1, so the user is warned and nothing opens.
		if (row == -1) {
			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
			return;
		}

		if (((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col) != null) {
			VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col);

			// With no FMV manager the action ends without any message.
			if (vmo != null && ((LogMgrViewer) frame).getFMVManager() != null) {
				SimpleConstraint sc = new SimpleConstraint("Source", 5, vmo.getId());
				GroupConstraint gc = new GroupConstraint();
				gc.addSimpleConstr(sc);
				Constraint constr = new Constraint(new GroupConstraint[] {gc}, 13);
				((LogMgrViewer) frame).getFMVManager().openActiveFMV(constr);
			}
		}
	}

}
