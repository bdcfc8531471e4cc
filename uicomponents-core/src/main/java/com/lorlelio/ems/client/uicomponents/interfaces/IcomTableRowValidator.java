package com.lorlelio.ems.client.uicomponents.interfaces;

import com.lorlelio.ems.client.uicomponents.panels.structs.ValidatorRetValue;

import java.util.Vector;

/**
 * Enables an object to have a notion of specific row's validity and legality 
 * according to held model rows. 
 */
public interface IcomTableRowValidator {
	/**
	 * Check whether this row is valid to be removed from the table model
	 * rows to delete and all rows of the table. This row is already selected from
	 * the user to be deleted and check has to do with additional other table
	 * components. Return <code>ValidatorRetValue</code> object representing 
	 * the return value status from validation (containing also possible exception message).
	 * 
	 * @param rowToDelete
	 *            the row to be deleted from the table
	 * @param tableRows
	 *            all the existing rows of the table
	 * @param rowsSelectedToDelete
	 *            the rows to be deleted from the table
	 * @return the value described from {@link ValidatorRetValue}
	 * @throws Exception 
	 * 	TODO: expose if possible only specific exception types
	 */
	public ValidatorRetValue canDeleteRow(
			Vector<String> rowToDelete, 
			Vector<Vector<String>> tableRows,
			Vector<Vector<String>> rowsSelectedToDelete
			) throws Exception;
	
	/**
	 * Check whether this row is valid to be modified from the user with other rows
	 * held normally in the model containing this table.
	 * Return <code>ValidatorRetValue</code> object representing 
	 * the return value status from validation (containing also possible exception message).
	 * 
	 * @param rowToModify
	 *            the modified row
	 * @param tableRows
	 *            all the model rows of the table
	 * @param rowsSelectedToDelete
	 *            the selected rows to be modified
	 * @return the value described from {@link ValidatorRetValue} containing return value
	 *  and additional message
	 * @throws Exception 
	 * 	TODO: expose if possible only specific exception types
	 */
	public ValidatorRetValue isModifiedRowValid(
			Vector<String> rowToModify, 
			Vector<Vector<String>> tableRows,
			Vector<Vector<String>> rowsSelectedToDelete
			) throws Exception;
	
	/**
	 * Check whether the row currently being added to the model is a valid row to
	 * be added between the others. Return <code>ValidatorRetValue</code> object representing 
	 * the return value status from validation (containing also possible exception message).
	 * 
	 * @param rowToAdd
	 *            the row to add to the model table
	 * @param tableRows
	 *            all the other model rows of the table
	 * @param rowsSelectedToDelete
	 *            the rows selected to be deleted. This is often the selected
	 *            among them row if we modify/add a new one that has the same 
	 *            identifiers, therefore we can check if that modifies as the old
	 *            row itself. 
	 * @return the value described from {@link ValidatorRetValue}
	 * @throws Exception 
	 * 	TODO: expose if possible only specific exception types
	 */
	public ValidatorRetValue isNewRowValid(
			Vector<String> rowToAdd, 
			Vector<Vector<String>> tableRows,
			Vector<Vector<String>> rowsSelectedToDelete
			) throws Exception;;
}
