package com.lorlelio.ems.client.uicomponents.table.model;

import com.lorlelio.ems.client.uicomponents.table.IcomTable;
import com.lorlelio.ems.client.uicomponents.table.IcomTableFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * @Project EMS Table model shown by the icom-table: the rows of the wrapped model that every
 * installed filter accepts, in the order of the sorted column. Sort modes: 0 none, 1 ascending,
 * 2 descending. Cell edits go through to the wrapped model's row.
 */
public class FilterModel extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private TableModel model;
	private HashMap<Integer, IcomTableFilter> filters = new HashMap<Integer, IcomTableFilter>();
	private HashMap<Integer, Integer> sortModes = new HashMap<Integer, Integer>();
	/** View row to model row. */
	private ArrayList<Integer> rows = new ArrayList<Integer>();
	private int modelRowCount = -1;

	/**
	 * @param table the table that shows this model
	 * @param model the wrapped model
	 */
	public FilterModel(IcomTable table, TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		reindex();
	}

	public TableModel getModel() {
		return model;
	}

	public void installFilter(int col, IcomTableFilter filter) {
		if (filter == null) {
			filters.remove(col);
		} else {
			filters.put(col, filter);
		}
		refresh();
	}

	public IcomTableFilter getFilter(int col) {
		return filters.get(col);
	}

	/**
	 * Hands the request to the column's filter and shows the rows it accepts.
	 */
	public void setFilter(int col, Object request) {
		IcomTableFilter filter = filters.get(col);
		if (filter != null) {
			filter.setFilter(request);
			filter.compile();
			refresh();
		}
	}

	/**
	 * The filters stay installed but filter nothing until given a new request.
	 */
	public void clearFilters() {
		for (IcomTableFilter filter : filters.values()) {
			filter.setFilter(null);
			filter.compile();
		}
		refresh();
	}

	public int getSortMode(int col) {
		Integer mode = sortModes.get(col);
		return mode == null ? 0 : mode;
	}

	/**
	 * One column is sorted at a time, so the others go back to mode 0.
	 */
	public void setSortMode(int col, int mode) {
		sortModes.clear();
		sortModes.put(col, mode);
		refresh();
	}

	private void refresh() {
		reindex();
		fireTableDataChanged();
	}

	private void reindex() {
		rows.clear();
		modelRowCount = model.getRowCount();
		for (int r = 0; r < modelRowCount; r++) {
			boolean accepted = true;
			for (Integer col : filters.keySet()) {
				IcomTableFilter filter = filters.get(col);
				if (filter.isFiltering() && !filter.accept(model.getValueAt(r, col))) {
					accepted = false;
					break;
				}
			}
			if (accepted) {
				rows.add(r);
			}
		}
		for (final Integer col : sortModes.keySet()) {
			final int mode = sortModes.get(col);
			if (mode == 1 || mode == 2) {
				Collections.sort(rows, new Comparator<Integer>() {
					public int compare(Integer a, Integer b) {
						int c = compareValues(model.getValueAt(a, col), model.getValueAt(b, col));
						return mode == 1 ? c : -c;
					}
				});
			}
		}
	}

	/**
	 * Numbers compare by value and come before text, which compares as text.
	 */
	static int compareValues(Object a, Object b) {
		Double da = toNumber(a);
		Double db = toNumber(b);
		if (da != null && db != null) {
			return da.compareTo(db);
		}
		if (da != null || db != null) {
			return (da != null) ? -1 : 1;
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	private static Double toNumber(Object o) {
		try {
			return Double.valueOf(String.valueOf(o));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The wrapped model's row shown at the given view row.
	 */
	private int modelRow(int row) {
		// rows added or removed in the wrapped model without an event are picked up here
		if (model.getRowCount() != modelRowCount) {
			reindex();
		}
		return rows.get(row);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		refresh();
	}

	@Override
	public int getRowCount() {
		if (model.getRowCount() != modelRowCount) {
			reindex();
		}
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return model.getColumnCount();
	}

	@Override
	public String getColumnName(int col) {
		return model.getColumnName(col);
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return model.getColumnClass(col);
	}

	@Override
	public Object getValueAt(int row, int col) {
		return model.getValueAt(modelRow(row), col);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return model.isCellEditable(modelRow(row), col);
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		model.setValueAt(value, modelRow(row), col);
	}

	public void dispose() {
		model.removeTableModelListener(this);
		for (IcomTableFilter filter : filters.values()) {
			filter.dispose();
		}
		filters.clear();
		rows.clear();
	}
}
