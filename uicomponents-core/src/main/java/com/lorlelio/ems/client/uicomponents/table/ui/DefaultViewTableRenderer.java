/*
 * Renders cells of an IcomTable whose model is a FilterModel wrapping a ViewerTableModel. Column 0
 * becomes a new button showing the 1-based view row number. Other columns reuse this label,
 * colored by selection, table mode, new-row status and cell validity. A selection stored through
 * setSelectionInterval is applied to the table during the next data-cell render that has a value,
 * and is then dropped.
 */
package com.lorlelio.ems.client.uicomponents.table.ui;

import com.lorlelio.ems.client.uicomponents.table.IcomTable;
import com.lorlelio.ems.client.uicomponents.table.meta.TableColumnMetadata;
import com.lorlelio.ems.client.uicomponents.table.model.FilterModel;
import com.lorlelio.ems.client.uicomponents.table.model.ViewerTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * @Project EMS A column label icom-table renderer componenet
 */

public class DefaultViewTableRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 584049217727200161L;

	Color rowcolor1= new Color(235,235,235);
	Color rowcolor2 = Color.white;
	int last_row_drawn = -1;

	private Font font;

	/**
	 * Holds the rows waiting to be selected; it is null once they have been applied.
	 */
	int[] rows;

	public DefaultViewTableRenderer(final Font font) {
		super();
		setFont(font);
		this.font = font;
		setOpaque(true);
		setHorizontalAlignment(SwingConstants.CENTER);
	}


	public void setSelectionInterval(final int[] rows) {
		this.rows = rows;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus,
			final int row, final int column) {
		FilterModel fmodel = (FilterModel)table.getModel();
		final ViewerTableModel model = (ViewerTableModel)fmodel.getModel();

		final TableColumnMetadata meta = model.getMeta().getColumnMeta(column);

		final ArrayList<Integer> new_rows = model.getNewRowsIndexes();

		// Stays -1 when the row's id text is not numeric, which later blanks the cell text.
		int cell_rowidx = -1;
		try {
			cell_rowidx = Integer.parseInt(model.getValueAt(row, 0).toString());
		}catch(final NumberFormatException IGNORED){}
		if (column == 0) {
			final JButton editor = new JButton();
			editor.setBackground(rowcolor1);
			editor.setForeground(Color.blue);
			editor.setBorder(BorderFactory.createEmptyBorder());

			if(isSelected){
				editor.setBackground(table.getSelectionBackground());
				editor.setForeground(table.getSelectionForeground());
			}else{
				editor.setBackground(table.getBackground());
				editor.setForeground(table.getForeground());
			}

			if (new_rows.contains(cell_rowidx)) {
				editor.setForeground(Color.red);
			}

			// For example, view row 0 shows "1".
			editor.setText(String.valueOf(row+1));
			return editor;
		}


		final int table_mode = ((IcomTable)table).getTableMode();
		setBorder(BorderFactory.createEmptyBorder());
		if(isSelected){
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
			// Selected cells of editing columns get orange bold text, but only in modes that allow
			// updates.
			if (meta.isEditingColumn() && ( (table_mode == IcomTable.FULL) ||
					(table_mode == IcomTable.ONLY_UPD) ||
					(table_mode == IcomTable.ONLY_NEW_AND_UPD) )) {
				setForeground(Color.orange);
				setFont(new Font("", Font.BOLD, 12));
			}
			else {
				setFont(this.font);
			}
		}else{
			setBackground(table.getBackground());
			setForeground(table.getForeground());
			setFont(font);

		}
		// Added rows show red text. When selected they turn black, and columns mandatory in add
		// get an orange background with an etched border.
		if (new_rows.contains(cell_rowidx)) {
			setForeground(Color.red);
			if(isSelected){
				setForeground(Color.black);
				if (meta.isMandatoryInAdd()) {
					setBorder(BorderFactory.createEtchedBorder());
					setBackground(Color.orange);
				}
			}
		}
		// A null value returns before validity and the pending selection are handled.
		if (value == null) {
			setText("");
			setToolTipText(null);
			return this;
		}

		if (cell_rowidx==-1) {
			value = "";
		}

		// An invalid cell gets a red etched border and a fixed tooltip in place of its value.
		if (((IcomTable)table).isInvalidCell(row,column)) {
			setBorder(BorderFactory.createEtchedBorder(Color.red, Color.white));
			setToolTipText("Invalid value for field");
		}
		else {
			setToolTipText(value.toString());
		}

		setText(value.toString());
		// Each stored row is added to the selection once, and the field is cleared so that later
		// renders do not repeat it.
		if(rows != null){
			for(int j = 0; j < rows.length; j++) {
				table.getSelectionModel().addSelectionInterval(rows[j],rows[j]);
			}
			rows = null;
		}
		return this;
	}

}
