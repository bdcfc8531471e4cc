/*
 * Renders combo box list entries with one shared JLabel. Selected entries show white on red and
 * others black on white. An optional font family and size can be applied.
 */
package com.lorlelio.nms.java.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class jcomboListCellRenderer implements ListCellRenderer
{
	String font; int fontsize;
	public jcomboListCellRenderer(String font, int fontsize)
	{
		this.font= font;
		this.fontsize= fontsize;
	}
	public void setFont(String font, int fontsize)
	{
		this.font= font;
		this.fontsize= fontsize;
	}
	/**
	 * The same label is returned for every cell, so each call resets its text and colours.
	 */
	JLabel component = new JLabel();
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		
		component.setText(""+value);
		component.setOpaque(true);
		component.setBackground(isSelected? Color.red: Color.white);
		component.setForeground(isSelected? Color.white: Color.black);
		// A null family or a zero size leaves the label's current font in place.
		if (font!= null && fontsize!= 0){
			component.setFont(new Font(font, Font.PLAIN, fontsize));
		}			
		return component;
	}
}
