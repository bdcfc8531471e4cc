/*
 * Fetches the constraint list of the log selected in the viewer's table and shows it in a window.
 * The handler resolves the row's VMO_Log to a remote reference through the network model, narrows
 * it to MO_Log and hands the remote call to the Communicator. The callback then opens
 * ShowConstraintsFrame with the result or reports the failure.
 */
package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogFrame;
import com.lorlelio.nms.admin.logViewer.gui.LogMgrViewer;
import com.lorlelio.nms.admin.logViewer.gui.ShowConstraintsFrame;
import com.lorlelio.nms.admin.logViewer.model.VMO_Log;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogHelper;

import java.awt.event.ActionEvent;

public class GetConstraintsController extends ControllerViewer {

	/**
	 * Accepts any LogFrame, but the handler casts it to LogMgrViewer, so it must be attached to
	 * one.
	 */
	public GetConstraintsController(LogFrame frame) {
		super(frame, "GUI_LOG_VIEWER_MENU_ITEM_CONSTRAINTS");
	}

	public void actionPerformed(ActionEvent e) {
		ChFxToolkit.debugPrintln("Get Constraints");
		final int row = ((LogMgrViewer) frame).getTable().getSelectedRow();
		final int col = 0;

		// No selection gives -1, so the user is warned and no remote call is made.
		if (row == -1) {
			ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_LOG_MSG_NO_LOG_SELECTED"));
			return;
		}

		if (((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col) != null) {
			final VMO_Log vmo = (VMO_Log) ((LogMgrViewer) frame).getTable().getModel().getValueAt(row, col);

			org.omg.CORBA.Object ref = (org.omg.CORBA.Object) ((LogMgrViewer) frame).getNetworkModel().getMORef(vmo);
			// Narrowing is done before the request, so call() only has to invoke
			// get_constraint_info_seq on the ready reference.
			final MO_Log mo_log = MO_LogHelper.narrow(ref);

			Communicator.requestSyncAction(new Calldata() {
				public Object call() {
					ConstraintInfo[] constrInfo =  null;

					constrInfo = mo_log.get_constraint_info_seq();
					return constrInfo;
				}
			}, new Callback() {
				public void callback(Object result) {
					// Failures go to the debug output and are shown to the user as a warning
					// message. No constraints window is opened.
					if (result instanceof Exception) {
						Exception ex = (Exception) result;

						ChFxToolkit.debugPrintln("Returned exception in 'get_constraints' : " + ex);
						ChFxToolkit.showWarningMessage(String.valueOf(ex));
					}
					else {
						ChFxToolkit.debugPrintln("All ok in 'get_constraints'");
						ConstraintInfo[] constraintInfo = (ConstraintInfo[]) result;
						// The window title comes from the log's caption, and the viewer's resource
						// prefix is passed along with the returned array.
						new ShowConstraintsFrame(vmo.getCaption(), constraintInfo, ((LogMgrViewer) frame).getResourcePrefix()).show();
					}
				}
			});
		}
		else {
			ChFxToolkit.debugPrintln("Value in table model is null");
		}
	}

}
