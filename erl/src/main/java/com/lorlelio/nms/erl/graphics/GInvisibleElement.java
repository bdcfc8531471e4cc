package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.interfaces.ERLMovableElement;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * ERLConfiguration Manager - Invisible element.
 *  Class representing an invisible element that is used to
 *  follow other elements when they are moved. 
 *  
 * 
 *  
 */
public class GInvisibleElement extends GObject implements ERLMovableElement
{	
	//holding point
	private Point2D.Double referencePoint;
	private Point2D.Double initialPoint;

	//Elements that follow this element when moved
	private Vector movableElements;

	/**
	 * Constructor for a GInvisibleElement
	 * 
	 * @param id The id.
	 * @param name The name.
	 * @param movable Whether or not the element can be moved.
	 * @param selectable Whether or not the element can be selected.
	 * @param referencePoint The holding location.
	 * @param movableElements The elements that follow this element when moved.
	 */ 
	public GInvisibleElement(String id, String name, boolean movable, boolean selectable, Point2D.Double referencePoint, Vector movableElements)
	{
		/**
		 * Call the constructor of GObject
		 */
		super(id, name, movable, selectable);

		// Both points start as the same object.
		this.initialPoint=referencePoint;
		this.referencePoint=referencePoint;
		this.movableElements=movableElements;
	}

	/**
	 * Paints a filled oval to hold the invisible element.
	 * 
	 * @param g Graphics context.
	 * @param sp
	 * 
	 */ 
	public void paint(Graphics g, ERLScrollPanel sp)
	{
		// The dot is drawn at the stored point as-is, without any transform from sp.
		g.fillOval((int)referencePoint.x, (int)referencePoint.y, 2, 2);
	}

	/**
	 * Returns the boolean response for the event of
	 * clicking the mouse inside the outer rectangle of the element.
	 * 
	 * @param p Graphics point.
	 * @param g Graphics context.
	 * @param sp ERL scroll panel.
	 * 
	 * @return False. In this case this element is invisible.
	 */ 
	public boolean contains(java.awt.Point p, Graphics g, ERLScrollPanel sp)
	{
		return false;
	}

	/**
	 * Moves this element to the specified point.
	 * 
	 * @param gPoint The specified Point2D.Double.
	 * @param  sp ERL scroll panel.
	 * 
	 */ 
	public void move(Point2D.Double gPoint, ERLScrollPanel sp)
	{
		// Without a previous position there is nothing to follow from. The point is only recorded,
		// and followers are not notified.
		if(referencePoint != null) {
			// After any move, initialPoint holds the position before the latest move, not the one
			// given at construction.
			this.initialPoint=referencePoint;
			referencePoint=gPoint;
			
			// Every follower must implement ERLMovableElement. Each one receives the old and new
			// positions in panel-transformed coordinates.
			for(int i = 0; i < movableElements.size(); i++) {
				((ERLMovableElement)movableElements.elementAt(i)).follow(sp.transformDoublePoint(initialPoint), sp.transformDoublePoint(gPoint), sp);
			}
		} else {
			referencePoint = gPoint;
		}
	}
	/**
	 * Carries out necessary actions if another element is moving to this element. 
	 * 
	 * @param oldPoint The element's old Point2D.Double.
	 * @param newPoint The element's current Point2D.Double.
	 * @param sp ERL scroll panel.
	 * 
	 */ 
	public void follow(Point2D.Double oldPoint, Point2D.Double newPoint, ERLScrollPanel sp){}

    public Point getReferencePoint(ERLScrollPanel sp){

    	// Coordinates are truncated toward zero.
    	return new Point((int)referencePoint.x,(int)referencePoint.y);
    }

    public Point2D.Double getPreciseReferencePoint(ERLScrollPanel sp){return referencePoint;}

    /**
	 * Returns the GInvisibleElement's position in the x axis.
	 * 
	 * @param sp ERL scroll panel.
	 * 
	 */ 
	public int getX(ERLScrollPanel sp)
	{
		return (int)referencePoint.getX();
	}
	
	/**
	 * Returns the GInvisibleElement's position in the y axis.
	 * 
	 * @param sp ERL scroll panel.
	 * 
	 */ 
	public int getY(ERLScrollPanel sp)
	{
		return (int)referencePoint.getY();
	}
	
	/**
	 * Return the initial reference point.
	 * 
	 * @return The initial Point2D.Double.
	 * 
	 */ 	
	public Point2D.Double getPreciseInitialPoint()
	{
		return initialPoint;
	}

	public void destroy()
	{
	       // Finalize GInvisibleElement
        try { finalize(); } catch (Throwable e) {}
	}
}
