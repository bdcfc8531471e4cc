/*
 * Holds the edit settings of one table column: whether it is editable, the class used for editing,
 * extra values, whether it is mandatory when adding, and rows excluded from editing. dispose
 * empties and drops both vectors.
 */
package com.lorlelio.ems.client.uicomponents.table.meta;

import java.util.Vector;

public class TableColumnMetadata {

	boolean editing_flag;
	boolean mandatory_inadd;
	
	Class<?> editing_class;
	Vector<String> extra_values;
	
	/**
	 * Not set by the constructor, so it stays null until setNonEditableRows is called.
	 */
	Vector<Integer> nonEditableRows;

	public TableColumnMetadata( boolean editing_flag, Class<?> editing_class,Vector<String> extra_values, boolean mandatory ) {
		this.editing_class = editing_class;
		this.editing_flag = editing_flag;
		this.extra_values = extra_values;
		this.mandatory_inadd = mandatory;
	}

	
	/**
	 * Clearing empties the stored vectors themselves, so any caller holding the same vector, such
	 * as one obtained from getExtraValues, sees it emptied.
	 */
	public void dispose() {
		if( extra_values != null ) {
			extra_values.clear();
			extra_values = null;
		}
		if( nonEditableRows != null ) {
			nonEditableRows.clear();
			nonEditableRows = null;
		}
	}
	
	public boolean isEditingColumn() {
		return editing_flag;
	}
	public void setEditingFlag(boolean editing_flag) {
		this.editing_flag = editing_flag;
	}
	public Class<?> getEditingClass() {
		return editing_class;
	}
	public void setEditingClass(Class<?> editing_class) {
		this.editing_class = editing_class;
	}
	/**
	 * Returns the stored vector itself, so changes to it change this column's extras.
	 */
	public Vector<String> getExtraValues() {
		return extra_values;
	}
	public void setExtraValues(Vector<String> extra_values) {
		this.extra_values = extra_values;
	}
	
	public void setMandatoryInAdd(boolean flag) {
		this.mandatory_inadd = flag;
	}
	
	public boolean isMandatoryInAdd() {
		return this.mandatory_inadd; 
	}


	public Vector<Integer> getNonEditableRows() {
		return nonEditableRows;
	}


	public void setNonEditableRows(Vector<Integer> nonEditableRows) {
		this.nonEditableRows = nonEditableRows;
	}
	
}
