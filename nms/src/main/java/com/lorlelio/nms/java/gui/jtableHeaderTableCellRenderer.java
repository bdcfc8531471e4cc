/*
 * Header renderer that draws each column title as a centred red label with a blue line border. An
 * optional font family and size can be applied.
 */
package com.lorlelio.nms.java.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class jtableHeaderTableCellRenderer implements TableCellRenderer
{
	JLabel label= new JLabel("");
	String font;
	int fontsize;
        
	public jtableHeaderTableCellRenderer(String font, int fontsize)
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
		// A String value gets a fresh label. Any other value keeps the label from the previous
		// call, text included.
		if (value instanceof String)
			label=  new JLabel(value.toString());
		
		// The label is left non-opaque, so no background is painted behind the red text.
		label.setForeground(Color.red);			
		label.setVerticalAlignment(SwingConstants.CENTER);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setBorder(BorderFactory.createLineBorder( Color.blue ));
                
		if (font!= null && fontsize!= 0){
			label.setFont(new Font(font, Font.PLAIN, fontsize));
			// Preferred height is fontsize plus 5, so header rows grow with the font.
			label.setPreferredSize(new Dimension(10,5+ fontsize));
		}
		return label;
	}
}
