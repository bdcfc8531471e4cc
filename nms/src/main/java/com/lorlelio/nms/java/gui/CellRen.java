/*
 * Renders table cells centered. An Integer zero shows as a blank grey-on-white cell, other values
 * show grey on white, and selected non-zero values show white on blue.
 */
package com.lorlelio.nms.java.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CellRen extends DefaultTableCellRenderer 
{ 
    /**
     * Only an Integer equal to 0 matches here; a Long or Double zero is shown as text.
     */
    Integer zero = new Integer(0);
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) 
    { 
		Component component = super.getTableCellRendererComponent(table, value,
    	                         isSelected, hasFocus, row, column); 
    	                  
    	JLabel label = (JLabel)component; 
    	
    	label.setHorizontalAlignment(JLabel.CENTER); 
    	label.setForeground(Color.black); 
    	
    	// A selected zero still falls to the blank branch, so zero cells never highlight.
    	if ((isSelected)&&(!value.equals(zero)))    
    	{ 
    	label.setForeground(Color.white); 
    	label.setBackground(Color.blue); 
    	label.setText(value.toString()); 

    	} 
    	else if(value.equals(zero))
    	{
    			label.setText("  ");
    			label.setForeground(Color.gray);
    			label.setBackground(Color.white);
    	}
    	else
    	{  
    	label.setText(value.toString()); 
    	label.setForeground(Color.gray); 
    	label.setBackground(Color.white);
    	}
    	return (label);
    	
    } 
}
