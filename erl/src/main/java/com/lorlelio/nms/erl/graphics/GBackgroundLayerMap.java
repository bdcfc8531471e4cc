package com.lorlelio.nms.erl.graphics;

import com.lorlelio.nms.erl.mapreaders.esri.QuadTree;
import com.lorlelio.nms.erl.mapreaders.esri.ShapeFile;
import com.lorlelio.nms.erl.mapreaders.esri.ShapeFileShape;
import com.lorlelio.nms.erl.views.ERLView;
import com.lorlelio.nms.erl.views.ERLZoomView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Vector;

/**
 * ERLConfiguration Manager - Background Layer Map
 *  Class representing a map. 
 * 
 *  
 */
public class GBackgroundLayerMap extends GObject
{
	/**
	 * shp files that compose a map.
	 */
	private ShapeFile[] shp=null;

	/**
	 * quadtrees for real-time removal of shapes outside
	 * the current view.
	 */
	private QuadTree[] quadTree=null;

	/**
	 * human-readable map descriptions.
	 */
	private String[] descriptions=null;

	/**
	 * which of the shp files are currently visible.
	 */
	private boolean[] visible=null;

	/**
	 * which of the shp files are currently visible in a zoom view.
	 */
	private boolean[] zoomVisible=null;

	/**
	 * smallest possible rectangle that includes all the object of this map.
	 * drawing depends on this variable in order to handle zooming correctly.
	 */
	private Rectangle2D.Double mapBounds=null;

	/*
	 * map overall color.
	 */
	private Color color=Color.black;

	//Constructs a GBackgroundLayerMap from the given shp files.
	public GBackgroundLayerMap(String id, String name, boolean movable, boolean selectable, String[] filename, String[] descriptions, boolean[] visible, boolean[] zoomVisible)
	{
		super(id, name, movable, selectable);
		// descriptions, visible and zoomVisible are read with the same index as filename, so each
		// needs at least filename.length entries.
		shp=new ShapeFile[filename.length];
		quadTree = new QuadTree[filename.length];
		this.descriptions=descriptions;
		this.visible=visible;
		this.zoomVisible=zoomVisible;

		// Every file is loaded before the bounds are computed, because getScale and all coordinate
		// conversions depend on mapBounds spanning every layer.
		for(int i=0;i<filename.length;i++) {
			shp[i]=getShapeFile(filename[i]);
			quadTree[i] = new QuadTree(shp[i]);
		}

		//calculate the actual map bounds
		mapBounds = calculateMapBounds();
	}

	/**
	 * Calculates the area that all the shapes of the map occupy.
	 *
	 * @return a bounding box at world coordinates, that includes all the shapes of the map.
	 */
	private Rectangle2D.Double calculateMapBounds() {
		// This is the union of all layer bounding boxes. The first box seeds the extent, so the
		// starting zeros never widen it. Boxes (10,20,5,5) and (12,18,10,4) give (10,18,12,7).
		// With no layers the result is an empty rectangle at the origin.
		double x=0., y=0., maxX=0., maxY =0., w, h;
		boolean init=false;
		Rectangle2D.Double bb;

		for(int i=0;i<shp.length;i++) {
			bb = shp[i].getBoundingBox();
			if (init==true) {
				if (bb.x < x) x = bb.x;
				if (bb.y < y) y = bb.y;
				if( (bb.x + bb.width) > maxX) maxX = bb.x + bb.width;
				if( (bb.y + bb.height) > maxY) maxY = bb.y + bb.height;
			} else {
				x = bb.x;
				y = bb.y;
				maxX = x + bb.width;
				maxY = y + bb.height;
				init = true;
			}
		}
		w = maxX - x;
		h = maxY - y;

		return new Rectangle2D.Double(x,y,w,h);
	}

	//paints the map.
	public void paint(Graphics g, ERLScrollPanel sp)
	{
		//save graphics color
		Color c=g.getColor();
		//set new graphics color
		g.setColor(color);
		//draws the map objects
		paintMapElements((Graphics2D)g, sp);
		//put graphics color back to previous state
		g.setColor(c);
	}

