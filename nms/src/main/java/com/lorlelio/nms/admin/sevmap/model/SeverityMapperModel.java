/*
 * Table model of alarm ID, description and severity, filled by joining two alarm maps from the
 * SeverityMapper frame on alarm ID.
 */
package com.lorlelio.nms.admin.sevmap.model;

import com.lorlelio.nms.admin.sevmap.SeverityMapper;
import com.lorlelio.nms.idl.MapEntry;

import java.util.Hashtable;

import javax.swing.table.DefaultTableModel;

public class SeverityMapperModel extends DefaultTableModel {

	SeverityMapper frame;

	public SeverityMapperModel(SeverityMapper f) {
		super(new String[] { "ID", "DESCRIPTION", "SEVERITY" }, 0);
		frame = f;
	}

	public void upLoad() {
		Hashtable alarmSeverity = new Hashtable();

		// Holds the severity for each alarm ID; if an ID repeats, the later entry overwrites the
		// earlier one.
		MapEntry tempSev[] = frame.SevMap.getAlarmIDsAndData();
		for (int i = 0; i < tempSev.length; i++) {
			alarmSeverity.put(new Integer(tempSev[i].AlarmID), new Short(
					tempSev[i].Data.extract_ushort()));
		}

		MapEntry tempAlarms[] = frame.AddTextMap.getAlarmIDsAndData();
		for (int i = 0; i < tempAlarms.length; i++) {

			// Check that severity value exists in Severity mapper table
			Short val = (Short) alarmSeverity.get(new Integer(
					tempAlarms[i].AlarmID));
			// Alarms that have text but no severity are skipped. Each call appends rows to those
			// already in the model.
			if (val != null) {
				addRow(new String[] { "" + tempAlarms[i].AlarmID,
						tempAlarms[i].Data.extract_string(),
						val.shortValue() + "" });
			} // END if
		} // end of for
	}

}
