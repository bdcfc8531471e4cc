/*
 * Clears alarms shown in the FMView alarms table, either the selected rows or all rows, by marking
 * them CLEARED_PENDING locally and sending clear requests to the model's alarm supplier.
 * actionPerformed copies the selection into selectedRows and dispatches on "clear" or "clearAll".
 * clear checks each selected row against the constraint fetched for code 3, marks the rows through
 * setPending, and sends the row keys in OR-joined batches. clearAll runs checkSecurityForAll and
 * asks for confirmation; _clearAll then runs setPendingAll and one request built from the profile
 * constraint through Communicator. On failure the saved states and model rows are handed to
 * unpendAll.
 */
package com.lorlelio.nms.chfx.gui.fmv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.fmv.AlarmTableModel;
import com.lorlelio.nms.chfx.gui.fmv.FMView;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * This class is used for clearing alarms
 * 
 */
public class ClearController extends Controller {

	/*
	 * is set to true while the clear operation starts and during the operation
	 * and set to false at its end
	 */
	protected boolean clearing = false;
	/**
	 * Scratch slot overwritten by each row's security check; after a call it holds the constraint
	 * of the last row examined.
	 */
	private SimpleConstraint clearSecurityConstraint;
	/**
	 * Names this controller from inside the anonymous Calldata in _clearAll, where this would be
	 * the Calldata itself.
	 */
	private final Controller extRef = this;

	// **********************************************************************************
	// **** Constructor(s)
	// **********************************************************************************

	/*
	 * Constructor
	 */
	public ClearController(FMView fmView) {
		super(fmView);
	}

	// **********************************************************************************
	// **** Support Routines
	// **********************************************************************************

	private synchronized void setPending(Vector previousStates, Vector locations) {
		// Marks every selected row with a non-null State as CLEARED_PENDING, whatever that state
		// is. The other models in atms listen on model only during the edits and are detached
		// afterwards. The old State and model row of each row go to previousStates and locations,
		// for unpendAll.
		AlarmTableModel temp_model;
		int j = 0;

		// for all models
		for (j = 0; j < atms.size(); j++) {
			temp_model = (AlarmTableModel) atms.elementAt(j);
			if (model != temp_model)
				model.addTableModelListener(temp_model);
		}

		String clear_value = null;
		for (int i = 0; i < selectedRows.length; i++) {
			// selectedRows holds view indices, so access goes through the sorter; getIndexOfRow
			// gives the model row stored in locations.
			clear_value = (String) model.getAlarmTableModelSorter().getValueAt(
					selectedRows[i], model.getColumnIndex("State"));
			if (clear_value != null) {
				// Recorded before the write, so previousStates keeps the State the row had before
				// it became CLEARED_PENDING.
				previousStates.addElement(clear_value);
				locations.addElement(new Integer(model.getAlarmTableModelSorter()
						.getIndexOfRow(selectedRows[i])));
				model.getAlarmTableModelSorter().setValueAt("CLEARED_PENDING",
						selectedRows[i], model.getColumnIndex("State"));
			} else
				ChFxToolkit
						.debugPrintln("ClearController.setPending() : cannot find row = "
								+ i);

		}
		// Runs while the other models still listen, so any events the re-sort fires reach them
		// too.
		model.getAlarmTableModelSorter().sortByLastColumn();

		// for all models
		for (j = 0; j < atms.size(); j++) {
			temp_model = (AlarmTableModel) atms.elementAt(j);
			if (model != temp_model)
				model.removeTableModelListener(temp_model);
		}
	}

