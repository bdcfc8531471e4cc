package com.lorlelio.nms.erl.mapreaders.esri;

import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 *
 * A node of the quad tree that indexes the shapes of a map by region.
 *
 */

interface QuadTreeInterface {

    Rectangle2D.Double getBoundingBox();

    void paint(Graphics2D g, GBackgroundLayerMap parent, ERLScrollPanel scrollPane);

    /**
     * Returns how many leaves stored the shape; 0 when it intersects none.
     */
    int add(QuadTree.IndexedShape shape);

}
