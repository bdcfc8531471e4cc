package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;

/**
 * ERLConfiguration Manager - Object
 * Abstract class that describes the topmost level of inheritance
 * in the graphic object hierachy.
 * 
 *  Any graphical object has a name, an id and a tooltip, and is
 *  drawn on an ERLScrollPanel.
 *   
 *   
 */
public abstract class GObject
{
	private String id;
	private String name; // network element's name
	private String toolTip; // network element's tooltip, when moused-over
	private boolean toolTipVisible; // has toolTip initialized?
	private boolean movable;
	private boolean showCoords=false;
	private boolean selectable;
	/**
	 * Hashtable rejects null keys and values, so getProperty, setProperty and removeProperty throw
	 * on null.
	 */
	private Hashtable properties=new Hashtable();
	/**
	 * Constructor for a GObject.
	 *  
	 * @param id The elements id.
	 * @param name The elements name.
	 * @param movable Whether or not the element is movable.
	 * @param selectable Whether or not the element is selectable.
	 */ 
	public GObject(String id, String name, boolean movable, boolean selectable)
	{
		super();

		this.id=id;
		this.name=name;
		// The tooltip defaults to the name but starts hidden. The constructor that takes an
		// explicit tooltip marks it visible.
		this.toolTip = name; //initialize tooltip to name
		toolTipVisible = false; //tooltip not visible at initialization
		this.movable=movable;
		this.selectable=selectable;
	}

	/**
	 * Constructor for a GObject.
	 *  
	 * @param id The elements id.
	 * @param name The elements name.
	 * @param tooltip The elements tooltip.
	 * @param movable Whether or not the element is movable.
	 * @param selectable Whether or not the element is selectable.
	 */ 
	public GObject(String id, String name, String toolTip, boolean movable, boolean selectable)
	{
		super();

		this.id=id;
		this.name=name;
		this.toolTip=toolTip; //set defined tooltip
		toolTipVisible = true; //defined tooltip means it is visible
		this.movable=movable;
		this.selectable=selectable;
	}

	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id=id;
	}
    
    /***************************************************************************
     * Returns each icon element's name.
     *
     * @return Element's name. 
     *
     * @see setName()
     * 
     */
	public String getName()
	{
		return name;
	}
	
	/***************************************************************************
     * Method for setting each icon element's name.
     *
     * @param name Element's name.
     *
     * @see getName()
     * 
     */
	public void setName(String name)
	{
		this.name=name;
	}

	/**
	 * return this object's current tooltip.
	 * 
	 * @return this object's current tooltip.
	 */
	public String getToolTip() { return toolTip; }

	/**
	 * Sets this object's current tooltip.
	 * 
	 * @param toolTip The toolTip to set.
	 */
	public void setToolTip(String toolTip)
	{
		// This does not change the tooltip's visibility flag.
		this.toolTip = toolTip;
	}

	/**
	 * Returns the graphical object's property with specific key.
	 * 
	 * @param key The key of the property.
	 * 
	 * @return String representing the property.
	 *  
	 */ 
	public Object getProperty(Object key)
	{
		//returns the property if it exists
		return properties.get(key);
	}

	/**
	 * Sets a property of the graphical object.
	 * 
	 * @param key The key of the property.
	 * @param value The value of the property.
	 * 
	 */ 
	public void setProperty(Object key, Object value)
	{
		// A second put with the same key replaces the earlier value.
		properties.put(key, value);
	}

	/**
	 * Removes a property of the graphical object.
	 * 
	 * @param key The key of the property to be removed.
	 * 
	 */ 
	public void removeProperty(Object key)
	{
		properties.remove(key);
	}

	/**
	 * Returns the boolean response to whether the object can be selected or not.
	 * 
	 * @return The boolean response to whether the object can be selected or not.
	 * 
	 */ 
	public boolean isSelectable()
	{
		return selectable;
	}

	/**
	 * Returns the boolean response to whether the object can be moved or not.
	 * 
	 * @return The boolean response to whether the object can be moved or not.
	 * 
	 */ 
	public boolean isMovable()
	{
		return movable;
	}
	
	/**
	 * Returns the boolean response to whether the object's coordinates are displayed or not.
	 * 
	 * @return The boolean response to whether the object's coordinates are displayed or not.
	 * 
	 */ 
	public boolean isShowCoords()
	{
		return showCoords;
	}

	/**
	 * Sets whether the object can be moved.
	 * 
	 * @param movable Boolean response.
	 * 
	 */ 
	public void setMovable(boolean movable)
	{
		this.movable=movable;
	}

	/**
	 * Sets displaying of the object's coordinates.
	 * 
	 * @param showCoords Boolean response.
	 * 
	 */ 
	public void setShowCoords(boolean showCoords)
	{
		this.showCoords=showCoords;
	}
	
	/**
	 * Return this object's visibility state
	 * 
	 * @return <code>true</code> if visible, <code>false</code> otherwise
	 */
	public boolean isVisible() {
		// This always returns true at this level.
		return true;
	}
	
	/**
	 * Return this object's tooltip visiblity state.
	 * 
	 * @return true if the tooltip is visible, false otherwise 
	 */	
	public boolean isToolTipVisible() {
		return toolTipVisible;
	}
	
	/**
	 * Set tooltip visiblility state.
	 * 
	 * @param isVisible tooltip visibility
	 */	
	public void setToolTipVisible(boolean isVisible) {
		toolTipVisible = isVisible;
	}

	/**
	 * Paints the graphical object.
	 * 
	 * @param g Graphics context.
	 * @param sp ERL scroll panel.
	 * 
	 * @see java.awt.Graphics2D
	 */ 
	abstract public void paint(Graphics g, ERLScrollPanel sp);

	/**
	 * Returns the boolean response for the event of
	 * clicking the mouse inside the outer rectangle of the object.
	 * 
	 * @param p Graphics point.
	 * @param g Graphics context.
	 * @param sp ERL scroll panel.
	 * 
	 */ 
	abstract public boolean contains(Point p, Graphics g, ERLScrollPanel sp);
		
	/**
	 * This method checks if two graphical objects are equal,
	 * comparing their ids.
	 * 
	 * @param obj Object.
	 * 
	 */
	public boolean equals(Object obj)
	{
		// Identity is the id alone. Objects of different subclasses with the same id are equal. id
		// must be non-null for this comparison.
		if(obj==null)
			return false;
		else if((obj instanceof GObject))
		{
			GObject gObj=(GObject)obj;
			return id.equals(gObj.getID());
		}
		else
			return false;
	}

	/**
	 * Returns a hash code based on the id, consistent with equals.
	 * 
	 * @return The hash code of the id.
	 */
	public int hashCode()
	{
		return id==null ? 0 : id.hashCode();
	}
}
