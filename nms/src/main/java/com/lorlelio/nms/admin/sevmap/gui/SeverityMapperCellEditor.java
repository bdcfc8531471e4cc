package com.lorlelio.nms.admin.sevmap.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor of the severity column: a radioPanel set to the cell's severity code. A click on
 * one of its buttons ends the edit, and the code of that button ("1" to "6") becomes the cell's
 * value.
 */
public class SeverityMapperCellEditor extends AbstractCellEditor implements TableCellEditor {

	private String font;

	private int fontsize;

	private radioPanel panel;

	public SeverityMapperCellEditor(String font, int fontsize) {
		this.font = font;
		this.fontsize = fontsize;
		panel = new radioPanel(this, (short) 0, Color.white);
		panel.setFont(new Font(font, Font.PLAIN, fontsize));
	}

	public void setFont(String font, int fontsize) {
		this.font = font;
		this.fontsize = fontsize;
		panel.setFont(new Font(font, Font.PLAIN, fontsize));
	}

	/**
	 * The cell holds the code as text; an empty cell selects no button.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		panel.setValue((value == null) ? (short) 0 : Short.parseShort((String) value));
		return panel;
	}

	public Object getCellEditorValue() {
		return panel.getValue();
	}
}
