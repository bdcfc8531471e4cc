package com.lorlelio.ems.client.uicomponents.table;

import com.lorlelio.ems.client.uicomponents.interfaces.ITableStateActionsHandler;
import com.lorlelio.ems.client.uicomponents.table.model.FilterModel;
import com.lorlelio.ems.client.uicomponents.table.model.ViewerTableModel;

/**
 * Actions work on the table given to setTableComponent, which must be called before either action
 * runs.
 */
public class DefaultTableStateActionHandler implements ITableStateActionsHandler {
	IcomTable tbl;
	
	@Override
	public void doTableAddAction() {
		tbl.addEmptyTableRow();
		// Selects the last row on the assumption that the empty row is appended at the end.
		tbl.getSelectionModel().setSelectionInterval(tbl.getRowCount()-1, tbl.getRowCount()-1);
	}

	@Override
	public void doTableRemoveAction() {
		int[] rows = tbl.getSelectedRows();
		String[] indexes = new String[rows.length];
		// The casts need the table model to be a FilterModel that wraps a ViewerTableModel. Column
		// 0 of each row holds its hidden index.
		FilterModel fmodel = (FilterModel)tbl.getModel();
		// this is the actual internal model which remains intact after searching
		ViewerTableModel vtm = (ViewerTableModel)fmodel.getModel();
		// collect the hidden indices first, since removing rows shifts the view positions
		for (int i = 0; i < rows.length; i++) {
			String val = fmodel.getValueAt(rows[i], 0).toString();
			indexes[i] = val;
		}
		// With nothing selected, both loops do nothing.
		for (int j = 0; j < rows.length; j++) {
			vtm.removeRowByHiddenIdx(indexes[j]);
		}
	}

	@Override
	public void setTableComponent(IcomTable tbl) {
		this.tbl = tbl;
	}

}
