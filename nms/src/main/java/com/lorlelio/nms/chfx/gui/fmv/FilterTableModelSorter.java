package com.lorlelio.nms.chfx.gui.fmv;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * The view of a FilterTableModel that the filter table shows: the same rows ordered by their
 * group number (column 3), the rows of one group in the order they were added. A filter built
 * from the rows in this order gets one group constraint for each group number.
 * <p>
 * Rows are read by view row; getRowAt gives the model row of a view row, and removeRow takes a
 * model row.
 */
public class FilterTableModelSorter extends AbstractTableModel {

	/** The column of the group numbers. */
	private static final int GROUP_COLUMN = 3;

	private FilterTableModel model;

	/** indexes[viewRow] is the model row shown at viewRow. */
	private int[] indexes = new int[0];

	public FilterTableModelSorter(FilterTableModel model) {
		this.model = model;
		// A listener object of its own, so that the sorter is not saved along with the model.
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				sort();
				if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
					fireTableStructureChanged();
				} else {
					fireTableDataChanged();
				}
			}
		});
		sort();
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public Object getValueAt(int row, int column) {
		checkModel();
		return model.getValueAt(indexes[row], column);
	}

	/**
	 * Gives the model row shown at the given view row.
	 */
	public int getRowAt(int row) {
		checkModel();
		return indexes[row];
	}

	/**
	 * Adds a row to the model; it is shown among the rows of its group.
	 */
	public void addRow(Object[] values) {
		model.addRow(values);
	}

	/**
	 * Removes the given model row.
	 */
	public void removeRow(int modelRow) {
		model.removeRow(modelRow);
	}

	private void checkModel() {
		if (indexes.length != model.getRowCount()) {
			sort();
		}
	}

	private void sort() {
		int rows = model.getRowCount();
		Integer[] order = new Integer[rows];

		for (int i = 0; i < rows; i++) {
			order[i] = new Integer(i);
		}
		// The sort is stable, so the rows of one group keep the order they were added in.
		Arrays.sort(order, new Comparator() {
			public int compare(Object o1, Object o2) {
				return group(((Integer) o1).intValue()) - group(((Integer) o2).intValue());
			}
		});
		indexes = new int[rows];
		for (int i = 0; i < rows; i++) {
			indexes[i] = order[i].intValue();
		}
	}

	private int group(int modelRow) {
		Object group = model.getValueAt(modelRow, GROUP_COLUMN);

		return (group instanceof Integer) ? ((Integer) group).intValue() : 0;
	}
}
