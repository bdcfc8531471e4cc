/*
 * Edits a cell with one combo box, created on first use and refilled for each edit from the
 * column's entry in combo_data. That data must be supplied through setComboEditorsData beforehand.
 * Any action on the box ends the edit at once. Cancelling restores the original selection saved by
 * the parent editor, then notifies listeners in reverse order.
 */
package com.lorlelio.ems.client.uicomponents.table.ui;

import com.lorlelio.ems.client.uicomponents.IcomComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

/**
 * @Project EMS default Combo box Cell editor for table component
 */

public class ComboValueEditor extends DefaultValueEditor implements ActionListener{
	private static final long serialVersionUID = 4886444820305506608L;

	private Vector<Vector<String>> combo_data;

	public void setComboEditorsData(final Vector<Vector<String>> combo_data) {
		this.combo_data = combo_data;
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
			final int row,  final int column) {
		// The listener is added only when the box is created, so reusing the box never stacks
		// listeners.
		if (_editor_comp == null) {
			_editor_comp = new IcomComboBox();
			((JComboBox) _editor_comp).addActionListener(this);
		}
		final Vector<String> dt = combo_data.elementAt(column);
		// a marker entry in the column data makes the combo editable
		final boolean editable = dt.contains("editable combo");
		Vector<String> items = dt;
		if (editable) {
			// The vector is copied before the marker is removed, so the shared column data keeps
			// it. For example, ["A", "B", "editable combo"] gives an editable box listing A and B.
			items = new Vector<String>(dt);
			items.remove("editable combo");
		}
		((JComboBox) _editor_comp).setEditable(editable);
		((JComboBox) _editor_comp).setModel(new DefaultComboBoxModel<String>(items));
		((JComboBox) _editor_comp).setSelectedItem((String)value);
		return _editor_comp;
	}

	@Override
	public Object getCellEditorValue() {
		return ((JComboBox) _editor_comp).getSelectedItem();
	}

	@Override
	protected void fireEditingCanceled() {
		((JComboBox)_editor_comp).setSelectedItem(originalValue);
		final ChangeEvent ce = new ChangeEvent(this);
		for (int i = listeners.size()-1; i >= 0; i--) {
			listeners.elementAt(i).editingCanceled(ce);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Commits whatever the box now holds.
		stopCellEditing();
	}

}
