package com.lorlelio.nms.chfx.gui.fmv;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Read-only style table with single-row selection, fixed column order and no automatic column
 * resizing.
 */
public class FilterTable extends JTable {
	// Filter Table Model that contains all Alarm Columns
	@SuppressWarnings("unused")
	private FilterTableModelSorter model;

	/**
	 * Initializes FilterTable, add Model and make general settings. Constructor
	 * 
	 * @param model
	 */
	public FilterTable(FilterTableModelSorter model) {
		// The field is only kept, never read. super.setModel installs the model that the table
		// uses.
		this.model = model;
		super.setModel(model);
		// Set no autoresize option of table's column's width
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Table header is not drag and drop from its position
		getTableHeader().setReorderingAllowed(false);
		// Allow only single row selection
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Set Renderer for each table column except the last one
		for (int i = 0; i < getColumnCount() - 1; i++)
			getColumn(getColumnName(i)).setCellRenderer(new FilterRenderer());
	}

	/**
	 * Set column's width, except for the last column
	 * 
	 * @param width
	 */
	public void setColumnsWidth(int width) {
		// The last column keeps its default width, just as it keeps the default renderer. Columns
		// are looked up by name, so two columns with the same name resolve to the first.
		for (int i = 0; i < getColumnCount() - 1; i++) {
			TableColumn column = getColumn(getColumnName(i));
			column.setPreferredWidth(width);
		}
	}

	// Renderer that shows the cell value centered
	class FilterRenderer extends DefaultTableCellRenderer {
		/**
		 * A null cell is shown as empty text instead of the string "null".
		 */
		public void setValue(Object value) {
			setOpaque(true);
			setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			setText((value == null) ? "" : value.toString());
		}
	}
}