	/**
	 * Over every row the clear check allows, only ACTIVE or ACKNOWLEDGED rows become
	 * CLEARED_PENDING; ACKNOWLEDGED_PENDING and other states are skipped. The old State and model
	 * row index go to the same position in previousStates and locations for unpendAll.
	 */
	private synchronized void setPendingAll(Vector previousStates,
			Vector locations) {
		AlarmTableModel temp_model;
		int j = 0;

		ChFxToolkit
				.debugPrintln("ClearController.setPendingAll() : atms.size() = "
						+ atms.size());
		// for all models
		for (j = 0; j < atms.size(); j++) {
			temp_model = (AlarmTableModel) atms.elementAt(j);
			if (model != temp_model)
				model.addTableModelListener(temp_model);
		}

		String clear_value = null;
		for (int i = 0; i < model.getRowCount(); i++) {
			// Rows whose Source fails checkClearSecurityOfRow keep their State and are not
			// recorded.
			if (checkClearSecurityOfRow(i)) {
				clear_value = (String) model.getAlarmTableModelSorter()
						.getValueAt(i, model.getColumnIndex("State"));

				// The null test comes first, so a row with no State is skipped instead of
				// throwing; the string tests are exact matches.
				if (clear_value != null
						&& (clear_value.equals("ACTIVE") || clear_value
								.equals("ACKNOWLEDGED"))) {
					model.getAlarmTableModelSorter().setValueAt(
							"CLEARED_PENDING", i,
							model.getColumnIndex("State"));
					// Recorded after the write, which still stores the old State because
					// clear_value was read before it.
					previousStates.addElement(clear_value);
					locations.addElement(new Integer(model
							.getAlarmTableModelSorter().getIndexOfRow(i)));
				}
			}
		}

		model.getAlarmTableModelSorter().sortByLastColumn();

		// for all models
		for (j = 0; j < atms.size(); j++) {
			temp_model = (AlarmTableModel) atms.elementAt(j);
			if (model != temp_model)
				model.removeTableModelListener(temp_model);
		}
	}

	/**
	 * Allows row i when a constraint exists for its Source under code 3 and its getLogicalValueFor
	 * returns true for that Source; a null constraint denies.
	 */
	private boolean checkClearSecurityOfRow(int i) {
		clearSecurityConstraint = checkSecurityConstraintsFor((String) model
				.getAlarmTableModelSorter().getValueAt(i,
						model.getColumnIndex("Source")),
				(short) 3);
		if (clearSecurityConstraint == null) {
			return false;
		}

		if (clearSecurityConstraint.getLogicalValueFor((String) model
				.getAlarmTableModelSorter().getValueAt(i,
						model.getColumnIndex("Source"))))
			return true;
		else
			return false;
	}

	private boolean checkClearSecurityOfAll() {
		for (int i = 0; i < model.getRowCount(); i++) {
			String state_value = (String) model.getAlarmTableModelSorter()
					.getValueAt(i, model.getColumnIndex("State"));

			if (state_value.equals("ACTIVE")
					|| state_value.startsWith("ACKNOWLEDGED")) {
				clearSecurityConstraint = checkSecurityConstraintsFor(
						(String) model.getAlarmTableModelSorter().getValueAt(i,
								model.getColumnIndex("Source")),
						(short) 3);
				if (clearSecurityConstraint == null)
					return false;

				if (clearSecurityConstraint
						.getLogicalValueFor(clearSecurityConstraint.getValue()) == false)
					return false;
			}
		}

		return true;
	}

	private boolean checkClearSecurityOfSelection() {
		// Stops at the first selected row that fails, so one denied alarm blocks the whole clear.
		for (int i = 0; i < selectedRows.length; i++) {
			clearSecurityConstraint = checkSecurityConstraintsFor((String) model
					.getAlarmTableModelSorter().getValueAt(selectedRows[i],
							model.getColumnIndex("Source")),
					(short) 3);
			if (clearSecurityConstraint == null) {
				return false;
			}
			if (clearSecurityConstraint.getLogicalValueFor((String) model
					.getAlarmTableModelSorter().getValueAt(selectedRows[i],
							model.getColumnIndex("Source"))) == false)
				return false;

		}
		return true;
	}

	// **********************************************************************************
	// **** Main Method(s)/Function(s)
	// **********************************************************************************

