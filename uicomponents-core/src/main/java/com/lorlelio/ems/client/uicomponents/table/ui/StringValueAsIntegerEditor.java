/*
 * Builds a Swing cell editor for a table column that holds Integer values, picking the kind of
 * text field and its limits from a type string kept for each column. getTableCellEditorComponent
 * makes a new field and stores it in the inherited _editor_comp, which getCellEditorValue and
 * fireEditingCanceled later read, so it must run first. The Integer is shown as text and parsed
 * back when editing ends.
 */
package com.lorlelio.ems.client.uicomponents.table.ui;

import com.lorlelio.ems.client.uicomponents.field.IcomIPAdrsField;
import com.lorlelio.ems.client.uicomponents.field.IcomMacAdrsField;
import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;
import com.lorlelio.ems.client.uicomponents.field.IcomTextField;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

public class StringValueAsIntegerEditor extends DefaultValueEditor {
	private static final long serialVersionUID = 4882515687817358414L;
	private Vector<String> types;
	private Border editorBorder;

	public StringValueAsIntegerEditor(Vector<String> types) {
		this.types = types;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		// The column index picks the type string, so types needs an entry for every editable
		// column; for example, "numeric field_10_200" gives type "numeric field" and limits
		// "10_200".
		String val = types.elementAt(column);
		String limits = "";
		String type = val;

		// column type is "<type>" or "<type>_<limits>"
		int idx = val.indexOf("_");

		if (idx > 0) {
			type = val.substring(0, idx);
			limits = val.substring(idx + 1, val.length());
		}

		if (type.equals("ipaddrress")) {
			_editor_comp = new IcomIPAdrsField();
		} else if (type.equals("macaddrress")) {
			_editor_comp = new IcomMacAdrsField();
		} else if (type.equals("numeric field")) {
			String[] limits_split = limits.split("_");
			// Splitting "" yields one empty part, so the length() check is what sends "no limits"
			// to 0..65000; "5" gives 5..65000 and "10_200" gives 10..200, and any further parts
			// are ignored.
			if (limits.length() == 0 || limits_split.length == 0) {
				_editor_comp = new IcomNumericField(0, 65000);
			} else {
				if (limits_split.length == 1) {
					_editor_comp = new IcomNumericField(Integer
							.parseInt(limits_split[0]), 65000);
				} else {
					_editor_comp = new IcomNumericField(Integer
							.parseInt(limits_split[0]), Integer
							.parseInt(limits_split[1]));
				}
			}

		} else if (type.equals("textfield")) {
			// Limits must be an integer here, as in "textfield_20", or parseInt throws
			// NumberFormatException.
			_editor_comp = new IcomTextField(Integer.parseInt(limits));
		} 
		((JTextField) _editor_comp).setBorder(editorBorder);
		((JTextField) _editor_comp).setText(String.valueOf((Integer)value));
		return (JTextField) _editor_comp;
	}

	public Object getCellEditorValue() {
		// The text must be a decimal integer, or valueOf throws NumberFormatException.
		return Integer.valueOf(((JTextField) _editor_comp).getText());
	}

	protected void fireEditingCanceled() {
		((JTextField) _editor_comp).setText(originalValue);
		ChangeEvent ce = new ChangeEvent(this);
		// Listeners are notified from last to first.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.elementAt(i).editingCanceled(ce);
		}
	}

}
