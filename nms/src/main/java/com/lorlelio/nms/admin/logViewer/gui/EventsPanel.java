/*
 * Lists event types for the user to pick and turns the picks into EventType objects. The resource
 * table has two rows: row 0 holds the labels that are shown and row 1 holds the event name at the
 * same index. setDataValues must come before getDataValues, because getDataValues adds its result
 * under "events" to the Hashtable that setDataValues received and then returns that table. With no
 * selection, a warning is shown and null is returned.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.java.gui.CardPanel;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class EventsPanel extends CardPanel {
	private String[][] eventTypes;
	private JList list;
	private Hashtable hashTable;

	public EventsPanel(String resourcePrefix) {
		eventTypes = (String[][]) ChFxToolkit.iObject("GUI_LOG_VIEWER_EVENT_TYPES", resourcePrefix);
		setLayout(new BorderLayout());

		// Only row 0 is copied into the list, so each index in the list matches the same index in
		// both rows.
		String[] displayEvents = new String[eventTypes[0].length];

		for (int i = 0; i < eventTypes[0].length; i++) {
			displayEvents[i] = eventTypes[0][i];
		}

		list = new JList(displayEvents);
		add(new JScrollPane(list));
	}

	/*****************************************************************************************************************************************************************
	 * CardPanel methods implementation
	 ******************************************************************************************************************************************************************/
	/**
	 * @param Object
	 *            obj the hashtable to which the selected events are added
	 */
	@Override
	public void setDataValues(Object obj) {
		ChFxToolkit.debugPrintln(" EventsPanel: setDataValues");
		hashTable = (Hashtable) obj;
	}

	/**
	 * A linear search finds the first label equal to the given text and returns the row 1 entry at
	 * that index. For example, a match at index 2 returns eventTypes[1][2]. With no match, the
	 * result is the empty string.
	 */
	private String findEventType(String displayEvent) {
		String event = "";
		int num = 0;

		for (int i = 0; i < eventTypes[0].length; i++) {
			if (eventTypes[0][i].equals(displayEvent)) {
				num = i;
				event = eventTypes[1][num];

				break;
			}
		}

		return event;
	}

	/**
	 * @return Object
	 */
	@Override
	public Object getDataValues() {
		ChFxToolkit.debugPrintln("EventsPanel : getDataValues");

		Object[] selectedValues = list.getSelectedValues();

		if (selectedValues.length == 0) {
			ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_CREATELOG_ERROR2"),
					JOptionPane.WARNING_MESSAGE);

			return null;
		}

		EventType[] event_type = new EventType[selectedValues.length];

		for (int i = 0; i < selectedValues.length; i++) {
			String event = findEventType((String) selectedValues[i]);

			ChFxToolkit.debugPrintln("event = " + event);

			// Each EventType is given the same fixed first argument, together with the name found
			// for the label.
			event_type[i] = new EventType("^telecom", event);
		}

		hashTable.put("events", event_type);

		return hashTable;
	}
}
