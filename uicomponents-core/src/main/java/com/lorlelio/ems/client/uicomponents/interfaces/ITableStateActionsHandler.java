package com.lorlelio.ems.client.uicomponents.interfaces;

import com.lorlelio.ems.client.uicomponents.table.IcomTable;

/**
 * This interface takes actions on a table keeping track of its state and helps
 * managing things regarding this table. 
 */
public interface ITableStateActionsHandler {
	/**
	 * This action is done when be click on add button.
	 * It will create an adding mode for this table.
	 */
	void doTableAddAction();
	/**
	 * the same for remove
	 */
	void doTableRemoveAction();
	/**
	 * Set the editable table component
	 * @param table
	 */
	void setTableComponent(IcomTable table);

}
