/*
 * Draws a cell as a disabled blue button showing its value plus one, reusing the same button for
 * every cell.
 */
package com.lorlelio.ems.client.uicomponents.table.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * @Project EMS Fixed JButton cell renderer for table component
 */

public class FixedButtonCellRenderer extends JButton implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	private Color bgcolor = new Color(225, 225, 225);

	public FixedButtonCellRenderer(final Font font) {
		super();
		setFont(font);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {

		// The value must parse as an integer; for example, "0" is shown as "1".
		setText(String.valueOf(Integer.valueOf(value.toString()) + 1));
		setForeground(Color.BLUE);
		setEnabled(false);
		setBackground(bgcolor);
		return this;
	}

}
