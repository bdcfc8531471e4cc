package com.lorlelio.ems.client.uicomponents.table.ui;

import java.awt.Component;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * @Project EMS Base of the icom-table cell editors. Subclasses build _editor_comp for each cell;
 * cancelling puts back originalValue, the cell's value when the edit began.
 */
public abstract class DefaultValueEditor implements TableCellEditor {

	protected Component _editor_comp;
	protected String originalValue;
	protected Vector<CellEditorListener> listeners = new Vector<CellEditorListener>();

	public boolean isCellEditable(EventObject e) {
		return true;
	}

	public boolean shouldSelectCell(EventObject e) {
		return true;
	}

	public boolean stopCellEditing() {
		fireEditingStopped();
		return true;
	}

	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	/**
	 * A table adds itself once it shows the editor in its editing cell, whose value is kept.
	 */
	public void addCellEditorListener(CellEditorListener l) {
		if (l instanceof JTable) {
			JTable t = (JTable) l;
			Object value = t.getValueAt(t.getEditingRow(), t.getEditingColumn());
			originalValue = (value == null) ? null : value.toString();
		}
		listeners.add(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listeners.remove(l);
	}

	protected void fireEditingStopped() {
		ChangeEvent ce = new ChangeEvent(this);
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.elementAt(i).editingStopped(ce);
		}
	}

	void fireEditingCanceled() {
		ChangeEvent ce = new ChangeEvent(this);
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.elementAt(i).editingCanceled(ce);
		}
	}
}
