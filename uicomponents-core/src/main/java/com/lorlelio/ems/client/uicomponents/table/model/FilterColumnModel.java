package com.lorlelio.ems.client.uicomponents.table.model;

import com.lorlelio.ems.client.uicomponents.table.ui.DefaultFilterCellEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.FilterCellEditor;

/**
 * @Project EMS One filter cell editor per column of a filter model, shown in the filter header.
 */
public class FilterColumnModel {

	private FilterCellEditor[] editors;

	public FilterColumnModel(FilterModel model) {
		editors = new FilterCellEditor[model.getColumnCount()];
		for (int i = 0; i < editors.length; i++) {
			editors[i] = new DefaultFilterCellEditor();
		}
	}

	/**
	 * Returns null for a column the model did not have.
	 */
	public FilterCellEditor getFilterCellEditor(int col) {
		return (col < editors.length) ? editors[col] : null;
	}

	public FilterCellEditor[] getEveryFilterCellEditor() {
		return editors;
	}
}
