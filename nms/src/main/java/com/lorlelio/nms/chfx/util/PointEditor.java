package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.gui.IPropertyEditor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class PointEditor implements IPropertyEditor
{
	// the object being edited
	private Object obj;

	/**
	 * No Custom Editor is supported
	 */
	public boolean supportsCustomEditor(){return false;}

	/**
	 * Since we don't support a custom editor we return null
	 */
	public Component getCustomEditor() {return null;}

	/**
	 * We don't support painting of the values
	 */
	public boolean isPaintable() {return false;}

	/**
	 * We don't support painting of the values
	 */
	public void paintValue(Graphics gfs, Rectangle box){}

	/**
	 * set the object which has to be edited.
	 */
	public void setValue(Object obj)
	{
		this.obj = obj;
	}

	/**
	 * Get the object being edited
	 * @return obj  Return the edited object
	 */
	public Object getValue()
	{
		return obj;
	}

	/**
	 * Format the object in a string
	 */
	public String getAsString() {
		Point p = (Point) obj;
		if (p != null) {
			return p.x+", "+p.y;
		}

		return null;
	}

	/**
	 * Set edited object
	 * @param asText The object with the new values
	 */
	public void setAsString(String asText)
	{
		int pos=asText.indexOf(',');
		if (pos<0) throw new IllegalArgumentException();
		String sx=asText.substring(0,pos).trim();
		String sy=asText.substring(pos+1).trim();
		int x=Integer.parseInt(sx);
		int y=Integer.parseInt(sy);
		obj=new java.awt.Point(x,y);
	}
}
