/*
 * Shows a name as a box filled with a gradient, sized from the font metrics of the string that
 * getInnerString returns. The paint and contains methods compute the same rectangle, so they must
 * change together. Subclasses override getInnerString and getColor to change the box size and
 * fill.
 */
package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class GLabel extends GBO_NetworkElement
{
	/**
	 * expressed in number of characters
	 */
	protected int    maxStringLength = 8;
	
	/**
	 * the string indicator for points that not shown
	 */
	protected String offStringIndicator = "..";
	
	/**
	 * When true, getCaption shortens names longer than maxStringLength.
	 */
	protected boolean isTruncateable = false;
    
    /**
     * indicator for fault coloring
     */
    protected boolean faultColoring = false;

	public GLabel(String id, String name, String tooltip, Point2D.Double referencePoint, boolean faultColoring)
	{
		super(id, name, tooltip, null, false, false, referencePoint, null); //GLabel cannot be selected
        this.faultColoring = faultColoring;
	}

	public GLabel(String id, String name, String tooltip, Point2D.Double referencePoint, boolean isTruncateable, boolean faultColoring)
	{
		super(id, name, tooltip, null, false, false, referencePoint, null); //GLabel cannot be selected
		this.isTruncateable = isTruncateable;
        this.faultColoring = faultColoring;
	}

	public GLabel(String id, String name, String tooltip, Point2D.Double referencePoint, boolean isTruncateable, boolean faultColoring, boolean isSelectable)
	{
		super(id, name, tooltip, null, false, isSelectable, referencePoint, null);
		this.isTruncateable = isTruncateable;
        this.faultColoring = faultColoring;
	}
	
	public void paint(Graphics g, ERLScrollPanel sp)
	{
		FontMetrics fm=g.getFontMetrics();
			
		int strHeight = fm.getHeight();
		int strWidth = fm.stringWidth(getInnerString());
		
		// This leaves 4 pixels of padding on each side, since text is drawn at x+4. Example: a
		// string width of 40 and a font height of 15 give a 48x19 box.
		int width = strWidth + 8;
		int height = strHeight + 4;

        Graphics2D g2 = (Graphics2D)g; // use Java2D

		Color tmp=g.getColor();				//save graphics color
		Color myColor = getColor();

		int x=getX(sp);
		int y=getY(sp);
		
		// paint background with gradient
		GradientPaint grayToWhite = new GradientPaint(x, y, myColor, x+width, y+height, Color.white);
		g2.setPaint(grayToWhite);
		g2.fillRect(x,y,width,height);

		g2.setColor(tmp);
		
		g.drawString(getCaption(), x + 4, y + strHeight);

		// paint the fault state when fault coloring is enabled and the state is known
        if(faultColoring && getFaultState(sp)!=-1)
        {
            paintFaultState(g2, sp, false);
        }
	}

	/**
	 * Takes the Graphics argument so the hit box is measured with the same font that paint uses.
	 */
	public boolean contains(java.awt.Point p, Graphics g, ERLScrollPanel sp)
	{
		FontMetrics fm=g.getFontMetrics();
			
		int strHeight = fm.getHeight();
		int strWidth = fm.stringWidth(getInnerString());
		
		int width = strWidth + 8;
		int height = strHeight + 4;

		int x=getX(sp);
		int y=getY(sp);
		
		return new Rectangle(x,y,width,height).contains(p);
	}
	
	// Controls label truncation
	protected String getCaption()
	{
		String name = getName();
		if( isTruncateable )
		{
			if( name.length() > maxStringLength )
			{
				// With maxStringLength 8 and "..", the name "Switchboard01" becomes "Switch..",
				// which is 8 characters. maxStringLength must be at least the indicator's length,
				// or substring throws.
				name = name.substring(0, maxStringLength - offStringIndicator.length() ) + offStringIndicator;
			}
		}
		return name;
	}
	
	protected String getInnerString()
	{
		return getCaption();
	}
	
	protected Color getColor()
	{
		// The gradient in paint starts at this light gray and fades to white at the box's
		// bottom-right corner.
		return new Color(200,200,200);
	}
}
