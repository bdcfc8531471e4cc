package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;
import java.awt.Point;

/**
 * ERLConfiguration Manager - Region Definition Line.
 *  Class representing a line between two points used
 *  for drawing a region definition line. 
 *  
 * 
 *  
 */
public class GRegionDefinitionLine extends GObject
{	
	/**
	 * The symbol of a fixed point on a part of a region.
	 */
	private GRegionDefinitionPoint from;
	
	/**
	 * The symbol of another point of a part of a region.
	 */
	private GRegionDefinitionPoint to;
	
	/**
	 * Constructor for a GRegionDefinitionLine.
	 * 
	 * @param id The line's id.
	 * @param name The line's name.
	 * @param movable Whether or not the line can be moved.
	 * @param selectable Whether or not the line can be selected.
	 * @param from The starting point.
	 * @param to The ending point.
	 * 
	 */ 
	public GRegionDefinitionLine(String id, String name, boolean movable, boolean selectable, GRegionDefinitionPoint from, GRegionDefinitionPoint to)
	{
		super(id, name, movable, selectable);

		// The line keeps the point objects and reads their coordinates at every paint, so it
		// follows any change to them.
		this.from=from;
		this.to=to;
	}

	/**
	 * Draw a line between the from point and the to point,
	 * in order to draw a region definition line.
	 * 
	 * @param g Graphics context.
	 * @param sp ERL scroll panel.
	 * 
	 */ 
	public void paint(Graphics g, ERLScrollPanel sp)
	{
		// The line is drawn in raw panel coordinates, and no zoom or transform from sp is applied.
		g.drawLine(from.getPoint().x, from.getPoint().y, to.getPoint().x, to.getPoint().y);
	}
	
	/**
	 * Returns the boolean response for the event of
	 * clicking the mouse inside the outer rectangle of the line.
	 * 
	 * @param p Graphics point.
	 * @param g Graphics context.
	 * @param sp ERL scroll panel.
	 * 
	 * @return False. In this case this element is invisible.
	 */
	public boolean contains(java.awt.Point p, Graphics g, ERLScrollPanel sp)
	{
		// Definition lines never take a click.
		return false;
	}
}