	protected void paintMapElements(Graphics2D g, ERLScrollPanel sp)
	{
		// The visible area is converted to world coordinates before every paint, so each quadtree
		// yields only the shapes that can appear on screen.
		final Rectangle screenArea = sp.getView().getBounds();

		//for each shape file
		for(int i=0;i<quadTree.length;i++) {
			//handle zoom levels (if to be displayed at all and if at zoom levels)
			if(sp instanceof ERLZoomView) {
				// A zoom view shows a layer only when it is both visible and marked visible for
				// zooming. Other views check visibility alone.
				if(visible[i] && zoomVisible[i]) {
					//prefetch shape elements to be drawn
					quadTree[i].setWorldArea(screen2world(screenArea, sp));
					//paint the quadtree contents
					quadTree[i].paint(g, this, sp);
				}
			} else if(visible[i]) {
				//the same as above but ignore zoom constraints
				quadTree[i].setWorldArea(screen2world(screenArea, sp));
				quadTree[i].paint(g, this, sp);
			}
		}
	}

	public void paintMapElement(Graphics2D g, ShapeFileShape sfs, int i, ERLScrollPanel sp)
	{
		sfs.paint(g, this, sp);
	}

	public boolean contains(java.awt.Point p, Graphics g, ERLScrollPanel sp)
	{
		return false;
	}

	public Vector readMapElements(ShapeFile shp)
	{
		return new Vector();
	}

	//loads a shp file; throws an unchecked exception if it cannot be read
	private ShapeFile getShapeFile(String filename)
	{
		ShapeFile shp=null;
		try { 
			shp=new ShapeFile(filename);
		}
		catch(IOException ex) { 
			throw new IllegalArgumentException("Cannot load map file: " + filename, ex);
		}

		return shp;
	}

	/**
	 * Returns this component's current scale, that is the ratio of the amount by which objects
	 * will be scaled along the (x,y) line divided by the original size, when displayed on
	 * the screen.
	 *
	 * @param sp the ERLScrollPanel the returned scale will be related to.
	 * @return the ERLScrollPanel's current scale.
	 */
	double getScale(ERLScrollPanel sp) {
		// The screen extent is the initial view size times the panel's scale. The map is fitted
		// along its limiting axis. A 800x600 screen (aspect 1.33) and a 1000x500 world (aspect 2)
		// make width the limit, so the scale is 0.8.
		double screenWidth = ERLView.INITIAL_VIEW_SIZE.getWidth() * sp.getTransform().getScaleX();
		double screenHeight = ERLView.INITIAL_VIEW_SIZE.getHeight() * sp.getTransform().getScaleY();
		double screenAspect = screenWidth/screenHeight;
		double worldWidth = mapBounds.getWidth();
		double worldHeight = mapBounds.getHeight();
		double worldAspect = worldWidth/worldHeight;

		//fit the map to the limiting screen dimension
		if (worldAspect > screenAspect) return screenWidth/worldWidth;
		else return screenHeight/worldHeight;
	}

	/**
	 * Returns the screen point that matches the given world point.
	 *
	 * @param p the world point to transform.
	 * @return the screen point that the world point gets transformed into.
	 */
	public Point world2screen(java.awt.geom.Point2D p, ERLScrollPanel sp)
	{
		/**
		 * Get the current scale for the given scroll panel
		 */
		double scale=getScale(sp);

		/**
		 * Initialize shape coordinates and bounding box adequately
		 */
		double x, y;

		/**
		 * First set point's coordinates into the realm the component is scaled,
		 * by multiplying by the scale factor.
		 * Then adjust the initial coordinates that place to the (0,0) point.
		 */
		x=(p.getX() - mapBounds.x) * scale;
		// This is the offset from the map's lower-left corner, scaled to pixels. With scale 0.8
		// and mapBounds.y 0, world y 100 becomes 80.
		y=(p.getY() - mapBounds.y) * scale;

		/**
		 * Transform component's (x,y) coordinates to local window's (x,y) coordinates
		 */
		x += sp.getTransform().getTranslateX();
		// The translation is subtracted here because the flip below negates y, so the net screen
		// offset is +translateY. With no translation and scaled height 600, y 80 ends at screen y
		// 520.
		y -= sp.getTransform().getTranslateY();

		/**
		 * WORLD y coordinates increase upwards while SCREEN y coordinates increase downwards.
		 * All map coordinates that come from the earth (longitude, latitude, UTM etc) are WORLD based.
		 * So, to translate them into screen coordinates we need to flip them around the x-axis.
		 * This is the reason for the next line, where y is subtracted from the scaled view height,
		 * thus flipping it.
		 */
		return new Point((int)x,(int)((ERLView.INITIAL_VIEW_SIZE.getHeight()*sp.getTransform().getScaleY())-((int)y)));
	}
	
