package com.lorlelio.ems.client.uicomponents.interfaces;

import com.lorlelio.ems.client.uicomponents.table.ui.CheckBoxValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.ComboValueEditor;
import com.lorlelio.ems.client.uicomponents.table.ui.StringValueEditor;

import java.util.Vector;

/**
 * Listener to a table that is being edited
 * from columns of type {@link CheckBoxValueEditor} ,
 * {@link ComboValueEditor} and {@link StringValueEditor}
 *
 */
public interface IcomTableListener {
	
	/**
	 * when a comboEditor element stops editing include it here
	 * 
	 * @param row
	 *            the edited row
	 * @param col
	 *            the edited column
	 * @param comboValueEditor
	 *            the combo value editor
	 */
	void comboEditorStoppedEditing(int row, int col, ComboValueEditor comboValueEditor);

	/**
	 * when a text editor editing stops, execute code here
	 * 
	 * @param row
	 *            the edited row
	 * @param col
	 *            the edited column
	 * @param textValueEditor
	 *            the string editor that was being updated
	 */
	void stringEditorStoppedEditing(int row, int col, StringValueEditor textValueEditor);

	//TODO use only java.util.*
	/**
	 * when a checkbox stops editing code here
	 * 
	 * @param row
	 *            the edited row
	 * @param col
	 *            the edited column
	 * @param checkBoxValueEditor
	 *            the check box that was updated
	 */
	void checkEditorStoppedEditing(int row, int col, CheckBoxValueEditor checkBoxValueEditor);

	/**
	 * when a user selects a row on the table execute this method
	 * @param newSelectionIndex
	 */
	void userSelectedRow(int newSelectionIndex, Vector<String> selectedRowStorage);

	/**
	 * when an out of table action was performed, on the table 
	 * @param command the command that identifies the action performed but not related
	 * to the table.
	 */
	void userActOnModel(String command);
	
}
