package com.lorlelio.nms.chfx.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Property editor for the properties editable in property tables
 */
public interface IPropertyEditor
{

	/**
	 * When true, getCustomEditor supplies a component that edits the value.
	 */
	public boolean supportsCustomEditor();
    /**
     * Returns custom editor, if editor supports custom editor
     * @return Component
     */
    public Component getCustomEditor();
    
    /**
     * When true, paintValue draws the current value into the given rectangle.
     */
    public boolean isPaintable();
    /**
     *
     * @param g Graphics
     * @param rect Rectangle
     */
    public void paintValue(Graphics g, Rectangle rect);  
    /**
     * Sets actualPropertyValue
     * @param obj Object
     */
    public void setValue(Object obj);
    /**
     * Returns actualPropertyValue
     * @return Object
     */
    public Object getValue();
    /**
     * Returns string representation of actualPropertyValue
     * @return String
     */
    public String getAsString();
    /**
     * Sets string representation of actualPropertyValue
     * @param str String
     */
    public void setAsString(String str);
    
}
