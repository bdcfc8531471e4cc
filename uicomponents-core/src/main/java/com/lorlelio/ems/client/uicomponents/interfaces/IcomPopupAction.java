package com.lorlelio.ems.client.uicomponents.interfaces;

import java.util.Vector;

/**
 * Enables an object to describe a popup action that can appear on a popup menu.
 */
public interface IcomPopupAction {
	/**
	 * Execute an action with the provided selected information that we want to
	 * take action upon. This action implicitly sets up the requests needed for 
	 * this kind of part to send to server
	 * 
	 * @param selected_row
	 *            the row that we currently hold on a popup menu of selection
	 */
	void doAction(Vector<String> selected_row);
	/**
	 * Execute a number of actions sequentially all upon different given parameters 
	 * (normally these would only refer to a single action).
	 * In case that the model doesn't support batch actions then simply any multiple selection of elements
	 * taking action for that table is omitted. 
	 * @param selected_rows the multiple table rows that are selected.
	 */
	void doBatchAction(Vector<Vector<String>> selected_rows);
	
	/**
	 * Return whether is is of batch action type or not.
	 * In case it is not then it will be considered as a normal performing only a single action.
	 * @return true if it is a batch action, false otherwise.
	 */
	boolean isBatchAction();
	/**
	 * Determine whether this selected row is to be taken action upon according to
	 * various factors
	 * 
	 * @param sel_row
	 *            the possibly selected row
	 * @return true if we can take action, false otherwise
	 */
	boolean isValid(Vector<String> sel_row);

	/**
	 * Get the name that describes the action that is taken by this class. It
	 * should be a static object for each class, and not a dynamic .
	 * 
	 * @return the name that describes the action
	 */
	String getPopupActionCommand();

	/**
	 * Get the name of this object for adding it to a popup menu.
	 * 
	 * @return the name of this object for adding it to a popup menu.
	 */
	String getName();
}
