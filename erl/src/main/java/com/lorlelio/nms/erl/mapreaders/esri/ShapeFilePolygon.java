package com.lorlelio.nms.erl.mapreaders.esri;

import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.IOException;

/**
 * The shape data for a polygon shape.
 * <p>
 *
 */

public class ShapeFilePolygon extends ShapeFilePoly implements ShapeFileShape {

	/**
	 * Shape type code 5 identifies polygon records.
	 */
	public static int shapeType = 5;

	@Override
	public int getShapeType() {
		return shapeType;
	}

	/**
	 * Constructs a shape data record for a polygon shape. 
	 * @param file the uncompressed filestream to read from
	 * @param shp the <code>ShapeFile</code> to which the polygon belongs
	 * @throws IOException if an error occurs while reading the file
	 */
	ShapeFilePolygon(LEDataInputStream file, ShapeFile shp) throws IOException {
		super(file);
		shapefile = shp;
	}

	/** 
	 * It draws the outline of the polygon on the <code>Graphics</code> object, followed by
	 * the shape data values of the associated <code>ShapeFile</code>, if any.
	 * @param g the <code>Graphics2D</code> object to draw on
	 * @param map the map, needed for coordinate transformation
	 * @param scrollPanel the scroll panel used for coordinate transformation
	 */
	@Override
	public void paint(Graphics2D g, GBackgroundLayerMap map, ERLScrollPanel scrollPanel) {
		
		GeneralPath path = createPath(map,scrollPanel);
		
		// Only the outline is drawn; the path is never filled.
		g.draw(path);	
		
		// The text comes from the owning ShapeFile for this shape's object index. When it is null
		// no label is drawn; otherwise it goes at the path's top-left screen corner.
		String ps = shapefile.getShapeDataValues(getObjectIndex(), scrollPanel);
		
		//Έμφανιση λοιπών πληροφοριών του πολυγώνου όταν μπορούν να εμφανιστούν
		if (ps != null)
			
			g.drawString(ps, path.getBounds().x, path.getBounds().y);
	}
}