	protected void clear() {
		// Follows the same steps as the ack path with code 3 and the supplier's clear(): return on
		// an empty selection, security check, key constraints, setPending, then batched requests.
		ConstraintExp[] alarmConstrExp = null;
		String ce = null;

		// no clear to do
		if (selectedRows.length == 0)
			return;

		// check security for each of the selected alarms in the local cache
		if (checkClearSecurityOfSelection() == false) {
			// nullProfile picks message 1, any other denial message 2; both beep and return before
			// any row is marked.
			if (nullProfile) {
				java.awt.Toolkit.getDefaultToolkit().beep();
				ChFxToolkit.showErrorMessage(ChFxToolkit
						.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_1"));
				return;
			} else {
				java.awt.Toolkit.getDefaultToolkit().beep();
				ChFxToolkit.showErrorMessage(ChFxToolkit
						.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_2"));
				return;
			}
		}

		String[] conexp = new String[selectedRows.length];
		alarmConstrExp = new ConstraintExp[1];
		// Filled by setPending, for unpendAll if a request fails.
		Vector previousStates = new Vector();
		Vector locations = new Vector();

		String constraint_expr = "";
		int i = 0;
		Object[] keys = new Object[3];
		// Keys are read before setPending, whose final sort can change which alarm a view index in
		// selectedRows names.
		for (i = 0; i < selectedRows.length; i++) {
			keys[0] = (String) model.getAlarmTableModelSorter().getValueAt(
					selectedRows[i], model.getColumnIndex("Source"));
			keys[1] = (Integer) model.getAlarmTableModelSorter().getValueAt(
					selectedRows[i], model.getColumnIndex("AlarmId"));
			keys[2] = (Long) model.getAlarmTableModelSorter().getValueAt(
					selectedRows[i], model.getColumnIndex("CreationTime"));

			conexp[i] = createConstraintForKeys(keys);
		}

		setPending(previousStates, locations);

		int k = 0;
		ce = "";
		i = 0;

		// Any exception stops the remaining batches. The rows still pending get their old State
		// back and the error is shown. Only CanNotTranslateConstraintToSQL is printed.
		try {
			for (i = 0; i < selectedRows.length; i++) {
				// k is tested before it is incremented, so only the first constraint of a batch
				// has no " or " in front.
				ce = ce + ((k++) == 0 ? "" : " or ") + conexp[i];

				// k > size - 1 means k >= size: with a batch size of 2 and 5 rows, rows 0-1 and
				// 2-3 are sent here and row 4 as leftover; a batch size of 1 or less sends each
				// row alone.
				if (k > ChFxToolkit.getAlarmActionsBatchSize() - 1) {
					// alarmConstrExp is a one-slot array reused for every batch, so each request
					// carries one OR-joined expression.
					alarmConstrExp[0] = createConstraintExp(ce);
					ChFxToolkit
							.debugPrintln("ClearController.clear() : i = " + i
									+ " k = " + k + " constraint_exp = ["
									+ alarmConstrExp[0].constraint_expr + "]");

					model.getAlarmProvider()
							.getSupplier()
							.clear(ChFxToolkit.getUserProfile().userid(),
									alarmConstrExp);

					k = 0;
					ce = "";
				}
			}

			// k is 0 here when every row was already sent inside the loop, so no empty expression
			// is sent.
			if (k != 0) {
				alarmConstrExp[0] = createConstraintExp(ce);
				ChFxToolkit.debugPrintln("ClearController.clear() :"
						+ " leftover constraint_exp = ["
						+ alarmConstrExp[0].constraint_expr + "]");

				model.getAlarmProvider()
						.getSupplier()
						.clear(ChFxToolkit.getUserProfile().userid(),
								alarmConstrExp);
			}
		} catch (com.lorlelio.nms.idl.AS.CanNotTranslateConstraintToSQL sqlEx) {
			sqlEx.printStackTrace();
			unpendAll(previousStates, locations);
			ChFxToolkit.showErrorMessage(sqlEx.toString());
		} catch (Exception e) {
			unpendAll(previousStates, locations);
			ChFxToolkit.showErrorMessage(e.toString());
		}
	}

	protected void clearAll() {

		// A denial here always shows message 2, even when nullProfile is set, and nothing is
		// marked.
		if (checkSecurityForAll((short) 3) == false) {
			java.awt.Toolkit.getDefaultToolkit().beep();
			ChFxToolkit
					.showErrorMessage(ChFxToolkit
							.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_2"));
			return;
		}

		// _clearAll runs only if requestUserConfirmation invokes this Calldata's call().
		ChFxToolkit.requestUserConfirmation(ChFxToolkit
				.iString("GUI_ALARM_DIALOG_CONFIRM_CLEAR_ALL"), new Calldata() {
			public Object call() {
				_clearAll();
				return null;
			}
		});
	}

	public void _clearAll() {
		// The profile constraint for code 3 is the whole request: its toString() is sent, and a
		// null constraint passes null to createConstraintExp.
		final SimpleConstraint clearAll_constr = checkSecurityConstraintsFor((short) 3);

		ChFxToolkit.debugPrintln("ClearController._clearAll() : clearAll_constr = "
				+ clearAll_constr);

		// Filled by setPendingAll in the queued call. The callback hands them to unpendAll and
		// shows the error when the result is an Exception.
		final Vector previousStates = new Vector();
		final Vector locations = new Vector();

		Calldata calldata = new Calldata() {
			public Object call() {
				Object rv = null;
				// Marking happens inside call(), together with the request, wherever Communicator
				// runs call().
				setPendingAll(previousStates, locations);
				try {
					// Exceptions are returned as rv rather than thrown, so the callback receives
					// the failure as its result.
					model.getAlarmProvider()
							.getSupplier()
							.clear(ChFxToolkit.getUserProfile().userid(),
									new ConstraintExp[] { extRef
											.createConstraintExp(clearAll_constr == null ? null
													: clearAll_constr
															.toString()) });
				} catch (com.lorlelio.nms.idl.AS.CanNotTranslateConstraintToSQL sqlEx) {
					sqlEx.printStackTrace();
					rv = sqlEx;
				} catch (Exception e) {
					rv = e;
				}
				return rv;
			}
		};
		Callback callback = new Callback() {
			public void callback(Object result) {
				// A null result means clear returned normally, and the CLEARED_PENDING marks stay.
				if (result == null) {
					ChFxToolkit
							.debugPrintln("ClearController._clearAll().callback() : result is null");
					return;
				}
				if (result instanceof Exception) {
					ChFxToolkit
							.debugPrintln("ClearController._clearAll().callback() : exception thrown = "
									+ result.toString());
					unpendAll(previousStates, locations);
					ChFxToolkit.showErrorMessage(result.toString());
				}
			}
		};

		Communicator.requestSyncAction(calldata, callback);
	}

	// **********************************************************************************
	// **** Interface Handler(s)
	// **********************************************************************************

	public void actionPerformed(ActionEvent e) {
		// The selection copy, the pending edits and clear's batched requests all happen while this
		// thread holds model's monitor.
		synchronized (model) {

			// Calculate selected rows
			selectedRows = fmView.getAlarmsTable().getSelectedRows();
			clearing = true;

			// Any other action command does nothing besides setting and resetting the flag and
			// selection.
			if (e.getActionCommand().equals("clear"))
				clear();
			else if (e.getActionCommand().equals("clearAll"))
				clearAll();

			clearing = false;
			selectedRows = null;
		}
	}

	// **********************************************************************************
	// **** Miscelaneous Method(s)/Function(s)
	// **********************************************************************************

	protected void finalize() throws Throwable {
		ChFxToolkit.debugPrintln("ClearController.finalize()");
		super.finalize();
	}

}
