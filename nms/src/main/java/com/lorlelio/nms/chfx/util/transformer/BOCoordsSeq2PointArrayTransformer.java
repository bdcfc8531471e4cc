package com.lorlelio.nms.chfx.util.transformer;

import com.lorlelio.nms.idl.BOCoords;

import java.awt.Point;

/**
 * Element-wise array form of BOCoords2PointTransformer. The output keeps the input length and
 * order, and an empty array gives an empty array.
 */
public class BOCoordsSeq2PointArrayTransformer implements ITransformer {

    /**
     * Transforms the java object to middleware object of same type.
     * 
     * @param arg
     *            java object to transform.
     * @return Object transformation result.
     */
    public synchronized Object java2misc(final Object arg) {
        Point[] p = (Point[]) arg;
        BOCoords[] b = new BOCoords[p.length];

        for (int i = 0; i < p.length; i++) {
            // A null element throws NullPointerException.
            b[i] = new BOCoords(p[i].x, p[i].y);
        }// for
        return b;
    }

    /**
     * Transforms the middleware object to java object of same type.
     * 
     * @param arg
     *            middleware object to transform.
     * @return Object transformation result.
     */
    public synchronized Object misc2java(final Object arg) {

        BOCoords[] b = (BOCoords[]) arg;
        Point[] p = new Point[b.length];

        for (int i = 0; i < b.length; i++) {
            p[i] = new Point((int) b[i].x, (int) b[i].y);
        }// for
        return p;
    }
}
