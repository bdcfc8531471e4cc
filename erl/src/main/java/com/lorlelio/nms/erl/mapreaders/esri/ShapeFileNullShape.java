/*
 * Represents an empty shapefile record: read consumes nothing after the type that ShapeFile
 * already read, the data size is 2 sixteen-bit words for that type field, the box is empty at the
 * origin, and paint draws nothing. ShapeFilePoint builds on it through the no-argument constructor
 * and the protected setters.
 */
package com.lorlelio.nms.erl.mapreaders.esri;

import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * The null shapes have a Null Content Section of 4 bytes.
 * 
 */

public class ShapeFileNullShape implements ShapeFileShape {

    /**
     * Record number from the record header, set by ShapeFile.readRecord after the size check.
     */
    private int objectIndex;

    /**
     * The shape file this shape belongs to.
     */
    protected ShapeFile shapefile;

    /**
     * The shape type as mentioned in the ESRI shapefiles specification.
     */
    public static int shapeType = 0;

    private int dataSize = 2;

    /**
     * QuadTree counts a zero-size box as overlapping when it touches, so null shapes go into any
     * leaf whose box touches (0, 0).
     */
    private Rectangle2D.Double boundingBox = new Rectangle2D.Double(0, 0, 0, 0);

    ShapeFileNullShape(LEDataInputStream input, ShapeFile shapeFile)
            throws IOException {
        read(input);

        shapefile = shapeFile;
    }

    protected ShapeFileNullShape() {
    }

    @Override
    public int getShapeType() {
        return shapeType;
    }

    @Override
    public int getDataSize() {
        return dataSize;
    }

    protected void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    @Override
    public Rectangle2D.Double getBoundingBox() {
        // Returns a copy so callers cannot move the stored box.
        return (Rectangle2D.Double) boundingBox.clone();
    }

    protected void setBoundingBox(Rectangle2D.Double boundingBox) {
        this.boundingBox = boundingBox;
    }

    protected void read(LEDataInputStream input) throws IOException {

    }

    @Override
    public void paint(Graphics2D graphics, GBackgroundLayerMap parent,
            ERLScrollPanel scrollPane) {
    }

    @Override
    public int getObjectIndex() {
        return objectIndex;
    }

    @Override
    public void setObjectIndex(int objectIndex) {
        this.objectIndex = objectIndex;
    }

}
