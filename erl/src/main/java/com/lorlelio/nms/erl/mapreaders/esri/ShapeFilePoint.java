package com.lorlelio.nms.erl.mapreaders.esri;

import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * A simple point shape.
 * 
 */

public class ShapeFilePoint extends ShapeFileNullShape implements ShapeFileShape {

    /** The point shape type, as in the ESRI standard. */
    public static int shapeType = 1;

    @Override
    public int getShapeType() {
        return shapeType;
    }

    /*
     * Protected Members.
     */
    /* The point itself for the Shape. */
    protected Point2D.Double point;

    /** Size of the drawn point. */
    protected static final int POINT_RADIUS = 3;

    ShapeFilePoint(LEDataInputStream input, ShapeFile shapeFile) throws IOException {
        // The implicit no-argument super constructor runs, so shapefile is set here.
        shapefile = shapeFile;

        /*
         * Read point
         */
        point = new Point2D.Double();
        // point must already exist, since read fills it in place.
        read(input);

        // data size in 16-bit words: shape type plus 2 double coordinates
        this.setDataSize(10);
        // A box of one ulp on each side of the point keeps it non-empty and makes it intersect the
        // quadtree leaves whose edge the point lies on, including the edges of the file's box.
        this.setBoundingBox(new Rectangle2D.Double(point.x - Math.ulp(point.x), point.y - Math.ulp(point.y),
                2 * Math.ulp(point.x), 2 * Math.ulp(point.y)));
    }

    // reads the shp
    @Override
    protected void read(LEDataInputStream input) throws IOException {
        point.x = input.readDoubleLE();
        point.y = input.readDoubleLE();
    }

    @Override
    public void paint(Graphics2D graphics, GBackgroundLayerMap parent,
            ERLScrollPanel scrollPane) {
        Point pts = parent.world2screen(point, scrollPane);

        int x = pts.x;
        int y = pts.y;

        // fillOval takes a top-left corner, so the 3-pixel dot sits right of and below the point.
        graphics.fillOval(x, y, POINT_RADIUS, POINT_RADIUS);

        String pointData =
                shapefile.getShapeDataValues(this.getObjectIndex(), scrollPane);

        // No label is drawn when getShapeDataValues returns null, as in zoom views.
        if (pointData != null) {
            graphics.drawString(pointData, x, y);
        }
    }
}
