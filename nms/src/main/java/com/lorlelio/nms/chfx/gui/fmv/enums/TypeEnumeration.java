/*
 * Two-column string tables: key in column 0 and display value in column 1, with lookups each way
 * and extraction of either column.
 */
package com.lorlelio.nms.chfx.gui.fmv.enums;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

public class TypeEnumeration extends AbstractEnumeration{

    private String[][] values;
    
    /**
     * Creates a new instance of TypeEnumeration
     */
    protected TypeEnumeration(String[][] values) {
        // No explicit super call is made, so AbstractEnumeration's no-argument constructor runs
        // first.
        this.values = values; 
    }
    
    protected void setItems(String[][]  values){
        this.values=values;
    }
    
    public int getItemCount() {
        return values.length;
    }
    
    /**
     * The search is linear, the first matching row wins when keys repeat, and a missing key
     * returns the empty string.
     */
    public String getValue(String key ) {
        for( int i=0 ; i<values.length ; i++ ){
            if( values[i][0].equals(key) ){
                return values[i][1];
            }
        }
        return "";
    }
    
    public String getKey(String value ) {
        for( int i=0 ; i<values.length ; i++ ){
            if( values[i][1].equals(value) ){
                return values[i][0];
            }
        }
        return "";
    }
    
    /**
     * The index is a row position, with no bounds check.
     */
    public String getAsString(int index) {
        return values[index][1]; 
    }
    
    /**
     * Each call builds a fresh array of column 0 in table order.
     */
    public String[] getKeys(){
        String[] keys = new String[values.length];
        for( int i=0 ; i<keys.length ; i++ )
            keys[i] = values[i][0];
        return keys;
    }
    
    public String[] getValues(){
        String[] r_values = new String[values.length];
        for( int i=0 ; i<r_values.length ; i++ )
            r_values[i] = values[i][1];
        return r_values;
    }
}
