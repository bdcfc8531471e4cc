/*
 * Applies alarm change events to the rows an AlarmTableModel already holds. push checks that the
 * type name ends in "Alm". It calls extractKeys to fill the key fields, then extractEvent to build
 * a five-slot values array. The array goes to ceaseAlarms for "ceasAlm" and to populateAlarms for
 * any other type. The first three values are the keys matched by model.find. The third is the
 * severity string for ceasAlm and the creation time otherwise. By the model's kind, matching rows
 * are then removed or have their state, user and time columns rewritten, all while holding the
 * model's lock.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.enums.Severity;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;

import java.util.Vector;

/**
 * AlarmChangeAdapter extends the AlarmAdapter base class and takes care of the
 * change of the saved alarms when a new alarms arrives. The change means that
 * the saved alarms have to be modified according to the state of the arriving
 * events. To introduce a new type of alarm the methods extractKeys and
 * extractEvent should be implemented.
 */

public class AlarmChangeAdapter extends AlarmAdapter {
	/**
	 * Key fields are written by extractKeys and read by extractEvent, so both calls must run in
	 * that order for the same event.
	 */
	private long creationTime = 0;
	private int alarmId = 0;
	private String source = null;
	private short severity = 0;
	private Severity severityEnum = null;
	private AlarmTableModel model;

	public AlarmChangeAdapter(AlarmTableModel model) {
		super();
		this.model = model;
	}

	/**
	 * Reads the source from slot 0, the alarm id from slot 6, the creation time from slot 2 and,
	 * for ceasAlm only, the severity from slot 4. Each failure is logged and makes the result
	 * false, but later fields are still tried. A field that fails keeps its value from the
	 * previous event.
	 */
	protected boolean extractKeys(StructuredEvent event) {
		boolean extractedKeys = true;
		try {
			source = event.filterable_data[0].value.extract_string();
		} catch (Exception ex) {
			ChFxToolkit.debugPrintln("AlarmChangeAdapter.extractKeys() : exception when extracting 'Source' = " + ex);
			extractedKeys = false;
		}
		try {
			alarmId = event.filterable_data[6].value.extract_ulong();
		} catch (Exception ex) {
			ChFxToolkit.debugPrintln("AlarmChangeAdapter.extractKeys() : exception when extracting 'AlarmId' = " + ex);
			extractedKeys = false;
		}
		if (event.header.fixed_header.event_type.type_name.equals("ceasAlm")) {
			try {
				severity = event.filterable_data[4].value.extract_ushort();
			} catch (Exception ex) {
				ChFxToolkit.debugPrintln(
						"AlarmChangeAdapter.extractEvent() : exception when extracting 'Severity' = " + ex);
				extractedKeys = false;
			}
		}
		try {
			creationTime = event.filterable_data[2].value.extract_ulong();
			// Converts seconds to milliseconds, e.g. 1700 becomes 1700000; the long field keeps
			// the product from overflowing an int.
			creationTime *= 1000;
		} catch (Exception ex) {
			ChFxToolkit.debugPrintln(
					"AlarmChangeAdapter.extractKeys() : exception when extracting 'CreationTime' = " + ex);
			extractedKeys = false;
		}
		return extractedKeys;
	}

	/**
	 * The layout is [0] source, [1] alarm id as Integer, [2] severity helper string for ceasAlm or
	 * creation time otherwise, [3] the user behind the change or null, and [4] the update time in
	 * milliseconds, or 0 when it can't be read.
	 */
	protected Object[] extractEvent(StructuredEvent event) {
		Object[] values = new Object[5];
		int index = 0;

		// -------------------- Source ---------------------//
		values[index] = source;
		index++;

		// -------------------- AlarmID --------------------//
		values[index] = new Integer(alarmId);
		index++;

		if (event.header.fixed_header.event_type.type_name.equals("ceasAlm")) {
			// ----------------- Severity -----------------//
			try {
				severityEnum = new Severity(severity);
			} catch (Exception ex) {
				ChFxToolkit.debugPrintln("AlarmChangeAdapter.extractEvent() : invalid severity = " + severity);
				// A severity the Severity constructor rejects falls back to 0, so the key slot is
				// still filled.
				severityEnum = new Severity((short) 0);
			}
			values[index] = severityEnum.getHelperStringFromActualString(severityEnum.toString());
			index++;
		} else {
			// ----------------- CreationTime -----------------//
			values[index] = new Long(creationTime);
			index++;
		}

		// ----------------- Event_By_user -----------------//
		try {
			// Slot 5 holds the user name; a failed read stores null, so the following index stays
			// the same.
			values[index] = event.filterable_data[5].value.extract_string();
		} catch (Exception ex) {
			ChFxToolkit.debugPrintln(
					"AlarmChangeAdapter.extractEvent() : exception when extracting 'Event_By_user' = " + ex);
			values[index] = null;
		}
		index++;

		// ----------------- UpdateTime -----------------//
		long updateTime = 0;
		try {
			updateTime = event.filterable_data[7].value.extract_ulong();
			updateTime *= 1000;
		} catch (Exception ex) {
			ChFxToolkit
					.debugPrintln("AlarmChangeAdapter.extractEvent() : exception when extracting 'UpdateTime' = " + ex);
		}
		values[index] = new Long(updateTime);
		return values;
	}

