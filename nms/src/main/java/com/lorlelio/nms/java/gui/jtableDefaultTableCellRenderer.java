/*
 * Table cell renderer that returns its own centred JLabel rather than the DefaultTableCellRenderer
 * itself. Cells show black on white, or white on black when selected, with an optional font family
 * and size.
 */
package com.lorlelio.nms.java.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class  jtableDefaultTableCellRenderer extends DefaultTableCellRenderer
{
	JLabel label= new JLabel("");
	String font;
	int fontsize;
	public jtableDefaultTableCellRenderer(String font, int fontsize)
	{
		this.font= font;
		this.fontsize= fontsize;
		
	}
	public void setFont(String font, int fontsize)
	{
		this.font= font;
		this.fontsize= fontsize;
		
	}
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{				
		// Non-String values reuse the label from the previous call, with their own text.
		if (value instanceof String)
			label=  new JLabel(value.toString());
		else
			label.setText(value == null ? "" : value.toString());
		// Opaque is set so the background colours chosen below are actually painted.
		label.setOpaque(true);
		if (isSelected){
		    	label.setForeground(Color.white);
		    	label.setBackground(Color.black);
		}
		else {
			label.setForeground(Color.black);
			label.setBackground(Color.white); 
		}
			
		label.setVerticalAlignment(SwingConstants.CENTER);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		
		// The font changes only with a non-null family and a non-zero size. Otherwise the label
		// keeps whatever font it already has.
		if (font!= null && fontsize!= 0){
			label.setFont(new Font(font, Font.PLAIN, fontsize));
			// Preferred size is 10 wide and fontsize plus 5 high, for example 17 for size 12.
			label.setPreferredSize(new Dimension(10, 5+ fontsize));
		}
		return label;
	}
}
