/*
 * Acknowledges alarms shown in the FMView alarms table, either the selected rows or all rows at
 * once. actionPerformed copies the table selection into selectedRows and dispatches on the "ack"
 * or "ackAll" command. ack checks each selected row against the security constraint fetched for
 * code 2, marks the rows in the local table through setPending, and sends the row keys to the
 * alarm supplier in OR-joined batches. ackAll runs checkSecurityForAll and asks for confirmation;
 * _ackAll then runs setPendingAll and one request through Communicator. When a request fails, the
 * states saved in previousStates and locations are handed to unpendAll.
 */
package com.lorlelio.nms.chfx.gui.fmv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.fmv.AlarmTableModel;
import com.lorlelio.nms.chfx.gui.fmv.FMView;
import com.lorlelio.nms.chfx.gui.fmv.HistoricalTableModel;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * actionPerformed sets selectedRows before dispatch and nulls it afterwards, so ack, setPending
 * and checkAckSecurityOfSelection depend on being reached through it.
 */
public class AckController extends Controller {
	/**
	 * True only while actionPerformed dispatches to ack or ackAll.
	 */
	private boolean acknowledging = false;
	/**
	 * Scratch slot shared by both check methods; each row's check overwrites it, so after a call
	 * it holds the constraint of the last row examined.
	 */
	private SimpleConstraint ackSecurityConstraint;
	/**
	 * Names this controller from inside the anonymous Calldata in _ackAll, where this would be the
	 * Calldata itself.
	 */
	private final Controller extRef = this;

	// ************************************************************************
	// **** Constructor(s)
	// ************************************************************************

	/*
	 * Constructor
	 */
	public AckController(FMView fmView) {
		super(fmView);
	}

	// ************************************************************************
	// **** Support Routines
	// ************************************************************************

	private synchronized void setPending(Vector previousStates, Vector locations) {
		// Marks each selected row pending. The other models in atms listen on model only while the
		// State cells change, so they get whatever events these changes fire and are detached
		// afterwards. ACTIVE becomes ACKNOWLEDGED_PENDING. CEASED becomes CLEARED in a
		// HistoricalTableModel and CLEARED_PENDING elsewhere. Any other state is left as is. The old
		// State and model row of each row go to previousStates and locations, for unpendAll.
		ChFxToolkit.debugPrintln("AckController.setPending()");
		int j = 0;
		AlarmTableModel temp_model = null;

		// for all models
		for (j = 0; j < atms.size(); j++) {
			temp_model = (AlarmTableModel) atms.elementAt(j);
			if (model != temp_model)
				model.addTableModelListener(temp_model);
		}

		String ack_value = null;
		for (int i = 0; i < selectedRows.length; i++) {
			// selectedRows holds view indices, so reads and writes go through the sorter;
			// getIndexOfRow maps each one to the model row stored in locations, so the record does
			// not depend on the view order that sortByLastColumn changes.
			ack_value = (String) model.getAlarmTableModelSorter().getValueAt(
					selectedRows[i], model.getColumnIndex("State"));

			// A null State from getValueAt is only logged, and the row goes into neither list.
			if (ack_value != null) {
				// Recorded before the state test, so rows whose State is left unchanged are in
				// both lists too.
				previousStates.addElement(ack_value);
				locations.addElement(new Integer(model.getAlarmTableModelSorter()
						.getIndexOfRow(selectedRows[i])));
				// The inner else below pairs with the HistoricalTableModel test, not with the
				// CEASED test.
				if (ack_value.equals("ACTIVE"))
					model.getAlarmTableModelSorter().setValueAt(
							"ACKNOWLEDGED_PENDING", selectedRows[i],
							model.getColumnIndex("State"));
				else if (ack_value.equals("CEASED"))
					if (model instanceof HistoricalTableModel)
						model.getAlarmTableModelSorter().setValueAt("CLEARED",
								selectedRows[i], model.getColumnIndex("State"));
					else
						model.getAlarmTableModelSorter().setValueAt(
								"CLEARED_PENDING", selectedRows[i],
								model.getColumnIndex("State"));
			} else
				ChFxToolkit
						.debugPrintln("AckController.setPending() : cannot find row = "
								+ i);

		}

		// Runs before the listeners are removed, so any events the re-sort fires also reach the
		// other models.
		model.getAlarmTableModelSorter().sortByLastColumn();

		// for all models
		for (j = 0; j < atms.size(); j++) {
			temp_model = (AlarmTableModel) atms.elementAt(j);
			if (model != temp_model)
				model.removeTableModelListener(temp_model);
		}
	}