	/**
	 * Matches rows on source, alarm id and severity. It keeps only the rows created no later than
	 * the cease's update time, then removes or ceases each one by its state and the model's kind.
	 */
	protected void ceaseAlarms(Object[] values) {
		// Locking the model keeps the find, the index conversions and the edits working on one set
		// of rows for any other code that locks the same model.
		synchronized (model) {
			Object[] keys = new Object[3];
			for (int i = 0; i < keys.length; i++) {
				keys[i] = values[i];
			}
			int tempRowIndexes[] = model.find(keys);
			if (tempRowIndexes != null) {
				// find returns model indexes; they are converted to sorter indexes because column
				// values are read through the sorter.
				int tempSorterRowIndexes[] = model.convertIndexesToSorterModel(tempRowIndexes);
				String state = null;
				long creationTime = 0;
				Vector temp = new Vector();
				for (int i = 0; i < tempRowIndexes.length; i++) {
					creationTime = ((Long) model.getAlarmTableModelSorter().getValueAt(tempSorterRowIndexes[i],
							model.getColumnIndex("CreationTime"))).longValue();
					// A row created after the cease stays. For example, with an update time of
					// 4000 ms, a row created at 5000 ms is skipped and one created at 3000 ms is
					// kept.
					if (creationTime <= ((Long) values[4]).longValue())
						temp.add(new Integer(i));
				}
				// Maps the kept positions back to model row indexes.
				int rowIndexes[] = new int[temp.size()];
				for (int i = 0; i < temp.size(); i++) {
					rowIndexes[i] = tempRowIndexes[((Integer) temp.elementAt(i)).intValue()];
				}
				if (rowIndexes.length > 0) {
					int sorterRowIndexes[];
					Vector acked = new Vector();
					for (int i = 0; i < rowIndexes.length; i++) {
						sorterRowIndexes = model.convertIndexesToSorterModel(new int[] { rowIndexes[i] });
						state = (String) model.getAlarmTableModelSorter().getValueAt(sorterRowIndexes[0],
								model.getColumnIndex("State"));
						// Acknowledged rows are removed from active and real-time models and
						// cleared elsewhere. Active rows are removed only from the active model
						// and ceased elsewhere. In the active model removeEvent takes all matching
						// rows at once, hence the break; in the real-time model acknowledged rows
						// are removed together after the loop.
						if (state.startsWith("ACK")) {
							if (model instanceof ActiveTableModel) {
								removeEvent(rowIndexes, values);
								break;
							} else if (model instanceof RealTimeTableModel) {
								acked.add(new Integer(rowIndexes[i]));
							} else {
								ceaseAlarm(sorterRowIndexes[0], values);
							}
						} else if (state.startsWith("ACT")) {
							if (model instanceof ActiveTableModel) {
								removeEvent(rowIndexes, values);
								break;
							} else {
								ceaseAlarm(sorterRowIndexes[0], values);
							}
						}
					}
					// One row at a time, from the last, since removeAlarm with several indexes
					// removes every row matching the keys, the ceased ones too.
					for (int i = acked.size() - 1; i >= 0; i--) {
						removeEvent(new int[] { ((Integer) acked.elementAt(i)).intValue() }, values);
					}
				}
			}
		}
	}

	/**
	 * Hands every index and the keys to the model in one call; the callers break out of their
	 * loops because this takes all the listed rows at once.
	 */
	protected void removeEvent(int[] rowIndexes, Object keys[]) {
		model.removeAlarm(rowIndexes, keys);
	}

	/**
	 * rowIndex is a sorter index. Acknowledged rows become CLEARED by SYSTEM, with the clearance
	 * time taken from values[4]. Active rows become CEASED with that cessation time. Rows in other
	 * states are left unchanged. Each change re-sorts on the last column.
	 */
	protected void ceaseAlarm(int rowIndex, Object[] values) {
		int index = 0;
		String state = (String) model.getAlarmTableModelSorter().getValueAt(rowIndex, model.getColumnIndex("State"));
		if (state.startsWith("ACK")) {
			model.getAlarmTableModelSorter().setValueAt("CLEARED", rowIndex, model.getColumnIndex("State"));
			model.getAlarmTableModelSorter().setValueAt("SYSTEM", rowIndex, model.getColumnIndex("ClearedBy"));
			model.getAlarmTableModelSorter().setValueAt(new Long(((Long) values[4]).longValue()), rowIndex,
					model.getColumnIndex("ClearanceTime"));
			model.getAlarmTableModelSorter().sortByLastColumn();
		} else if (state.startsWith("ACT")) {
			model.getAlarmTableModelSorter().setValueAt("CEASED", rowIndex, model.getColumnIndex("State"));
			model.getAlarmTableModelSorter().setValueAt(new Long(((Long) values[4]).longValue()), rowIndex,
					model.getColumnIndex("CessationTime"));
			model.getAlarmTableModelSorter().sortByLastColumn();
		}
	}

