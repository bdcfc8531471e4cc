/*
 * Wraps a vector of TableColumnMetadata, one entry per table column, and reads or writes each
 * entry's edit flag, edit class, mandatory-in-add flag, extras and non-editable rows by column
 * index. The bulk getters build arrays in vector order, so array index i matches column i. The
 * range setters cover min to max inclusive. After dispose the vector is null and any further call
 * fails.
 */
package com.lorlelio.ems.client.uicomponents.table.meta;

import java.util.Vector;

public class TableMetadata {
	/**
	 * The constructor replaces this initial vector; a null argument leaves meta null.
	 */
	Vector<TableColumnMetadata> meta = new Vector<TableColumnMetadata>();

	public TableMetadata( Vector<TableColumnMetadata> meta ) {
		this.meta = meta;
	}

	public Vector<TableColumnMetadata> getEveryColumnMeta() {
		return meta;
	}

	/**
	 * An index outside the vector throws ArrayIndexOutOfBoundsException from elementAt, as do the
	 * other per-column methods.
	 */
	public TableColumnMetadata getColumnMeta( int i ) {
		return meta.elementAt(i);
	}

	public void setColumnMeta(Vector<TableColumnMetadata> meta) {
		this.meta = meta;
	}

	/**
	 * For example, three columns give a length-3 array, and an empty vector gives an empty one.
	 * Entries are null where no class was set.
	 */
	public Class<?>[] getColumnEdtClasses() {
		Class<?>[] column_edtclasses = new Class<?>[meta.size()];
		int i = 0;
		for (TableColumnMetadata col_meta : meta) {
			column_edtclasses[i] = col_meta.getEditingClass();
			i++;
		}
		return column_edtclasses;
	}
	
	public boolean isColumnMandatoryInAdd(int col) {
		return meta.elementAt( col ).isMandatoryInAdd();
	}

	public boolean[] getColumnEdtFlags() {
		boolean[] column_edtflags = new boolean[meta.size()];
		int i = 0;
		for (TableColumnMetadata col_meta : meta) {
			column_edtflags[i] = col_meta.isEditingColumn();
			i++;
		}
		return column_edtflags;
	}

	public boolean getColumnEdtFlag(int col) {
		TableColumnMetadata cmeta = meta.elementAt( col );
		return cmeta.isEditingColumn();
	}

	public Class<?> getColumnEdtClass(int col) {
		TableColumnMetadata cmeta = meta.elementAt( col );
		return cmeta.getEditingClass();
	}


	/**
	 * Inclusive bounds: min=1, max=3 updates columns 1, 2 and 3, while min greater than max
	 * updates nothing.
	 */
	public void setColumnEdtFlagRange( int min, int max, boolean val ) {
		for (int i = min; i <= max; i++) {
			TableColumnMetadata cmeta = meta.elementAt( i );
			cmeta.setEditingFlag( val );
		}
	}

	public void setColumnEdtFlag( int col, boolean val ) {
		TableColumnMetadata cmeta = meta.elementAt( col );
		cmeta.setEditingFlag( val );
	}


	public void setColumnEdtClassRange( int min, int max, Class<?> val ) {
		for (int i = min; i <= max; i++) {
			TableColumnMetadata cmeta = meta.elementAt( i );
			cmeta.setEditingClass( val );
		}
	}
	
	
	public void setMandatoryInAdd(int col, boolean flag) {
		meta.elementAt(col).setMandatoryInAdd( flag );
	}
	
	public void setMandatoryInAddRange(int min, int max, boolean flag) {
		for (int i = min; i <= max; i++) {
			meta.elementAt( i ).setMandatoryInAdd( flag );
		}
	}
	
	public void setColumnEdtClass( int col, Class<?> val ) {
		TableColumnMetadata cmeta = meta.elementAt( col );
		cmeta.setEditingClass( val );
	}


	public void setColumnExtras( int col, Vector<String> extras ) {
		TableColumnMetadata cmeta = meta.elementAt( col );
		cmeta.setExtraValues( extras );
	}
	/**
	 * Copies the array into a new vector, so later changes to the array do not reach the column; a
	 * null array throws NullPointerException.
	 */
	public void setColumnExtras( int col, String[] extras ) {
		Vector<String> v = new Vector<String>();
		for( String extra : extras ) {
			v.add( extra );
		}
		TableColumnMetadata cmeta = meta.elementAt( col );
		cmeta.setExtraValues( v );
	}
	
	public void dispose() {
		for( TableColumnMetadata cmeta : meta ) {
			cmeta.dispose();
		}
		// Clearing also empties the vector that was passed to the constructor or to setColumnMeta,
		// since it is the same object.
		meta.clear();
		meta = null;
	}

	/**
	 * Returns null for a column whose non-editable rows were never set.
	 */
	public Vector<Integer> getNonEditableRows(int col) {
		return meta.get( col ).getNonEditableRows();
	}

	public void setNonEditableRows(int col, Vector<Integer> nonEditableRows) {
		meta.get( col ).setNonEditableRows( nonEditableRows );
	}
	
}
