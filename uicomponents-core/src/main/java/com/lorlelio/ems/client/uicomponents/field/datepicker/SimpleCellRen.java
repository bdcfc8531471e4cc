/*
 * Table cell renderer for the day grid that centres each value and treats Integer 0 as an empty
 * slot.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class SimpleCellRen extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	/**
	 * Marker for cells outside the month, compared with equals against each cell value.
	 */
	Integer zero;
	
	public SimpleCellRen() {
		super();
		zero = new Integer(0);
	}
	
	@Override
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
		//  Alter the standard renderer component here based on the parameters.
		Component component = super.getTableCellRendererComponent(
				table,
				value,
				isSelected,
				hasFocus,
				row,
				column);

		JLabel label = (JLabel)component;
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(Color.black);

		// Selected real days get white on blue; a selected empty slot falls through and stays
		// blank.
		if (isSelected && !value.equals(zero)) {
			label.setForeground(Color.white);
			label.setBackground(Color.blue);
			label.setText(value.toString());
		}
		else if (value.equals(zero)) {
			label.setText("  ");
			label.setForeground(Color.gray);
			label.setBackground(Color.white);
		}
		else {
			// Unselected days use the same gray on white as empty slots and differ only in their
			// text.
			label.setText(value.toString());
			label.setForeground(Color.gray);
			label.setBackground(Color.white);
		}
		return label;
	}
}
