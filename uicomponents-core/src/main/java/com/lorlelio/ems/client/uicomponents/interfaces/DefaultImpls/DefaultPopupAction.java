package com.lorlelio.ems.client.uicomponents.interfaces.DefaultImpls;

import com.lorlelio.ems.client.uicomponents.interfaces.IcomPopupAction;

import java.util.Vector;

/**
 * This is a do nothing implementation, having only a name and a header of a {@link IcomPopupAction}.
 */
public class DefaultPopupAction implements IcomPopupAction {

	/**
	 * Fields are package-visible and not final, so same-package code can change them after
	 * construction.
	 */
	String name;
	String actionCommand;
	boolean isBatchAction = false;
	/**
	 * Shorthand for a non-batch action.
	 */
	public DefaultPopupAction(String name, String acmnd){
		this(name, acmnd, false);
	}

	public DefaultPopupAction(String name, String acmnd, boolean isBatch) {
		this.name = name;
		this.actionCommand = acmnd;
		this.isBatchAction = isBatch;
	}

	/**
	 * Both actions are no-ops; subclasses override the ones they need.
	 */
	@Override
	public void doAction(Vector<String> selected_row){
		// do nothing
	}

	@Override
	public void doBatchAction(Vector<Vector<String>> selected_rows) {
		// do nothing
		
	}
	/**
	 * @see com.lorlelio.ems.client.uicomponents.interfaces.IcomPopupAction#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @see com.lorlelio.ems.client.uicomponents.interfaces.IcomPopupAction#getPopupActionCommand()
	 */
	@Override
	public String getPopupActionCommand(){
		return actionCommand;
	}

	/**
	 * @see com.lorlelio.ems.client.uicomponents.interfaces.IcomPopupAction#isBatchAction()
	 */
	@Override
	public boolean isBatchAction() {
		return isBatchAction;
	}

	/**
	 * Accepts every row, null included, without looking at it.
	 */
	@Override
	public boolean isValid(Vector<String> sel_row) {
		// return always true
		return true;
	}
	

}
