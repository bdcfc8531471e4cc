package com.lorlelio.nms.erl.mapreaders.esri;

import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * An interface for the data of every shape type read from a shape file.
 * <p>
 *
 */
 
public interface ShapeFileShape {

	/**
	 * Return the shape type code of the record.
	 */
	public int getShapeType();
	
	/**
	 * Return the record's data size. Poly shapes compute it from their part and point counts in
	 * read.
	 */
	public int getDataSize();

	/**
	 * Return the bounding box of the shape.
	 */
	public Rectangle2D.Double getBoundingBox();
	
	/** 
	 * Draw the shape at the given map (world coords into screen coords transform)
	 * @param g the <code>Graphics2D</code> object to draw on
	 * @param map the map world coords <=> screen coords
	 * @param scrollPanel the scroll panel used for coordinate transformation
	 */
	public void paint(Graphics2D g, GBackgroundLayerMap map, ERLScrollPanel scrollPanel);

	/**
	 * Return the object index which uniquely identifies this object within the <code>ShapeFile</code>.
	 */
	public int getObjectIndex();

	/**
	 * Set the object index which is used to uniquely identify this object within the <code>ShapeFile</code>.
	 */
	public void setObjectIndex(int i);
}
