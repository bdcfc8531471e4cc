/*
 * Renders a header cell of the date picker's month table as a centred label, black on light grey.
 */
package com.lorlelio.ems.client.uicomponents.field.datepicker;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the day-of-week headers of the month table, centred.
 */
class SimpleHeaderRen extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Passes false for selection and focus, so a header cell never takes the selected or
		// focused look.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, false, false, row, column);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(Color.black);
		label.setBackground(Color.lightGray);
		return label;
	}
}
