package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.gui.IPropertyEditor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class MultiPointEditor implements IPropertyEditor {
	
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
    public void setValue(Object obj) {
        this.obj = obj;
    }

    /**
     * Get the object being edited
     * @return obj  Return the edited object
     */
    public Object getValue() {
        return obj;
    }
    
    /**
     * Format the object in a string
     */
    public String getAsString() {
        Point coords[] = (Point[]) obj; 
        if (coords != null) {
        	String outstr = "";
        	for (int i=0;i<coords.length;i++) 
        		outstr+=("("+coords[i].x+", "+coords[i].y+") ");
        	return outstr;
        }
        return null;
    }
    
    /**
     * Set edited object
     * @param asText 	The object with the new values
     */
    public void setAsString(String asText) {
    	throw new IllegalArgumentException("Not yet implemented");
    }
}
