package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;
import java.awt.Point;

/**
 * ERLConfiguration Manager - Region Definition Point.
 *  Class representing a point used when drawing a region definition line. 
 * 
 *  
 */
public class GRegionDefinitionPoint extends GObject
{
	/**
	 * The point to display.
	 */
	private Point point;
	
	/**
	 * Constructor for a GRegionDefinitionPoint.
	 * 
	 * @param id The point's id.
	 * @param name The point's name.
	 * @param movable Whether or not the point can be moved.
	 * @param selectable Whether or not the point can be selected.
	 * @param point The Graphics point.
	 * 
	 */ 
	public GRegionDefinitionPoint(String id, String name, boolean movable, boolean selectable, Point point)
	{
		super(id, name, movable, selectable);
		// The given Point object is stored. Later changes to it by the caller move this point and
		// any line using it.
		this.point=point;
	}
	
	/**
	 * Draw a small cross, in order to symbolize a point.
	 * 
	 * @param g Graphics context.
	 * @param sp ERL scroll panel.
	 * 
	 */ 
	public void paint(Graphics g, ERLScrollPanel sp)
	{
		// The cross has arms of 2 pixels each way. A point at (10,10) draws from x 8 to 12 and
		// from y 8 to 12.
		g.drawLine(point.x - 2, point.y, point.x + 2, point.y);
		g.drawLine(point.x, point.y - 2, point.x, point.y + 2);
	}

	/**
	 * Returns the boolean response for the event of
	 * clicking the mouse inside the outer rectangle of the point.
	 * 
	 * @param p Graphics point.
	 * @param g Graphics context.
	 * @param sp ERL scroll panel.
	 * 
	 * @return False. In this case this element is invisible.
	 */
	public boolean contains(java.awt.Point p, Graphics g, ERLScrollPanel sp)
	{
		// Definition points never take a click.
		return false;
	}

	/**
	 * Return the Graphics Point that has to be displayed.
	 * 
	 * @return The point to display.
	 * 
	 */ 	
	public Point getPoint()
	{
		// This returns the stored object itself, so mutating it moves the point and any connected
		// line.
		return point;
	}
}
