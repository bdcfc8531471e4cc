/*
 * Reads the three shape files the demo ships. It checks shape types, counts, the bounding box and
 * attribute labels, the segments a polyline iterates, and that the quad tree hands every point of
 * the airports file to the map's paint callback.
 */
package com.lorlelio.nms.erl.mapreaders.esri;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/** The reader on the maps the demo ships. */
class ShapeFileTest {

    @Test
    void readsShapesAndLabelsOfTheShippedMaps() throws Exception {
        // The paths are relative to the directory the tests run in.
        ShapeFile boundaries = new ShapeFile("maps/3_polboundaries");
        ShapeFile coastlines = new ShapeFile("maps/3_coastlines");
        ShapeFile airports = new ShapeFile("maps/3_airports");

        assertEquals(ShapeFilePolygon.shapeType, boundaries.getShapeType());
        assertEquals(5, boundaries.getNumberOfShapes());
        // Index 4 is the last of five shapes, so getShape counts from 0.
        assertEquals(ShapeFilePolygon.shapeType, boundaries.getShape(4).getShapeType());
        assertEquals(ShapeFilePolyLine.shapeType, coastlines.getShape(0).getShapeType());
        assertEquals(4, coastlines.getNumberOfShapes());
        assertEquals(ShapeFilePoint.shapeType, airports.getShape(0).getShapeType());
        assertEquals(7, airports.getNumberOfShapes());
        assertEquals(0.5, boundaries.getBoundingBox().x);
        assertEquals(29.0, boundaries.getBoundingBox().height);

        // The airports table has a single field, NAME.
        assertArrayEquals(new String[] {"NAME"}, airports.getShapeDataFields());
        // labels are shown only for the fields made visible
        assertEquals(null, airports.getShapeDataValues(1, null));
        airports.setShapeFieldVisible("NAME", true);
        assertEquals("Westport", airports.getShapeDataValues(1, null));
        // The airports file holds 7 shapes and index 7 still gives a label, so getShapeDataValues
        // counts from 1 while getShape counts from 0.
        assertEquals("Midfield", airports.getShapeDataValues(7, null));
        boundaries.setShapeFieldVisible("NAME", true);
        assertEquals("Isle Kor", boundaries.getShapeDataValues(5, null));
    }

    @Test
    void polylineSegmentsStayWithinTheirParts() throws Exception {
        // Index 1 is the second shape of the coastlines file.
        ShapeFilePolyLine southCoast = (ShapeFilePolyLine) new ShapeFile("maps/3_coastlines").getShape(1);
        List<String> segments = new ArrayList<>();
        for (Iterator i = southCoast.iterator(); i.hasNext();) {
            Line2D.Double l = (Line2D.Double) i.next();
            segments.add(l.x1 + "," + l.y1 + "-" + l.x2 + "," + l.y2);
        }
        // Five points give four segments, each starting where the previous one ends; no segment
        // may join points of different parts.
        assertEquals(List.of("2.0,4.0-8.0,2.5", "8.0,2.5-14.0,0.5", "14.0,0.5-21.0,1.0", "21.0,1.0-28.0,3.0"), segments);
        // getP2 is the polyline's last point, the end of the last segment.
        assertEquals(new Point2D.Double(28, 3), southCoast.getP2());
    }

    @Test
    void quadTreeHoldsEveryPointIncludingThoseOnTheFileBox() throws Exception {
        ShapeFile airports = new ShapeFile("maps/3_airports");
        TreeSet<Integer> painted = new TreeSet<>();
        // The anonymous subclass records the index of each shape it is asked to paint instead of
        // drawing it.
        GBackgroundLayerMap map = new GBackgroundLayerMap("id", "name", false, false, new String[] {"maps/3_airports"},
                new String[] {"airports"}, new boolean[] {true}, new boolean[] {true}) {
            @Override
            public void paintMapElement(Graphics2D g, ShapeFileShape sfs, int i, ERLScrollPanel sp) {
                painted.add(i);
            }
        };
        // The graphics and the panel are passed as null, which the overriding callback never uses.
        new QuadTree(airports).paint(null, map, null);
        // All seven indices must appear, including those of points on the edge of the file's
        // bounding box.
        assertEquals(new TreeSet<>(List.of(0, 1, 2, 3, 4, 5, 6)), painted);
    }
}
