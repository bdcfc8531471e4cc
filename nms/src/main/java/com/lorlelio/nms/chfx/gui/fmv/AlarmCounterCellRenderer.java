package com.lorlelio.nms.chfx.gui.fmv;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renderer of the first column of the alarms table: it numbers the rows as they are shown,
 * from 1, in the style of the alarm cells of the same row.
 */
public class AlarmCounterCellRenderer extends AlarmCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setText(String.valueOf(row + 1));
		return this;
	}
}
