/*
 * Edits a cell through a check box that is built anew for each edit. The first two entries of the
 * column's row in check_data are passed to the factory. On each click, the box's text is set to
 * the true or false mapping text. Cancelling restores the value saved by the parent editor and
 * notifies listeners from the last registered to the first.
 */
package com.lorlelio.ems.client.uicomponents.table.ui;

import com.lorlelio.ems.client.uicomponents.IcomCheckBox;
import com.lorlelio.ems.client.uicomponents.helpers.UIComponentFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

/**
 * @Project EMS default CheckBox Cell editor for table component
 */

public class CheckBoxValueEditor extends DefaultValueEditor implements ActionListener{

	private Vector<Vector<String>> check_data;

	public CheckBoxValueEditor(final Vector<Vector<String>> check_data) {
		this.check_data = check_data;
	}

	@Override
	void fireEditingCanceled() {
		((IcomCheckBox)_editor_comp).setValue(originalValue);
		final ChangeEvent ce = new ChangeEvent(this);
		for (int i = listeners.size()-1; i >= 0; i--) {
			listeners.elementAt(i).editingCanceled(ce);
		}
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row,
			final int column) {
		// check_data is indexed by view column, and the cell's current value is not applied to the
		// new box.
		_editor_comp = UIComponentFactory.getSimpleCheckBox(
				check_data.elementAt(column).elementAt(0),
				check_data.elementAt(column).elementAt(1));
		((IcomCheckBox)_editor_comp).addActionListener(this);

		((IcomCheckBox)_editor_comp).setText("");
		return (JCheckBox)_editor_comp;
	}

	@Override
	public Object getCellEditorValue() {
		return ((IcomCheckBox)_editor_comp).getValue();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The label shows the getTrueMap text when checked and the getFalseMap text otherwise,
		// replacing the blank text set when editing began.
		final IcomCheckBox comp = (IcomCheckBox)_editor_comp;
		if (comp.isSelected()) {
			comp.setText(comp.getTrueMap());
		}
		else {
			comp.setText(comp.getFalseMap());
		}
	}

}
