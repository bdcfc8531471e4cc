package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * ERLConfiguration Manager - Fixed Label
 *  Class representing a fixed size label. 
 *  
 */
public class GFixedLabel extends GLabel {
	/*
	 * label size x
	 */
	private int width;

	/*
	 * label size y
	 */
	private int height;

	/*
	 * anchor point on the left
	 */
	private int x;

	/*
	 * anchor point on the top
	 */
	private int y; 

	public GFixedLabel(String id, String name, String tooltip, Point2D.Double referencePoint, int maxStringLength) {
		// The label is truncatable, fault-coloured and selectable.
		super(id, name, tooltip, referencePoint, true, true, true);

		// maxStringLength sets both the truncation length of the caption and the fixed box width.
		this.maxStringLength = maxStringLength;
	}
	
	public void paint(Graphics g, ERLScrollPanel sp) {
		
		FontMetrics fm=g.getFontMetrics();
			
		int strHeight = fm.getHeight();
		// The width is measured from maxStringLength copies of "a", not from the caption. Every
		// label with the same length gets the same box, whatever its text.
		int strWidth = fm.stringWidth(getInnerString());
		
		// Padding is 4 pixels on each side horizontally and 2 vertically.
		width = strWidth + 8;
		height = strHeight + 4;

        Graphics2D g2 = (Graphics2D)g; // use Java2D

		Color tmp=g.getColor();				//save graphics color
		Color myColor = getColor();

		// These are kept in fields because getOuterRectangle and getIconPoint read them. They
		// reflect the last paint only.
		x = getX(sp);
		y = getY(sp);
		
		// paint background with gradient
		GradientPaint grayToWhite = new GradientPaint(x, y, myColor, x+width, y+height, Color.white);
		g2.setPaint(grayToWhite);
		g2.fillRect(x,y,width,height);

		// Restoring the saved colour also replaces the gradient paint, so the text and frame use
		// the caller's colour.
		g2.setColor(tmp);
		
		g.drawString(getCaption(), x + 4, y + strHeight);

		// paint frame (after the filling) without gradient
		g2.drawRect(x,y,width,height);

		if(isSelected()) {
			paintIconSelection(g, sp);
		}
		if(faultColoring && getFaultState(sp)!=-1) {
			paintFaultState(g, sp, false);
		}
	}
    /***************************************************************************
     * Returns a Dimension that holds the (x,y) iconic box dimensions, adjusted
     * for a SessionZoomLevel < 1.0
     */
    public Dimension  getScaledIconDimension(ERLScrollPanel sp)
    {
        // Below zoom 1 the box shrinks with the zoom. The +1 covers the frame, since drawRect
        // spans width+1 by height+1 pixels. Width 72 at zoom 0.5 gives 37.
        if (sp.getSessionZoomLevel() < 1.0d) //adjust for a smaller-than-normal zoom
        {
            return new Dimension((int)(width * sp.getSessionZoomLevel()) + 1,
                    (int)(height * sp.getSessionZoomLevel()) + 1); //adjust for a zoom level < 1
        }
        return new Dimension(width + 1, height + 1);
    }
    /**
     * Return a rectangle with this entity's outer dimensions.
     * 
     * @param g Graphics context.
     * @param sp ERL scroll panel.
     * @return Bounding rectangle.
     * 
     */
    protected Rectangle getOuterRectangle(Graphics g, ERLScrollPanel sp)
    {
    	Rectangle r = new Rectangle();
    	
    	r.height = height;
    	r.width = width;
    	r.x = x;
    	r.y = y;
    	
    	return r;
    }
    /**
     * Return the reference point of the image.
     * 
     * @param g Graphics context.
     * @param sp ERL scroll panel.
     * @return Graphics point.
     * 
     */
    protected Point getIconPoint(Graphics g, ERLScrollPanel sp)
    {
    	/*
    	 * Gets outer rectangle dimensions.
    	 */
    	Rectangle r = getOuterRectangle(g, sp);
    	int w;
    	int h;
    	
    	/*
    	 * Centers the image within the outer rectangle.
    	 */
    	w = (r.width - getIconDimension(sp).width)/2;
    	h = (r.height - getIconDimension(sp).height)/2;
    	
    	int x = r.x + w;
    	int y = r.y + h;
    	
    	return new Point(x, y);
    }
    /**
     * Return a string of maxStringLength characters, used to measure
     * the fixed label width.
     *
     * @return the measuring string
     */
    protected String getInnerString()
	{
		String str = "";
		int i;
		// The string has exactly maxStringLength characters, and it is empty when that is zero or
		// less.
		for(i = 0;i < maxStringLength; i++) {
			str += "a";
		}
		return str;
	}

}
