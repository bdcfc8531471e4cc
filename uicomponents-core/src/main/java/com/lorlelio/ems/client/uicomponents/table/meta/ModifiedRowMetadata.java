/*
 * Holds the old and new string values of one edited table row and compares them by column, against
 * a whole row, or as a log string. Column reads past the end of either row give null, and
 * isColumnModified and getModifiedValueAt are built on those two getters.
 */
package com.lorlelio.ems.client.uicomponents.table.meta;

import java.util.Vector;

public class ModifiedRowMetadata {

	private Vector<String> old_val;
	private Vector<String> new_val;

	public ModifiedRowMetadata( Vector<String> old_val, Vector<String> new_val ) {
		this.old_val = old_val;
		this.new_val = new_val;
		
		// A size mismatch is only printed: the object is still built, and createLogString later
		// returns an empty string for it.
		if( old_val.size() != new_val.size() )
			System.out.println("ERROR: different size rows in ModifiedRowMetadata constructor");
	}
	
	public String getOldValueAt( int col ) {
		if( col >= old_val.size() )
			return null;
		return old_val.elementAt( col );
	}
	
	public String getNewValueAt( int col ) {
		if( col >= new_val.size() )
			return null;
		return new_val.elementAt( col );
	}
	
	public boolean isColumnModified( int col ) {
		// Null-safe equality: both values null counts as unmodified, while old "a" with new null
		// counts as modified.
		if( getOldValueAt( col ) == null ? getNewValueAt( col ) == null : getOldValueAt( col ).equals( getNewValueAt( col ) ) )
			return false;
		return true;
	}
	
	public String getModifiedValueAt( int col ) {
		if( isColumnModified( col ) )
			return getNewValueAt( col );
		return null;
	}
	
	public String createLogString(String[] columnnames, String[] loggerColumnNames) {
		Vector<String> ans = new Vector<String>();
		
		String colname = "";
		
		if( old_val.size() != new_val.size() )
			return "";
		// row values are offset by one relative to the column names
		for( int i=0; i<columnnames.length; i++ ) {
    		// Row entries are read at i+1, so each row needs at least columnnames.length+1
    		// entries. For example, names {A,B} with old [id,x,z] and new [id,y,z] give "[A:x->y,
    		// B:z]".
    		colname = columnnames[i];
    		// The logger name replaces the column name only when one exists at that index and is
    		// not empty.
    		if (loggerColumnNames.length > i && !"".equals(loggerColumnNames[i])) {
    			colname = loggerColumnNames[i];
    		}
    		if( !new_val.elementAt( i+1).equals( old_val.elementAt( i+1) ) )
    			ans.add( colname+":" + old_val.elementAt(i + 1) + "->" + new_val.elementAt(i + 1) );
    		else
    			ans.add( colname +":"+ new_val.elementAt(i + 1));
    	}
		return ans.toString();
	}
	
	public boolean isUpdatedRow( Vector<String> row ) {
		// Match requires equal length and equal entries in order; a null entry in the given row
		// throws NullPointerException.
		if ( new_val.size() != row.size() )
			return false;
		for( int i=0; i<row.size(); i++ ) {
			if( !row.elementAt(i).equals( new_val.elementAt( i ) ) )
				return false;
		}
		return true;
	}
	
	public boolean isOldRow( Vector<String> row ) {
		if ( old_val.size() != row.size() )
			return false;
		for( int i=0; i<row.size(); i++ ) {
			if( !row.elementAt(i).equals( old_val.elementAt( i ) ) )
				return false;
		}
		return true;
	}
}
