/*
 * Renders each cell of an alarms table as a centred label. Its colours follow the selection, its
 * font turns italic for acknowledged alarms, and its tooltip lists the row's values. The tooltip
 * code casts the table to AlarmsTable, so that is the table it expects. Values are read through
 * the model's sorter, so the row argument is taken as a view row.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.util.TimezoneAdjustedDateFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class AlarmCellRenderer extends JLabel implements TableCellRenderer {
	/**
	 * Shared by every instance; this one-pixel empty border keeps the text in place when the focus
	 * highlight border is swapped out.
	 */
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	/**
	 * Colours set through setForeground/setBackground; null means unselected cells take the
	 * table's own colours.
	 */
	protected Color unselectedForeground;
	protected Color unselectedBackground;
	private static TimezoneAdjustedDateFormat dateFormat;

	static {
		// Formats the millisecond Long values shown in tooltips.
		dateFormat = new TimezoneAdjustedDateFormat("dd/MM/yyyy HH:mm:ss");
	}

	public AlarmCellRenderer() {
		super();
		setBorder(noFocusBorder);
		setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		unselectedForeground = c;
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		unselectedBackground = c;
	}

	/**
	 * Resetting both colours to null after a look-and-feel change makes unselected cells follow
	 * the table's colours again.
	 */
	public void updateUI() {
		super.updateUI();
		setForeground(null);
		setBackground(null);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (isSelected) {
			// super is called here so the selection colours don't overwrite the remembered
			// unselected colours.
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else {
			super.setForeground((unselectedForeground != null) ? unselectedForeground : table.getForeground());
			super.setBackground((unselectedBackground != null) ? unselectedBackground : table.getBackground());
		}
		this.setFont(table, row);
		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			setBorder(noFocusBorder);
		}
		setValue(value);
		this.setToolTip(table, row);
		Color back = getBackground();
		// The label is opaque only when its background differs from an opaque table's, as for a
		// selected row; otherwise the table's own fill shows through.
		boolean colorMatch = (back != null) && (back.equals(table.getBackground())) && table.isOpaque();
		setOpaque(!colorMatch);
		return this;
	}

	protected void setToolTip(JTable table, int row) {
		// Builds an HTML tooltip with one paragraph per column, from column 1 on. Long values are
		// taken as millisecond times, and 0 shows as empty. The text is set on the whole table, so
		// each rendered cell replaces it with its own row's text.
		AlarmTableModel model = ((AlarmsTable) table).getAlarmTableModel();
		if (model.getRowCount() > 0) {
			String text = "<html>";
			Object data = null;
			String data_s = null;
			for (int i = 1; i < model.getColumnCount(); i++) {
				data = model.getAlarmTableModelSorter().getValueAt(row, i);
				if (data == null) {
					data_s = "";
				} else if (data.getClass() == Short.class) {
					data_s = ((Short) data).toString();
				} else if (data.getClass() == Long.class) {
					if (((Long) data).longValue() == 0)
						data_s = "";
					else
						data_s = dateFormat.format(((Long) data).longValue());
				} else {
					data_s = data.toString();
				}
				text += ("<p>" + data_s + "</p>");
			}
			text += "</html>";
			table.setToolTipText(text);
		}
	}

	protected void setFont(JTable table, int row) {
		Font font = table.getFont();
		try {
			AlarmTableModel model = ((AlarmsTable) table).getAlarmTableModel();
			String stateValue = (String) model.getAlarmTableModelSorter().getValueAt(row,
					model.getColumnIndex("State"));
			// Both acknowledged states render in italic. Any exception, such as a missing State
			// column, a null value or a table that is not an AlarmsTable, falls back to the plain
			// table font.
			if (stateValue.equals("ACKNOWLEDGED_PENDING") || stateValue.equals("ACKNOWLEDGED"))
				super.setFont(new Font(font.getName(), Font.ITALIC, font.getSize()));
			else
				super.setFont(font);
		} catch (Exception e) {
			super.setFont(font);
		}
	}

	/**
	 * Overrides <code>JComponent.firePropertyChange</code>. This method does
	 * nothing for properties other than <code>text</code>.
	 * 
	 * @param propertyName
	 *            the property name
	 * @param oldValue
	 *            the old value
	 * @param newValue
	 *            the new value
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// Strings get interned...
		if (propertyName == "text") {
			super.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	protected void setValue(Object value) {
		// A null value shows as an empty cell.
		setText((value == null) ? "" : value.toString());
	}
}
