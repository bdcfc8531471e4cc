package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * ERLConfiguration Manager - Background Layer Polygon
 *  Class representing a polygon drawn on the background of the
 *  graphic presentation. 
 */
public class GBackgroundLayerPolygon extends GObject
{
	//polygon (shape)
	private Polygon p;

	public GBackgroundLayerPolygon(String id, String name, boolean movable, boolean selectable, Polygon p)
	{
		super(id, name, movable, selectable);
		this.p=p;
	}
	
	public void paint(Graphics g, ERLScrollPanel sp)
	{
		// The polygon is drawn in raw panel coordinates, and no zoom or transform from sp is
		// applied.
		g.drawPolygon(p);
	}

	public boolean contains(java.awt.Point p, Graphics g, ERLScrollPanel sp)
	{
		// A background polygon never takes a click.
		return false;
	}

	public void setPolygon(Polygon p)
	{
		this.p=p;
	}
	
	public Polygon getPolygon()
	{
		return p;
	}
}
