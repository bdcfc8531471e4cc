/*
 * Builds a Swing cell editor for a table column that holds String values, picking the kind of text
 * field and its limits from a type string kept for each column. getTableCellEditorComponent makes
 * a new field in the inherited _editor_comp and records the table and the cell being edited. When
 * editing stops, fireEditingStopped asks the field whether its content is valid and marks that
 * cell valid or invalid on the table. Because of this, every other method depends on
 * getTableCellEditorComponent having run first.
 */
package com.lorlelio.ems.client.uicomponents.table.ui;

import com.lorlelio.ems.client.uicomponents.field.IcomField;
import com.lorlelio.ems.client.uicomponents.field.IcomIPAdrsField;
import com.lorlelio.ems.client.uicomponents.field.IcomMacAdrsField;
import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;
import com.lorlelio.ems.client.uicomponents.field.IcomTextField;
import com.lorlelio.ems.client.uicomponents.table.IcomTable;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

public class StringValueEditor extends DefaultValueEditor {
	private static final long serialVersionUID = 4882515687817358414L;
	private Vector<String> types;
	private Border editorBorder;
	/**
	 * These three fields are overwritten each time editing starts, so only the most recently
	 * edited cell is tracked.
	 */
	private IcomTable controller;
	private int last_row;
	private int last_col;

	public StringValueEditor(Vector<String> types) {
		this.types = types;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, final int row, final int column) {

		// The cast requires the table to be an IcomTable, or it throws ClassCastException.
		controller = (IcomTable) table;
		last_row = row;
		last_col = column;
		// For example, "numeric field_10_200" gives type "numeric field" and limits "10_200"; a
		// leading "_" (idx 0) leaves the whole string as the type.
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
			// to 0..65000; "5" gives 5..65000.
			if (limits.length() == 0 || limits_split.length == 0) {
				_editor_comp = new IcomNumericField(0, 65000);
			} else {
				if (limits_split.length == 1) {
					_editor_comp = new IcomNumericField(Integer.parseInt(limits_split[0]), 65000);
				} else {
					_editor_comp = new IcomNumericField(Integer
							.parseInt(limits_split[0]), Integer
							.parseInt(limits_split[1]));
				}
			}

		} else if (type.equals("textfield")) {
			// Limits must be an integer, as in "textfield_20", or parseInt throws
			// NumberFormatException.
			_editor_comp = new IcomTextField(Integer.parseInt(limits));
		} 
		((JTextField) _editor_comp).setBorder(editorBorder);
		((JTextField) _editor_comp).setText((String)value);
		((JTextField) _editor_comp).addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent arg0) {
				super.focusLost(arg0);
			}			
		});
		return (JTextField) _editor_comp;
	}

	public Object getCellEditorValue() {
		return ((JTextField) _editor_comp).getText();
	}

	protected void fireEditingCanceled() {
		((JTextField) _editor_comp).setText(originalValue);
		ChangeEvent ce = new ChangeEvent(this);
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.elementAt(i).editingCanceled(ce);
		}
	}
	
	/**
	 * The superclass handling runs before the validity check, and the cast requires the current
	 * field to be an IcomField.
	 */
	protected void fireEditingStopped() {
		super.fireEditingStopped();
		if(!((IcomField)_editor_comp).isValid()) {
			controller.setInvalidCell(last_row, last_col);
		}else{
			controller.setValidCell(last_row, last_col);
		}
	}

}
