package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.gui.fmv.enums.Severity;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Renderer of the severity column: an unselected cell is painted in the colour of its severity
 * (the name held in the cell, such as "MAJOR"), white for an unknown one.
 */
public class SeverityAlarmCellRenderer extends AlarmCellRenderer {

	private Severity severity = new Severity();

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The colour is set as this cell's unselected background before the cell is drawn.
		setBackground(isSelected ? null : getColor(value));
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	private Color getColor(Object value) {
		try {
			return severity.getSeverityColor((value == null) ? "" : value.toString());
		} catch (RuntimeException e) {
			return Color.white;
		}
	}
}