	/**
	 * Same as setPending, but over every row the ack check allows. For each changed row, the old
	 * State and the model row index are appended at the same position of previousStates and
	 * locations, which unpendAll reads if the request fails.
	 */
	private synchronized void setPendingAll(Vector previousStates,
			Vector locations) {
		ChFxToolkit.debugPrintln("AckController.setPendingAll()");
		int j = 0;
		AlarmTableModel temp_model = null;

		// for all models
		for (j = 0; j < atms.size(); j++) {
			temp_model = (AlarmTableModel) atms.elementAt(j);
			if (model != temp_model)
				model.addTableModelListener(temp_model);
		}

		String ack_value = null;
		for (int i = 0; i < model.getRowCount(); i++) {
			// Rows whose Source fails the check keep their State and are not recorded.
			if (checkAckSecurityOfRow(i)) {
				ack_value = (String) model.getAlarmTableModelSorter()
						.getValueAt(i, model.getColumnIndex("State"));

				if (ack_value != null) {
					if (ack_value.equals("ACTIVE")) {
						model.getAlarmTableModelSorter().setValueAt(
								"ACKNOWLEDGED_PENDING", i,
								model.getColumnIndex("State"));
						// Only the ACTIVE branch repaints the alarms table after each edit.
						fmView.getAlarmsTable().repaint();
						previousStates.addElement(ack_value);
						locations.addElement(new Integer(model
								.getAlarmTableModelSorter().getIndexOfRow(i)));
					} else if (ack_value.equals("CEASED")) {
						if (model instanceof HistoricalTableModel) {
							model.getAlarmTableModelSorter().setValueAt(
									"CLEARED", i,
									model.getColumnIndex("State"));
						} else {
							model.getAlarmTableModelSorter().setValueAt(
									"CLEARED_PENDING", i,
									model.getColumnIndex("State"));
						}
						previousStates.addElement(ack_value);
						locations.addElement(new Integer(model
								.getAlarmTableModelSorter().getIndexOfRow(i)));
					}
				} else {
					ChFxToolkit
							.debugPrintln("AckController.setPendingAll() : cannot find row = "
									+ i);
				}
			}
		}

		model.getAlarmTableModelSorter().sortByLastColumn();

		// for all models
		for (j = 0; j < atms.size(); j++) {
			temp_model = (AlarmTableModel) atms.elementAt(j);
			if (model != temp_model) {
				model.removeTableModelListener(temp_model);
			}
		}
	}

	/**
	 * Allows row i when a constraint exists for its Source under code 2 and that constraint's
	 * getLogicalValueFor returns true for the same Source; a null constraint denies.
	 */
	private boolean checkAckSecurityOfRow(int i) {
		ackSecurityConstraint = checkSecurityConstraintsFor((String) model
				.getAlarmTableModelSorter().getValueAt(i,
						model.getColumnIndex("Source")),
				(short) 2);
		if (ackSecurityConstraint == null) {

			return false;
		}

		if (ackSecurityConstraint.getLogicalValueFor((String) model
				.getAlarmTableModelSorter().getValueAt(i,
						model.getColumnIndex("Source"))))
			return true;
		else
			return false;
	}

	private boolean checkAckSecurityOfSelection() {
		// Stops at the first selected row that fails, so one denied alarm blocks the whole ack; an
		// empty selection passes, but ack returns before calling this in that case.
		for (int i = 0; i < selectedRows.length; i++) {
			ackSecurityConstraint = checkSecurityConstraintsFor((String) model
					.getAlarmTableModelSorter().getValueAt(selectedRows[i],
							model.getColumnIndex("Source")),
					(short) 2);
			if (ackSecurityConstraint == null) {

				return false;
			}

			if (ackSecurityConstraint.getLogicalValueFor((String) model
					.getAlarmTableModelSorter().getValueAt(selectedRows[i],
							model.getColumnIndex("Source"))) == false)
				return false;
		}

		return true;
	}

	// ************************************************************************
	// **** Main Method(s)/Function(s)
	// ************************************************************************

