package com.lorlelio.nms.erl.mapreaders.esri;

import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The shape data for a polyline shape. It also provides an iterator to access the 
 * segments that are derived from the points in the polyline.
 * <p>
 */
public class ShapeFilePolyLine extends ShapeFilePoly implements ShapeFileShape {

	/**
	 * Shape type code 3 identifies polyline records.
	 */
	public static int shapeType = 3;

	@Override
	public int getShapeType() {
		return shapeType;
	}
	
	/** 
	 * Constructs a shape data record for a polyline shape.
	 * @param file the uncompressed filestream to read from
	 * @param shp the <code>ShapeFile</code> to which the polyline belongs
	 * @throws IOException if an error occurs while reading the file
	 */
	public ShapeFilePolyLine(LEDataInputStream file, ShapeFile shp) throws IOException {
		super(file);
		// The record is already read by super(file) before the owning ShapeFile is stored.
		shapefile = shp;
	}

	protected ShapeFilePolyLine() {
	}
	
	/** 
	 * It draws the polyline on the <code>Graphics</code> object.
	 * @param g the <code>Graphics2D</code> object to draw on
	 * @param map the map, needed for coordinate transformation
	 * @param scrollPanel the scroll panel used for coordinate transformation
	 */
	@Override
	public void paint(Graphics2D g, GBackgroundLayerMap map,ERLScrollPanel scrollPanel) {
		
		GeneralPath path = createPath(map,scrollPanel);
		g.draw(path);
	}

		/**
		 * Return the iterator that over the segments of the polyline.
		 *
		 */
		public class SegmentIterator implements Iterator {
				/**
				 * point is the start index of the next segment; part indexes the parts array at
				 * the part that point lies in.
				 */
				private int point;
				private int part;
		
				public SegmentIterator() {
					point = 0;
					part = 0;
				}
			
				/**
				 * Return true if this iterator has more segments to return.
				 */
				@Override
				public boolean hasNext() {
					// A segment needs two points, so a polyline with fewer than two points yields
					// no segments.
					return point + 1 < numPoints;
				}
				
			/**
			 * Return an object of type Line2D.Double.
			 */
			@Override
			public Object next() {
				// Calling next past the last segment throws, as the Iterator contract requires.
				if (point+1 == numPoints) throw new NoSuchElementException();
				// When point+1 is the start of the next part, point moves onto that index first,
				// so the segment starts there rather than bridging from the previous part.
				if (part+1 < numParts && point+1 == parts[part+1]) {
					point++;
					part++;
				}
					
				Line2D.Double segment = new Line2D.Double(points[point],points[point+1]);
				point++;
				return segment;
			}
				
			/**
			 * Unsupported method since the segments are implicitly defined.
			 */
			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		}

		/**
		 * Return a segment iterator which iterates over the line segments that are derived from the points
		 * of the polyline. The elements of the iterator are of type Line2D.Double.
		 */
		public Iterator iterator() {
			return new SegmentIterator();
		}

		/** 
		 * Return the first polyline point.
		 */
		public Point2D.Double getP1() {
			// With zero points the array is empty and this throws ArrayIndexOutOfBoundsException.
			return points[0];
		}

		/** 
		 * Return the last polyline point.
		 */
		public Point2D.Double getP2() {
			// The array length equals numPoints once the read is done, because growth is capped at
			// the total.
			return points[numPoints-1];
		}
}
