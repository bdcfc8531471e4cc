/*
 * Reads one multi-part line or polygon record from a little-endian stream and turns it into a
 * screen path. read fills the bounding box, the part and point counts, the part start indices and
 * the points. createPath treats parts[i] as the index in points where part i begins.
 */
package com.lorlelio.nms.erl.mapreaders.esri;

import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Arrays;

public abstract class ShapeFilePoly extends ShapeFileNullShape implements ShapeFileShape {
	
	protected int numParts;
	protected int numPoints;
	protected int parts[];
	protected Point2D.Double points[];
	
	ShapeFilePoly(LEDataInputStream file) throws IOException {
		read(file);
	}
	ShapeFilePoly() {
	}
	
	@Override
	protected void read(LEDataInputStream file) throws IOException {
		Rectangle2D.Double bb = ShapeFile.readBoundingBox(file);
		// Rectangle2D counts a zero width or height as empty, so a flat box is widened by the
		// gap between its corner coordinate and the next larger double.
		if(bb.height == 0) {bb.height = Math.nextUp(bb.y) - bb.y;}
		if(bb.width  == 0) {bb.width  = Math.nextUp(bb.x) - bb.x;}
		setBoundingBox(bb);
			
		numParts  = file.readIntLE();
		numPoints = file.readIntLE();
		if (numParts < 0 || numPoints < 0 || numParts > numPoints)
			throw new IOException("Invalid part/point count: " + numParts + "/" + numPoints);
	
		// Arrays start at no more than 1024 entries and grow only as entries are read, so a large
		// count never allocates its full array up front.
		parts  = new int[Math.min(numParts, 1024)];
		points = new Point2D.Double [Math.min(numPoints, 1024)];
		
		int i;
		for (i=0; i<numParts; i++) {
			if (i == parts.length)
				parts = Arrays.copyOf(parts, grownLength(parts.length, numParts));
			parts[i] = file.readIntLE();
		}
		
		for (i=0; i<numPoints; i++) {
			if (i == points.length)
				points = Arrays.copyOf(points, grownLength(points.length, numPoints));
			points[i] = ShapeFile.readPoint2D(file);
		}
		
		// The size is counted in 16-bit words: 22 for the fixed header, 2 per part index and 8 per
		// point. For example, 1 part with 3 points gives 22+2+24=48.
		int dataSize = 2 * 11 + numParts * 2 + numPoints * 8;
		setDataSize(dataSize);
	}
	
	private static int grownLength(int current, int total) {
		// Doubles the length, capped at total. For example, 1024 grows to 2048, then 3000 for a
		// total of 3000. The long math avoids int overflow, and max(1) lets a length of 0 grow.
		return (int) Math.min(Math.max(1L, (long) current * 2), total);
	}
	
	protected GeneralPath createPath(GBackgroundLayerMap m, ERLScrollPanel scrollPanel) {
		GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO,numPoints);
		int i,j;
		j=0;
		for (i=0; i<numParts; i++) {
			Point p = m.world2screen(points[j], scrollPanel);
			path.moveTo(p.x,p.y);
			// Draws lines up to the next part's start index or the last point. With parts {0,3}
			// and 5 points, part 0 covers points 0–2 and part 1 covers points 3–4.
			for (; j!=numPoints && (i+1==numParts || j!=parts[i+1]); j++) {
				p = m.world2screen(points[j], scrollPanel);
				path.lineTo(p.x,p.y);
			}
		}
		return path;
	}
}
