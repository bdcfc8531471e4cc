package com.lorlelio.ems.client.uicomponents.interfaces;

import com.lorlelio.ems.client.uicomponents.table.IcomTable;

/**
 *
 * Interface supported by owners of {@link IcomTable}
 * (<code>IcomTable</code> needs to maintain an instance of this type as 
 * parameter) in order to specify what action it should take when user 
 * clicks on multi add button of the table.
 */
public interface ITableMultiActionDelegate {

	/**
	 * Determines the action taken by <code>IcomTable</code> 
	 * when user clicks on multi add button.
	 * 
	 * @param source
	 * 			the source <code>IcomTable</code> component 
	 * 			that caused the call of this method
	 */
	void doMultiAdd(IcomTable source);
}
