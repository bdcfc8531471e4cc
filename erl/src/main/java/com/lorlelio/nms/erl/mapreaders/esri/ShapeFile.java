package com.lorlelio.nms.erl.mapreaders.esri;

import com.lorlelio.nms.erl.mapreaders.esri.dbf.DBFReader;
import com.lorlelio.nms.erl.views.ERLZoomView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * This class is the model for the ESRI shapefiles used by n-geTUDE. ESRI is an open
 * standard for the geographic data.
 * 
 */

public class ShapeFile {

    /**
     * This array is used to hold the fields in the shapefiles for and display
     * them in the n-geTUDE view.
     * 
     */
    public String[] shapeDataField;

    /**
     * This array is used to hold the field value in the shapefiles for and
     * display them in the n-geTUDE view.
     * 
     */

    public Object[][] shapeDataValue;

    /**
     * This array holds, per field, whether its values are displayed in the
     * n-geTUDE view.
     * 
     */
    public boolean[] shapeDataFieldVisible;

    /* The various sizes, in 16-bit words. */
    protected static final int SIZE_DOUBLE = 4;

    protected static final int SIZE_INT = 2;

    /**
     * SIZE_POINT is two doubles (2 x 4 words) and SIZE_RECT four doubles (4 x 4 words).
     */
    protected static final int SIZE_POINT = 8;

    protected static final int SIZE_RECT = 16;

    /** The complete header includes the shape file header, which is always 100 bytes long. */
    protected static final int HEADER_LENGTH = 50; /* 100 bytes */

    /**
     * The complete header also includes the header for each shape. That one is 8 bytes long.
     */
    protected static final int SHAPE_HEADER_LENGTH = 4; /* 8 bytes including shape header */

    /* Some constants for decoding shape files. */
    private static final int SHAPEFILE_FILE_CODE = 9994;

    private static final int SHAPEFILE_VERSION = 1000;

    protected int shapeType;

    protected Rectangle2D.Double boundingBox;

    protected int numberOfShapes;

    protected Vector shapes; /* of Shape instances */

    /**
     * A simple local error class.
     */
    public static class ShapeFileError extends IOException {

        ShapeFileError(String message) {
            super(message);
        }
    }

    /**
     * name has no extension. name.shp is read through the context class loader and must parse;
     * name.dbf is optional, and the attribute arrays stay null when it is absent.
     */
    public ShapeFile(String name) throws IOException, ShapeFileError {
        /*
         * Read the shapefiles.
         */

        ClassLoader classLoader = Thread.currentThread()
                .getContextClassLoader();

        InputStream shpInput = classLoader.getResourceAsStream(name + ".shp");
        LEDataInputStream input;
        input = new LEDataInputStream(
                shpInput);
        try {
            read(input);
        }
        finally {
            if (shpInput != null) {
                shpInput.close();
            }
        }

        /*
         * Read the attribute data in the DBF
         */
        InputStream dbfInput = classLoader
                .getResourceAsStream(name + ".dbf");

        if (dbfInput != null) {
            try {
            BufferedInputStream bf = new BufferedInputStream(dbfInput);

            DBFReader erld = new DBFReader(bf);

            Object[] erlRecord;

            Vector recordList = new Vector();

            try {
                // All records are read first so the record count is known before the arrays are
                // sized.
                erlRecord = erld.nextRecord();

                while (erlRecord != null) {

                    recordList.addElement(erlRecord);

                    erlRecord = erld.nextRecord();
                }

                shapeDataField = new String[erld.getFieldCount()];
                // Values are stored by column as shapeDataValue[field][record], so 3 fields and
                // 120 records give a 3 x 120 array.
                shapeDataValue =
                        new Object[erld.getFieldCount()][recordList.size()];
                shapeDataFieldVisible = new boolean[erld.getFieldCount()];

                for (int p = 0; p < erld.getFieldCount(); p++) {
                    /** For each field get the name and the relevant value */
                    shapeDataField[p] = erld.getField(p).getName();

                    /** By default set the field invisible */
                    shapeDataFieldVisible[p] = false;
                    /* Treat data as ASCII list */
                    for (int l = 0; l < recordList.size(); l++) {
                        Object[] nextRecord =
                                (Object[]) recordList.elementAt(l);
                        shapeDataValue[p][l] = nextRecord[p];
                    }

                }

            }
            catch (Exception ex) {
                // A DBF failure is printed and swallowed. The shapes stay usable, but the
                // attribute arrays may be null or partly filled.
                ex.printStackTrace();
            }
            }
            finally {
                dbfInput.close();
            }

        }
    }

    /** Simply copy the data of another shape. */
    protected ShapeFile(ShapeFile other) {
        // Shares the shape vector and bounding box with other. The attribute arrays are not copied
        // and stay null.
        boundingBox = other.boundingBox;
        numberOfShapes = other.numberOfShapes;
        shapes = other.shapes;
        shapeType = other.shapeType;
    }

    public int getShapeType() {
        return shapeType;
    }

    public Rectangle2D.Double getBoundingBox() {
        return boundingBox;
    }

    /* returns number of shapes in the file */
    public int getNumberOfShapes() {
        return numberOfShapes;
    }

    public ShapeFileShape getShape(int index) {
        return (ShapeFileShape) shapes.elementAt(index);
    }

