package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;
import java.awt.Point;

import javax.swing.ImageIcon;

/**
 * ERLConfiguration Manager - Background Layer Image
 *  Class representing a background image. 
 *  
 */
public class GBackgroundLayerImage extends GObject
{
	//image to display
	private ImageIcon imageIcon;
	//image anchor point x
	private int x;
	//image anchor point y
	private int y;
	//image height
	private int height=0;
	//image width
	private int width=0;
	
	//Constructs a GBackgroundLayerImage without specifying custom dimensions.
	//The background image will be drawn in real dimensions.
	public GBackgroundLayerImage(String id, String name, boolean movable, boolean selectable, ImageIcon imageIcon, int x, int y)
	{
		super(id, name, movable, selectable);

		this.imageIcon=imageIcon;
		// The size starts as the icon's natural pixel size. The scaling constructor overwrites it
		// afterwards.
		this.width=imageIcon.getIconWidth();
		this.height=imageIcon.getIconHeight();
		
		this.x=x;
		this.y=y;
	}
	
	//Constructs a GBackgroundLayerImage and forces a custom dimension on the image.
	//The background image will be scaled to the specified custom size.
	public GBackgroundLayerImage(String id, String name, boolean movable, boolean selectable, ImageIcon imageIcon, int x, int y, int width, int height)
	{
		// This delegates first so the icon is stored and measured, then replaces the natural size
		// with the requested one.
		this(id, name, movable, selectable, imageIcon, x, y);
		this.width=width;
		this.height=height;
	}
	
	public void paint(Graphics g, ERLScrollPanel sp)
	{
		// Only the anchor goes through the panel transform. Width and height are scaled by the
		// session zoom level alone, so width 200 at zoom 0.5 draws 100 pixels wide.
		Point paintPoint=sp.transformPoint(new Point(x,y));
		g.drawImage(imageIcon.getImage(), paintPoint.x, paintPoint.y, (int)(((double)width)*sp.getSessionZoomLevel()), (int)(((double)height)*sp.getSessionZoomLevel()), null);
	}

	public boolean contains(java.awt.Point p, Graphics g, ERLScrollPanel sp)
	{
		// A background image never takes a click.
		return false;
	}

	public void setImageIcon(ImageIcon imageIcon)
	{
		this.imageIcon=imageIcon;
	}

	public ImageIcon getImageIcon()
	{
		return imageIcon;
	}

	public void setX(int x)
	{
		this.x=x;
	}

	public int getX()
	{
		return x;
	}
	
	public void setY(int y)
	{
		this.y=y;
	}
	
	public int getY()
	{
		return y;
	}
}
