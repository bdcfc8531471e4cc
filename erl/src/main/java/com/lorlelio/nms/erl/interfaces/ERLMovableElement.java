package com.lorlelio.nms.erl.interfaces;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * An interface declaring the methods that should be implemented in the
 * n-geTUDE elements which can be moved from one location to another.
 * 
 */

public interface ERLMovableElement {

    /**
     * Method to be invoked after the move to a new location of the moved
     * element has been performed by n-geTUDE managers.
     * 
     * @param moveVariation
     *            variation of the cursor precise position
     * @param scrollPanel
     *            the n-geTUDE view in which the element is to be moved
     * 
     */
    void move(Point2D.Double moveVariation, ERLScrollPanel scrollPanel);

    /**
     * Method to change the position of an element active connection as well.
     * 
     * @param from
     *            first anchor of the active element connection
     * @param to
     *            last anchor of the active element connection
     * @param scrollPanel
     *            the n-geTUDE view in which the element is to be moved
     */
    void follow(Point2D.Double from, Point2D.Double to, ERLScrollPanel scrollPanel);

    /**
     * Returns the current reference point as it is represented in the
     * n-geTUDE view passed to it.
     * 
     * @param scrollPanel
     *            the n-geTUDE view in which the element is to be moved
     * 
     * @return the current reference point as a Point2D.Double
     */
    Point2D.Double getPreciseReferencePoint(ERLScrollPanel scrollPanel);

    /**
     * Returns the current reference point as it is represented in the
     * n-geTUDE view passed to it.
     * 
     * @param scrollPanel
     *            the n-geTUDE view in which the element is to be moved
     * 
     * @return the current reference point as a Point
     */
    Point getReferencePoint(ERLScrollPanel scrollPanel);

    /**
     * Returns the x coordinate of the interface (card, site, connection) as it
     * appears in the specific view.
     * 
     * @param scrollPanel
     *            the n-geTUDE view to which the registered x value belongs
     * @return the interface's x value
     */
    int getX(ERLScrollPanel scrollPanel);

    /**
     * Returns the y coordinate of the interface (card, site, connection) if it
     * appears in the specific view.
     * 
     * @param scrollPanel
     *            the n-geTUDE view to which the registered y value belongs
     * @return the interface's y value
     */
    int getY(ERLScrollPanel scrollPanel);

}
