/*
 * Opens the historical alarm view for the log selected in the viewer's table. The VMO_Log in
 * column 0 of the selected row supplies the id for a one-group constraint, which goes to the
 * viewer's FMV manager. Only the manager method called differs from the active and real-time alarm
 * actions.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;

import java.awt.event.ActionEvent;

public class AlarmsHistController extends ControllerViewer {
	public AlarmsHistController(LogMgrViewer frame) {
		super(frame, "GUI_MAP_MENU_ITEM_ELEM_HISTORICAL_ALARMS",
				"GUI_MAP_ICON_HISTORICAL_ALARMS");

	}
	
	public void actionPerformed(ActionEvent e) {
		ChFxToolkit.debugPrintln("Open FaultView");
		final int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
		final int col = 0;

		if (row == -1) {
			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
			return;
		}

		if (((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col) != null) {
			VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col);

			if (vmo != null && ((LogMgrViewer) frame).getFMVManager() != null) {
				// One simple constraint on "Source" with the log's id is wrapped in one group, and
				// the codes 5 and 13 are passed as they stand.
				SimpleConstraint sc = new SimpleConstraint("Source",
						5, vmo.getId());
				GroupConstraint gc = new GroupConstraint();
				gc.addSimpleConstr(sc);
				Constraint constr = new Constraint(new GroupConstraint[] {gc}, 13);
				((LogMgrViewer) frame).getFMVManager().openHistoricalFMV(constr);
			}
		}
	}

}
