/*
 * Renders alarm table cells as plain text, turning a null value into an empty cell.
 */
package com.lorlelio.nms.chfx.gui.fmv;

public class ShortAlarmCellRenderer extends AlarmCellRenderer {
    @Override
    protected void setValue(Object value) {
    	// Integers and every other non-null value both end up as their toString text.
    	if(value != null && value.getClass()== Integer.class){
            setText((value == null) ? "" :((Integer)value).toString());
    	}else{
			// handle a null value
			setText((value == null) ? "" : value.toString());
    	}
    }
}
