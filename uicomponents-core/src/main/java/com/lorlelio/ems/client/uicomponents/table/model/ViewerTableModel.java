/*
 * Backs the table with rows of strings whose column 0 holds a hidden row id. Loading inserts the
 * ids, and added rows receive new ones. New, modified and failed rows are tracked by that id
 * rather than by position. A deep copy of the loaded rows is kept as cached data until recache
 * replaces it. Editability combines the mode from setModelState with the default and add metadata,
 * so setMeta must run first, because getColumnClass, isCellEditable and dispose dereference it.
 * Only updateModel fires a change event; the other mutators leave notification to the caller.
 */
package com.lorlelio.ems.client.uicomponents.table.model;

import com.lorlelio.ems.client.uicomponents.table.IcomTable;
import com.lorlelio.ems.client.uicomponents.table.meta.TableMetadata;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * @Project EMS Generic Table Model for the generic table component
 */

public class ViewerTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 264565622486231257L;

	public static final String ADDED_ROWS_IDENTIFIER = "ADDED_ROWS";
	public static final String DELETED_ROWS_IDENTIFIER = "DELETED_ROWS";
	public static final String MODIFIED_ROWS_IDENTIFIER = "MODED_ROWS";
	public static final String AA_COLUMN_TITLE = " # ";

	private ArrayList<Integer> new_rows_index = new ArrayList<Integer>();
	/**
	 * Holds the hidden ids of loaded rows whose text changed through setValueAt; added rows are
	 * never listed here.
	 */
	private ArrayList<Integer> mod_rows_index = new ArrayList<Integer>();
	private ArrayList<Integer> failed_rows_index = new ArrayList<Integer>();

	private Vector<Vector<String>> data = null;
	private Vector<Vector<String>> cached_data = null;
	private Vector<String> column_names;

	private TableMetadata defaultMeta;
	private TableMetadata addMeta;

	private int controllerTable_mode;
	/**
	 * This is the last hidden id handed out. It starts at the last loaded row's id so that
	 * getMaxPkIdx continues the sequence.
	 */
	private int new_idx = -1;

	/**
	 * Holds the width of a loaded row including the id column, kept so getTrueDataColumns can
	 * still answer after every row is removed.
	 */
	private int truedata_columns = 0;

	public ViewerTableModel() {
		super();
		data = new Vector<Vector<String>>();
		column_names = new Vector<String>();
		cached_data = new Vector<Vector<String>>();
	}

	/**
	 * Changes the caller's vectors in place: " # " becomes the first header and each row gets its
	 * position as its id. For three rows the ids are "0", "1" and "2", new_idx becomes 2, and the
	 * first addRow(row) gets id 3.
	 */
	public ViewerTableModel(final Vector<Vector<String>> dt, final Vector<String> names) {
		super();
		names.add(0, AA_COLUMN_TITLE);
		for(int i = 0; i < dt.size(); i++) {
			dt.elementAt(i).add(0, ""+i);
		}

		data = dt;
		column_names = names;
		// The snapshot is taken after the ids are inserted, so cached rows line up column for
		// column with the data rows.
		cached_data = doDeepClone(data);
		new_idx = data.size() - 1;

		if (data.size() > 0) {
			truedata_columns = data.elementAt(0).size();
		}
	}

	/**
	 * Replaces the rows and forgets all marks, inserting ids into the caller's rows as the
	 * constructor does. The header vector is not touched, so the new rows must match the existing
	 * columns.
	 */
	public void updateModel(Vector<Vector<String>> dt) {
		mod_rows_index = new ArrayList<Integer>();
		new_rows_index = new ArrayList<Integer>();
		failed_rows_index = new ArrayList<Integer>();
		for(int i = 0; i < dt.size(); i++) {
			dt.elementAt(i).add(0, ""+i);
		}
		data = dt;
		cached_data = doDeepClone(data);
		new_idx = data.size() - 1;

		if (data.size() > 0) {
			truedata_columns = data.elementAt(0).size();
		}
		super.fireTableDataChanged();
	}

	/**
	 * Copies the outer vector and clones each row, so later cell edits do not reach the copy; the
	 * String cells are shared, but strings cannot change.
	 */
	private Vector<Vector<String>> doDeepClone(final Vector<Vector<String>> dt) {
		Vector<Vector<String>> ans = new Vector<Vector<String>>();
		ans.clear();

		for (int i = 0; i < dt.size(); i++) {
			@SuppressWarnings("unchecked")
			Vector<String> row = (Vector<String>) dt.elementAt(i).clone();
			ans.add(row);
		}

		return ans;
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		return defaultMeta.getColumnEdtClasses()[columnIndex];
	}

	@Override
	public int getColumnCount() {
		return column_names.size();
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public String getColumnName(final int column) {
		return column_names.elementAt(column);
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		Object o = null;
		try {
			o = data.elementAt(rowIndex).elementAt(columnIndex);
		}
		catch(final Exception ex) {
			o = new Object();
		}
		return o;
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// Newness is judged by the hidden id, while the metadata's non-editable row lists are
		// checked against the view row index.
		int idx = Integer.valueOf(getValueAt(rowIndex, 0).toString());

		if (controllerTable_mode == IcomTable.ONLY_DEL || controllerTable_mode == IcomTable.DISABLED) {
			return false;
		}

		// in these modes only newly added rows may be edited
		if (controllerTable_mode == IcomTable.ONLY_NEW || controllerTable_mode == IcomTable.ONLY_NEW_AND_DEL) {
			if (!new_rows_index.contains(idx)) {
				return false;
			}
		}

		// A column that is read-only by default but mandatory when adding stays editable in new
		// rows, unless the metadata lists this row as non-editable for it.
		if (!defaultMeta.getColumnEdtFlags()[columnIndex] && defaultMeta.isColumnMandatoryInAdd(columnIndex)) {
			if ((defaultMeta.getNonEditableRows(columnIndex) == null) || !defaultMeta.getNonEditableRows(columnIndex).contains(new Integer(rowIndex))) {
				if (new_rows_index.contains(idx)) {
					return true;
				}
			}
		}


		// For any other new row, the add metadata, when set, overrides the default editability
		// flags.
		if (new_rows_index.contains(idx) && addMeta != null){
			if(defaultMeta.getNonEditableRows(columnIndex) != null && defaultMeta.getNonEditableRows(columnIndex).contains(new Integer(rowIndex))) {
				return false;
			}
			return addMeta.getColumnEdtFlags()[columnIndex];
		}

		if(defaultMeta.getNonEditableRows(columnIndex) != null && defaultMeta.getNonEditableRows(columnIndex).contains(new Integer(rowIndex))) {
			return false;
		}

		return defaultMeta.getColumnEdtFlags()[columnIndex];
	}

	@Override
	public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
		// Marks a loaded row at most once, and only when the text really changes: setting "a" over
		// "a" leaves the lists alone, while setting "b" records the id. The value must be a String
		// because it is cast before storing.
		int idx = Integer.valueOf(getValueAt(rowIndex, 0).toString());
		if (!new_rows_index.contains(idx) && !mod_rows_index.contains(idx)) {
			if (!getValueAt(rowIndex, columnIndex).toString().equals(value.toString())) {
				mod_rows_index.add(idx);
			}
		}
		data.elementAt(rowIndex).setElementAt((String) value, columnIndex);
	}

	/**
	 * Keeps the column names and the cached snapshot.
	 */
	public void removeAllRows() {
		mod_rows_index = new ArrayList<Integer>();
		new_rows_index = new ArrayList<Integer>();
		failed_rows_index = new ArrayList<Integer>();
		data.removeAllElements();
	}

	public ArrayList<Integer> getNewRowsIndexes() {
		return new_rows_index;
	}

	public ArrayList<Integer> getFailedRowsIndexes() {
		return failed_rows_index;
	}

	public ArrayList<Integer> getModRowsIndexes() {
		return mod_rows_index;
	}

	public void setModelState(final int state) {
		controllerTable_mode = state;
	}

	/**
	 * Makes the current rows the new baseline and drops new and modified marks; failed marks are
	 * kept.
	 */
	public void recache() {
		cached_data = doDeepClone(data);
		new_rows_index = new ArrayList<Integer>();
		mod_rows_index = new ArrayList<Integer>();
	}

	public void setFailedRowsIds(final ArrayList<Integer> arr) {
		failed_rows_index = arr;
	}

	public void resetNewRowsIds() {
		new_rows_index = new ArrayList<Integer>();
	}

	public void resetModRowsIds() {
		mod_rows_index = new ArrayList<Integer>();
	}

	public Vector<Vector<String>> getCachedData() {
		return cached_data;
	}

	public Vector<Vector<String>> getDataMatrix() {
		return data;
	}

	public TableMetadata getMeta() {
		return defaultMeta;
	}

	public void setMeta(final TableMetadata meta) {
		defaultMeta = meta;
	}

	public TableMetadata getAddMeta() {
		return addMeta;
	}

	public void setAddMeta(final TableMetadata meta) {
		addMeta = meta;
	}

	public int getTrueDataRows() {
		return data.size();
	}

	public Vector<String> getDataRow(final int row) {
		return data.elementAt(row);
	}

	public void removeRow(final int row) {
		// The argument is a view position. The id is boxed, so List.remove(Object) drops that
		// value rather than the element at that index.
		final Integer i = Integer.valueOf(data.remove(row).elementAt(0));
		if (new_rows_index.contains(i)) {
			new_rows_index.remove(i);
		}

		if (mod_rows_index.contains(i)) {
			mod_rows_index.remove(i);
		}
	}

	/**
	 * Matches the id text and removes only the first match; nothing changes when no row carries
	 * it.
	 */
	public void removeRowByHiddenIdx(final String idx) {
		for (int j = 0; j < data.size(); j++) {
			if (data.elementAt(j).elementAt(0).equals(idx)) {
				final Integer i = Integer.valueOf(idx).intValue();
				data.removeElementAt(j);

				if (new_rows_index.contains(i)) {
					// Re-boxing the id selects remove(Object) rather than remove(int).
					new_rows_index.remove(Integer.valueOf(i));
				}

				if (mod_rows_index.contains(i)) {
					mod_rows_index.remove(Integer.valueOf(i));
				}

				break;
			}
		}
	}

	public void addRow(final Vector<String> row, final int index) {
		// The row must already carry its id at element 0, and that id is recorded as new.
		new_rows_index.add(Integer.valueOf(row.elementAt(0)));
		data.add(index, row);
	}

	public void addRow(final Vector<String> row) {
		// Prepends the next free id; for example, after five rows are loaded the first call gives
		// "5".
		row.add(0, String.valueOf(getMaxPkIdx()));
		new_rows_index.add(Integer.valueOf(row.elementAt(0)));
		data.add(row);
	}

	/**
	 * Appends without recording the row as new, so editability and rendering treat it like a
	 * loaded row.
	 */
	public int addRowTemp(final Vector<String> row) {
		data.add(row);
		return data.size()-1;
	}

	public Vector<String> removeRowTemp(final int row) {
		return data.remove(row);
	}

	/**
	 * Every cell, including the id column, is copied into a fresh array per row; the width comes
	 * from the first row.
	 */
	public String[][] getObjectModelData() {
		final String[][] ans = new String[getRowCount()][getColumnCount()];

		String[] row = new String[getColumnCount()];
		for  (int r=0;r<data.size();r++) {
			for (int col=0;col<data.elementAt(0).size();col++) {
				row[col] = (String) getValueAt(r, col);
			}
			ans[r] = row;
			row = new String[getColumnCount()];
		}

		return ans;
	}

	/**
	 * Searches linearly by id and returns an empty vector when no row matches; the copy includes
	 * the id column.
	 */
	public Vector<String> getRowByHiddenIdx(final int idx) {
		final Vector<String> ans = new Vector<String>();
		for (int i = 0; i < getRowCount(); i++) {
			if (getValueAt(i, 0).toString().equals(String.valueOf(idx))){
				for (int j = 0; j < getTrueDataColumns(); j++) {
					ans.add(getValueAt(i, j).toString());
				}
				break;
			}
		}

		return ans;
	}

	public Vector<Vector<String>> getVectorModelData() {
		final Vector<Vector<String>> ans = new Vector<Vector<String>>();

		Vector<String> row = new Vector<String>();
		for  (int r=0;r<data.size();r++) {
			for (int col=0;col<data.elementAt(0).size();col++) {
				row.add(getValueAt(r, col).toString());
			}
			ans.add(row);
			row = new Vector<String>();
		}

		return ans;
	}

	public int getMaxPkIdx() {
		// Increments before returning, so each call consumes an id even if no row is added.
		new_idx = new_idx + 1;
		return new_idx;
	}

	/**
	 * Prefers the first live row's width, then the width recorded at load, then the header count.
	 */
	public int getTrueDataColumns() {
		if (data.size() > 0) {
			return  data.elementAt(0).size();
		}

		if (truedata_columns > 0) {
			return truedata_columns;
		}

		return getColumnCount();
	}

	/**
	 * After this call the model is unusable, since every collection is nulled and the default
	 * metadata is disposed.
	 */
	public void dispose() {
		cached_data.clear();
		failed_rows_index.clear();
		new_rows_index.clear();
		mod_rows_index.clear();
		data.clear();
		column_names.clear();
		cached_data.clear();
		defaultMeta.dispose();

		new_rows_index = null;
		mod_rows_index = null;
		failed_rows_index = null;
		data = null;
		cached_data = null;
		column_names = null;
		defaultMeta = null;
	}

}
