/*
 * Renders cells as plain text through one shared label that is reconfigured on every call.
 * Selected cells get an etched border and the table's selection colors. Unselected cells alternate
 * their background by row, and the text also serves as the tooltip.
 */
package com.lorlelio.ems.client.uicomponents.table.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * @Project EMS Fixed Strings table component Renderer
 */

public class FixedStringCellRenderer implements TableCellRenderer{

	JLabel _renderer = new JLabel();
	Color rowcolor1 = new	Color(235,235,235);
	Color rowcolor2 = Color.white;
	int last_row_drawn = -1;

	public FixedStringCellRenderer(final Font font) {
		_renderer.setFont(font);
		_renderer.setOpaque(true);
		_renderer.setText("");
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
			final int column) {

		if(isSelected){
			_renderer.setBorder(BorderFactory.createEtchedBorder());
			_renderer.setBackground(table.getSelectionBackground());
			_renderer.setForeground(table.getSelectionForeground());
		}else{
			_renderer.setBorder(BorderFactory.createEmptyBorder());
			_renderer.setBackground(table.getBackground());
			_renderer.setForeground(table.getForeground());
		}

		if(!isSelected){
			// Odd rows are light gray and even rows white: row 1 is gray and row 2 is white.
			if(row%2 !=0){
				_renderer.setBackground(rowcolor1);
			}else{
				_renderer.setBackground(rowcolor2);
			}
		}
		// A null value clears both text and tooltip, so the shared label keeps nothing from an
		// earlier cell.
		if (value == null) {
			_renderer.setText("");
			_renderer.setToolTipText(null);
			return _renderer;
		}
		_renderer.setToolTipText(value.toString());
		_renderer.setText(value.toString());
		return _renderer;
	}
}
