package com.lorlelio.nms.chfx.util.transformer;

import com.lorlelio.nms.idl.BOCoords;

import java.awt.Point;

/**
 * translation class for middleware to support structure variable
 * when passing from java to c and vice versa
 */
public class BOCoords2PointTransformer implements ITransformer {

    /**
     * Transforms the java object to middleware object of same type.
     * 
     * @param  arg      java object to transform.
     * @return Object   transformation result.
     */
    public synchronized Object java2misc(Object arg) {
        // arg must be a Point, otherwise a ClassCastException is thrown.
        Point p = (Point) arg;
        return new BOCoords(p.x, p.y);
    }

    /**
     * Transforms the middleware object to java object of same type.
     * 
     * @param  arg      middleware object to transform.
     * @return Object   transformation result.
     */
    public synchronized Object misc2java(Object arg) {
        BOCoords b = (BOCoords) arg;
        // Each coordinate is cast to int before it is used as a Point coordinate.
        return new Point((int) b.x, (int) b.y);
    }
}