	protected void ack() {
		ChFxToolkit.debugPrintln("AckController.ack()");

		ConstraintExp[] alarmConstrExp = null;
		String ce = null;

		// no ack to do
		if (selectedRows.length == 0)
			return;

		// check security for each of the selected alarms in the local cache
		if (checkAckSecurityOfSelection() == false) {
			// nullProfile picks message 1, any other denial message 2; both beep and return before
			// any row is marked.
			if (nullProfile) {
				java.awt.Toolkit.getDefaultToolkit().beep();
				ChFxToolkit.showErrorMessage(ChFxToolkit
						.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_1"));
			} else {
				java.awt.Toolkit.getDefaultToolkit().beep();
				ChFxToolkit.showErrorMessage(ChFxToolkit
						.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_2"));
			}
			return;
		}

		// One key constraint per selected row, in selection order; alarmConstrExp is a one-slot
		// array reused for every batch.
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

			// keys is reused for each row; createConstraintForKeys gets the Source, AlarmId and
			// CreationTime values of that row.
			conexp[i] = createConstraintForKeys(keys);
		}

		setPending(previousStates, locations);

		int k = 0;
		ce = "";
		i = 0;

		// Any exception ends the loop, so later batches are not sent. The rows still pending get
		// their old State back and the error is shown. Only CanNotTranslateConstraintToSQL is
		// printed.
		try {
			for (i = 0; i < selectedRows.length; i++) {
				// k is tested before it is incremented, so only the first constraint of a batch
				// has no " or " in front.
				ce = ce + ((k++) == 0 ? "" : " or ") + conexp[i];
				// k > size - 1 means k >= size: with a batch size of 3 and 7 rows, rows 0-2 and
				// 3-5 are sent inside the loop and row 6 as leftover; a batch size of 1 or less
				// sends each row alone.
				if (k > ChFxToolkit.getAlarmActionsBatchSize() - 1) {
					alarmConstrExp[0] = createConstraintExp(ce);

					ChFxToolkit
							.debugPrintln("AckController.ack() : i = " + i
									+ " k = " + k + " constraint_exp = ["
									+ alarmConstrExp[0].constraint_expr + "]");

					model.getAlarmProvider()
							.getSupplier()
							.acknowledge(
									ChFxToolkit.getUserProfile().userid(),
									alarmConstrExp);
					k = 0;
					ce = "";
				}
			}

			// k is 0 here when every row was already sent inside the loop, so no empty expression
			// is sent.
			if (k != 0) {
				alarmConstrExp[0] = createConstraintExp(ce);
				ChFxToolkit.debugPrintln("AckController.ack() : leftover"
						+ " constraint_exp = ["
						+ alarmConstrExp[0].constraint_expr + "]");

				model.getAlarmProvider()
						.getSupplier()
						.acknowledge(ChFxToolkit.getUserProfile().userid(),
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
	}// eof ack

	protected void ackAll() {

		// A denial here always shows message 2, even when nullProfile is set, and nothing is
		// marked.
		if (checkSecurityForAll((short) 2) == false) {
			java.awt.Toolkit.getDefaultToolkit().beep();
			ChFxToolkit
					.showErrorMessage(ChFxToolkit
							.iString("GUI_ALARM_PROFILE_ERROR_MESSAGE_2"));
			return;
		}

		// _ackAll runs only if requestUserConfirmation invokes this Calldata's call().
		ChFxToolkit.requestUserConfirmation(ChFxToolkit
				.iString("GUI_ALARM_DIALOG_CONFIRM_ACK_ALL"), new Calldata() {
			public Object call() {
				_ackAll();
				return null;
			}
		});
	}

	protected void _ackAll() {
		// The profile constraint for code 2 is the whole request: its toString() is the expression
		// sent, and a null constraint passes null to createConstraintExp.
		final SimpleConstraint ackAll_constr = checkSecurityConstraintsFor((short) 2);

		ChFxToolkit.debugPrintln("AckController._ackAll() : ackAll_constr = "
				+ ackAll_constr);

		// Filled by setPendingAll inside the queued call and read by the callback, which restores
		// those rows and shows the error when the result is an Exception.
		final Vector previousStates = new Vector();
		final Vector locations = new Vector();

		Calldata calldata = new Calldata() {
			public Object call() {
				Object rv = null;
				// setPendingAll runs inside call(), so the local marks and the request happen
				// together wherever Communicator runs call().
				setPendingAll(previousStates, locations);
				try {
					// Exceptions are returned as rv instead of thrown, so a failure reaches the
					// callback as its result.
					model.getAlarmProvider().getSupplier().acknowledge(
							ChFxToolkit.getUserProfile().userid(),
							new ConstraintExp[] { extRef
									.createConstraintExp(ackAll_constr == null ? null
											: ackAll_constr.toString()) });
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
				// A null result means acknowledge returned normally, and the marked rows stay as
				// they are.
				if (result == null) {
					ChFxToolkit
							.debugPrintln("AckController._ackAll().callback() : result is null");
					return;
				}
				if (result instanceof Exception) {
					ChFxToolkit
							.debugPrintln("AckController._ackAll().callback() : exception thrown : "
									+ result.toString());
					unpendAll(previousStates, locations);
					ChFxToolkit.showErrorMessage(result.toString());
				}
			}
		};

		Communicator.requestSyncAction(calldata, callback);
	}

	// ************************************************************************
	// **** Interface Handler(s)
	// ************************************************************************

	public void actionPerformed(ActionEvent e) {
		// The selection copy, the pending edits and ack's batched requests all happen while this
		// thread holds model's monitor.
		synchronized (model) {
			// Calculate selected rows
			selectedRows = fmView.getAlarmsTable().getSelectedRows();
			acknowledging = true;

			// Any other action command does nothing besides setting and resetting the flag and
			// selection.
			if (e.getActionCommand().equals("ack"))
				ack();
			else if (e.getActionCommand().equals("ackAll"))
				ackAll();

			acknowledging = false;
			selectedRows = null;
		}
	}

	// ************************************************************************
	// **** Miscelaneous Method(s)/Function(s)
	// ************************************************************************

	protected void finalize() throws Throwable {
		ChFxToolkit.debugPrintln("AckController.finalize()");
		super.finalize();
	}

}