	/**
	 * Matches rows on source, alarm id and creation time, then handles each matching row by the
	 * event's type name.
	 */
	protected void populateAlarms(String event, Object[] values) {
		synchronized (model) {
			Object[] keys = new Object[3];
			for (int i = 0; i < keys.length; i++) {
				keys[i] = values[i];
			}
			int rowIndexes[] = model.find(keys);
			if (rowIndexes != null) {
				int sorterRowIndexes[];
				for (int i = 0; i < rowIndexes.length; i++) {
					sorterRowIndexes = model.convertIndexesToSorterModel(new int[] { rowIndexes[i] });
					if (event.equals("clrAlm")) {
						if (model instanceof ActiveTableModel || model instanceof RealTimeTableModel) {
							// Active table and Real Time table
							removeEvent(rowIndexes, keys);
							// removeEvent has already taken every matched row, so the loop stops
							// instead of reusing indexes that no longer hold these rows.
							break;
						} else {
							populateAlarm(event, sorterRowIndexes[0], values);
						}
					} else if (event.equals("delAlm")) {
						// delAlm, okClrAlm, depAlm and depClAlm remove the matched rows from every
						// model kind.
						removeEvent(rowIndexes, keys);
						break;
					} else if (event.equals("clCsAlm")) {
						if (model instanceof ActiveTableModel || model instanceof RealTimeTableModel) {
							// Active table and Real Time table
							removeEvent(rowIndexes, keys);
							break;
						} else {
							populateAlarm(event, sorterRowIndexes[0], values);
						}
					} else if (event.equals("okClrAlm")) {
						removeEvent(rowIndexes, keys);
						break;
					} else if (event.equals("depAlm") || event.equals("depClAlm")) {
						removeEvent(rowIndexes, keys);
						break;
					} else {
						// Other types go to populateAlarm, which acts only on ackAlm, clrAlm and
						// clCsAlm and ignores the rest.
						populateAlarm(event, sorterRowIndexes[0], values);
					}
				}
			}
		}
	}

	/**
	 * rowIndex is a sorter index. The user from values[3] goes to AckedBy or ClearedBy, the update
	 * time from values[4] goes to AckTime or ClearanceTime, and the table is re-sorted afterwards.
	 */
	protected void populateAlarm(String event, int rowIndex, Object[] values) {
		if (event.equals("ackAlm")) {
			model.getAlarmTableModelSorter().setValueAt("ACKNOWLEDGED", rowIndex, model.getColumnIndex("State"));
			model.getAlarmTableModelSorter().setValueAt((String) values[3], rowIndex, model.getColumnIndex("AckedBy"));
			model.getAlarmTableModelSorter().setValueAt(new Long(((Long) values[4]).longValue()), rowIndex,
					model.getColumnIndex("AckTime"));
			model.getAlarmTableModelSorter().sortByLastColumn();
		} else if (event.equals("clrAlm")) {
			model.getAlarmTableModelSorter().setValueAt("CLEARED", rowIndex, model.getColumnIndex("State"));
			model.getAlarmTableModelSorter().setValueAt((String) values[3], rowIndex,
					model.getColumnIndex("ClearedBy"));
			model.getAlarmTableModelSorter().setValueAt(new Long(((Long) values[4]).longValue()), rowIndex,
					model.getColumnIndex("ClearanceTime"));
			model.getAlarmTableModelSorter().sortByLastColumn();
		} else if (event.equals("clCsAlm")) {
			model.getAlarmTableModelSorter().setValueAt("CLEARED", rowIndex, model.getColumnIndex("State"));
			model.getAlarmTableModelSorter().setValueAt((String) values[3], rowIndex,
					model.getColumnIndex("ClearedBy"));
			model.getAlarmTableModelSorter().setValueAt(new Long(((Long) values[4]).longValue()), rowIndex,
					model.getColumnIndex("ClearanceTime"));
			model.getAlarmTableModelSorter().sortByLastColumn();
		}
	}

	public void push(StructuredEvent event) {
		String etn = event.header.fixed_header.event_type.type_name;
		// A type name not ending in Alm is rejected with an exception before any field is read.
		if (!etn.endsWith("Alm"))
			throw new IllegalArgumentException(this.getClass().getName()
					+ "AlarmChangeAdapter.push() method waits for alarm CHANGE events only!");
		// If any key could not be read, the event is dropped without touching the model.
		if (extractKeys(event)) {
			Object[] values = extractEvent(event);
			if (etn.equals("ceasAlm"))
				ceaseAlarms(values);
			else
				populateAlarms(etn, values);
		}
	}

	public void push(StructuredEvent packet[]) {
		// Events are applied in array order; an exception thrown for one event stops the rest of
		// the packet.
		for (int i = 0; i < packet.length; i++) {
			push(packet[i]);
		}
	}
}