    /* Read the Main Shp header. Returns filelen in 16-bit words. */
    protected int readHeader(LEDataInputStream input) throws IOException {
        // File code and file length are big-endian, the rest little-endian. The skipped 20 bytes
        // are five unused ints.
        int code = input.readInt(); /* big endian */
        input.skipBytes(20);
        int filelen = input.readInt(); /* big endian again */
        int version = input.readIntLE(); /* now LITTLE endian */
        shapeType = input.readIntLE();

        boundingBox = readBoundingBox(input);

        // Header total: 4 + 20 + 4 + 4 + 4 + 32 + 32 = 100 bytes, which is HEADER_LENGTH words.
        input.skipBytes(32); /* Z and M ranges */

        if (code != SHAPEFILE_FILE_CODE) {
            throw new ShapeFileError("Not an ESRI Shapefile.");
        }

        if (version != SHAPEFILE_VERSION) {
            throw new ShapeFileError(
                    "Cannot handle Shapefile version " + version);
        }

        // filelen counts 16-bit words and includes the 50-word header.
        return filelen;
    }

    /* Make instance of ShapeFilePolyLine. */
    protected ShapeFilePolyLine makePolyLine(LEDataInputStream input,
            ShapeFile shapeFile) throws IOException {
        return new ShapeFilePolyLine(input, shapeFile);
    }

    /**
     * Read the next shape in the file.
     *
     * @param	shapeList		the gathered shapes.
     *
     * @return the number of 16-bit words read.
     */
    protected int readRecord(LEDataInputStream input, Vector shapeList)
            throws IOException, ShapeFileError {
        ShapeFileShape shape;

        // Record numbers start at 1; getShapeDataValues subtracts 1 to reach the DBF row.
        int shapeIndex = input.readInt(); /* big endian */

        // Content length is in 16-bit words and excludes the 4-word record header; it is checked
        // below against getDataSize.
        int length = input.readInt(); /* big endian */
        int type = input.readIntLE(); /* NOTE: little endian!!! */

        // Null shapes are accepted in a file of any type.
        if (type != shapeType && type != ShapeFileNullShape.shapeType) {
            throw new ShapeFileError("Shape type " + type
                    + " different than expected type " + shapeType);
        }

        if (type == ShapeFilePolyLine.shapeType) {
            shape = makePolyLine(input, this);
            shapeList.addElement(shape);
        }
        else if (type == ShapeFilePolygon.shapeType) {
            shape = new ShapeFilePolygon(input, this);
            shapeList.addElement(shape);
        }
        else if (type == ShapeFilePoint.shapeType) {
            shape = new ShapeFilePoint(input, this);
            shapeList.addElement(shape);
        }
        else if (type == ShapeFileNullShape.shapeType) {
            shape = new ShapeFileNullShape(input, this);
            shapeList.addElement(shape);
        }
        else {
            throw new ShapeFileError(
                    "Shape type " + type + " unsupported.");
        }

        if (length != shape.getDataSize()) {
            throw new ShapeFileError("Length of shape " + shapeIndex
                    + " incorrect." + "\n" + "Reported : " + length + " actual: "
                    + shape.getDataSize());
        }

        shape.setObjectIndex(shapeIndex);

        // The result includes the record header: a point record gives 4 + 10 = 14 words.
        return SHAPE_HEADER_LENGTH + length;
    }

    protected void read(LEDataInputStream input)
            throws IOException, ShapeFileError {
        int filelen = readHeader(input);

        shapes = new Vector();
        numberOfShapes = 0;
        int lengthLeft = filelen - HEADER_LENGTH;

        while (lengthLeft > 0) {
            int numDoubleBytesRead = readRecord(input, shapes);
            lengthLeft -= numDoubleBytesRead;
            // Null shapes count too, so shape indexes stay aligned with record order.
            ++numberOfShapes;
        } // while

        // A file holding only the 100-byte header is rejected.
        if (numberOfShapes == 0) {
            throw new ShapeFileError("No shapes in file");
        }
    }

    public static Point2D.Double readPoint2D(LEDataInputStream input)
            throws IOException {
        double x = input.readDoubleLE();
        double y = input.readDoubleLE();

        return new Point2D.Double(x, y);
    }

    public static Rectangle2D.Double readBoundingBox(LEDataInputStream input)
            throws IOException {
        double xmin = input.readDoubleLE();
        double ymin = input.readDoubleLE();
        double xmax = input.readDoubleLE();
        double ymax = input.readDoubleLE();

        // The file stores xmin, ymin, xmax, ymax; for example, 10, 20, 30, 50 gives width 20 and
        // height 30.
        return new Rectangle2D.Double(xmin, ymin, xmax - xmin, ymax - ymin);
    }

    public String getShapeDataValues(int rowIndex, ERLScrollPanel view) {

        rowIndex = rowIndex - 1;
        String shapeDataRow = null;

        // Zoom views never show attribute labels.
        if (view instanceof ERLZoomView) {
            return null;
        }

        if (shapeDataFieldVisible != null) {
            for (int i = 0; i < shapeDataFieldVisible.length; i++) {
                if (shapeDataFieldVisible[i]) {

                    // Visible field values are trimmed and joined with commas in field order. The
                    // result is null when no field is visible or there is no DBF.
                    String nextItem = shapeDataValue[i][rowIndex].toString().trim();

                    if (shapeDataRow == null) {
                        shapeDataRow = "" + nextItem;
                    }
                    else {
                        shapeDataRow = shapeDataRow + "," + nextItem;
                    }

                }

            }
        }
        return shapeDataRow;
    }

    public String[] getShapeDataFields() {
        return shapeDataField;
    }

    public boolean[] getShapeDataFieldVisible() {
        return shapeDataFieldVisible;

    }

    public void setShapeFieldVisible(String key, boolean visible) {
        // Every field with that name is updated; an unknown key changes nothing.
        if (shapeDataValue == null) {
            return;
        }
        for (int i = 0; i < shapeDataValue.length; i++) {
            if (shapeDataField[i].equals(key)) {
                shapeDataFieldVisible[i] = visible;
            }
        }
    }
}