	/**
	 * Returns the world point that matches a given screen point.
	 *
	 * @param p the screen point to transform.
	 * @return the world point that the screen point gets transformed into. 
	 */
	public Point2D.Double screen2world(Point p, ERLScrollPanel sp)
	{
		/**
		 * Get size of current painting area
		 */
		Dimension bounds=sp.getViewSize();
		
		/**
		 * Get the current scale for the given scroll panel
		 */
		double scale=1./getScale(sp);

		/**
		 * Transform the local coordinates to shape coordinates
		 */
		double x=p.x * scale + mapBounds.x;
		// This flips against the current view height and applies no panel translation. With height
		// 600 and scale 0.8, screen y 520 gives world y (600-520)*1.25 = 100.
		double y=(bounds.height-p.y) *scale + mapBounds.y; // y coordinates are flipped around the x-axis

		return new Point2D.Double(x, y);
	}

	/**
	 * Returns the world length that matches the given screen length.
	 *
	 * @param x the screen length to transform.
	 * @return the world length that the screen length gets transformed into.
	 */
	public double screen2world(double x, ERLScrollPanel sp) {
		// Lengths need no offset or flip, only the inverse scale.
		double scale = 1./getScale(sp);

		return x * scale;
	}

	/**
	 * Returns the screen length that matches the given world length.
	 *
	 * @param x the world length to transform.
	 * @return the screen length that the world length gets transformed into.
	 */
	public double world2screen(double x, ERLScrollPanel sp) {
		double scale = getScale(sp);

		return x * scale;
	}

	/**
	 * Returns the world rectangle that matches the given screen rectangle.
	 *
	 * @param r the screen rectangle to transform.
	 * @return the world rectangle that the screen rectangle gets transformed into.
	 */
	public Rectangle2D.Double screen2world(Rectangle r, ERLScrollPanel sp) {
		Point2D.Double p;
		Point screenPoint;
		// The screen rectangle's bottom-left corner becomes the world origin, because the flip
		// makes the lowest screen edge the smallest world y.
		screenPoint = new Point(r.x, r.y + r.height);
		p = screen2world(screenPoint, sp);
		double width = screen2world(r.width, sp);
		double height = screen2world(r.height, sp);

		return new Rectangle2D.Double(p.x, p.y, width, height);
	}

	/**
	 * Returns the screen rectangle that matches the given world rectangle.
	 *
	 * @param r the world rectangle to transform.
	 * @return the screen rectangle that the world rectangle gets transformed into.
	 */
	public Rectangle world2screen(Rectangle2D.Double r, ERLScrollPanel sp) {
		// The world rectangle's top edge (largest y) maps to the screen rectangle's top-left
		// corner, mirroring the screen-to-world conversion.
		Point2D.Double worldPoint = new Point2D.Double(r.x, r.y + r.height);
		Point p = world2screen(worldPoint, sp);
		int width = (int) world2screen(r.width, sp);
		int height = (int) world2screen(r.height, sp);

		return new Rectangle(p.x, p.y, width, height);
	}

	public void setColor(Color c)
	{
		this.color=c;
	}

	/**
	 * Every layer whose description matches is changed. An unmatched description changes nothing.
	 */
	public void setVisible(String description, boolean value)
	{
		for(int i=0;i<descriptions.length;i++) {
			if(descriptions[i].equals(description))
				visible[i]=value;
		}
	}

	public boolean[] getVisible()
	{
		// This returns the live array, so writes into it change what the next paint shows.
		return visible;
	}

	public String[] getDescriptions()
	{
		return descriptions;
	}
	
	public void setShapeFieldVisible(String description, String key, boolean b)
	{
		for(int i=0;i<quadTree.length;i++) {
			if(descriptions[i].equals(description)) {
				shp[i].setShapeFieldVisible(key, b);
			}
		}
	}

    public String[] getShapeDataFields(String description)
    {
       // When several layers share the description, the last one wins. When none match, the result
       // is null.
       String[] result=null;

       for(int i=0;i<quadTree.length;i++)
       {
          if(descriptions[i].equals(description))
             result=shp[i].getShapeDataFields();
       }
       return result;
    }

    public boolean[] getShapeDataFieldVisible(String description)
    {
       boolean[] result=null;

       for(int i=0;i<quadTree.length;i++)
       {
          if(descriptions[i].equals(description))
             result=shp[i].getShapeDataFieldVisible();
       }

       return result;
    }
}
