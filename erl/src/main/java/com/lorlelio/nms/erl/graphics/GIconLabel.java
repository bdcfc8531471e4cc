/*
 * Paints a label as an image with its state text beside it, both offset from the label's screen
 * position. It overrides the inherited box painting, so no gradient background or fault state is
 * drawn.
 */
package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Point2D;

public class GIconLabel extends GLabel
{
	Image image;

	String statestr;

	public GIconLabel(String id, String tooltip, String name, Point2D.Double referencePoint, boolean faultColoring, Image image)
	{
		super(id, name, tooltip, referencePoint, faultColoring);

		this.image = image;
		statestr = name;
	}

	public void paint(Graphics g, ERLScrollPanel sp)
	{
		Graphics2D g2 = (Graphics2D) g; // use Java2D

		int x = getX(sp);
		int y = getY(sp); 
		
		// Text starts 38 pixels right of the image's left edge, with the baseline 12 pixels down.
		g2.drawImage(image, x+ 3, y+ 3, null);
		g2.drawString(statestr, x + 38, y + 12);
	}
}
