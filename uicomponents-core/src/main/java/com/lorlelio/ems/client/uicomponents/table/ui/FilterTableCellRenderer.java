package com.lorlelio.ems.client.uicomponents.table.ui;

import com.lorlelio.ems.client.uicomponents.table.IcomTable;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * @Project EMS Header renderer of one icom-table column: the look and feel's header with the
 * table's ascending or descending sort image after the name, by the column's sort mode.
 */
public class FilterTableCellRenderer implements TableCellRenderer {

	private IcomTable table;
	private int column;

	public FilterTableCellRenderer(IcomTable table, int column) {
		this.table = table;
		this.column = column;
	}

	public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSelected,
			boolean hasFocus, int row, int col) {
		Component c = tbl.getTableHeader().getDefaultRenderer()
				.getTableCellRendererComponent(tbl, value, isSelected, hasFocus, row, col);
		if (c instanceof JLabel) {
			int mode = table.getSortMode(column);
			Image img = (mode == 1) ? table.getAscendingSortImage()
					: (mode == 2) ? table.getDescendingSortImage() : null;
			((JLabel) c).setIcon(img == null ? null : new ImageIcon(img));
			((JLabel) c).setHorizontalTextPosition(SwingConstants.LEADING);
		}
		return c;
	}
}
