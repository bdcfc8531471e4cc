/*
 * Indexes the shapes of a shape file by region so the map can be painted leaf by leaf. The public
 * constructor builds a root over the file's box, split into four leaf quadrants, then adds each
 * shape together with its position in the file. A shape goes into every child whose box it
 * overlaps, so one shape can sit in several leaves. A leaf that already holds MAX_SHAPES is
 * replaced by a subtree over the same box before the next shape is added. Painting walks all
 * children and hands each stored shape to the map layer once per leaf holding it.
 */
package com.lorlelio.nms.erl.mapreaders.esri;

import com.lorlelio.nms.erl.graphics.GBackgroundLayerMap;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

public class QuadTree implements QuadTreeInterface {

    /**
     * Maximum number of shapes allowed in a single QuadTreeLeaf.
     */
    public static int MAX_SHAPES = 10;

    /**
     * Pairs a shape with its position in the file, which a leaf passes to paintMapElement when
     * painting.
     */
    public class IndexedShape {

        public ShapeFileShape shape;

        public int index;

        public IndexedShape(ShapeFileShape shape, int index) {
            this.index = index;
            this.shape = shape;
        }

        public Rectangle2D.Double getBoundingBox() {
            return shape.getBoundingBox();
        }
    }

    /**
     * Terminal node: it stores shapes with no capacity check, because splitting is decided by the
     * parent QuadTree through fullLeaf.
     */
    private static class QuadTreeLeaf implements QuadTreeInterface {

        private Rectangle2D.Double boundingBox;

        private Vector shapes; // of IndexedShape instances

        QuadTreeLeaf(Rectangle2D.Double box) {
            this.boundingBox = box;
            shapes = new Vector();
        }

        public Rectangle2D.Double getBoundingBox() {
            return boundingBox;
        }

        public int getNumberOfShapes() {
            return shapes.size();
        }

        /**
         * Returns 1 when stored and 0 when the shape's box misses this leaf, so the parent can sum
         * how many leaves took a shape.
         */
        public int add(IndexedShape shape) {
            // Shapes with a zero width or height box are stored where they touch this box.
            if (overlaps(boundingBox, shape.getBoundingBox())) {
                shapes.addElement(shape);
                return 1;
            } else {
                return 0;
            }
        }

        public void paint(Graphics2D graphics, GBackgroundLayerMap parent,
                ERLScrollPanel scrollPane) {
            for (int f = 0; f < shapes.size(); ++f) {
                IndexedShape drawShape = (IndexedShape) shapes.elementAt(f);
                parent.paintMapElement(graphics, drawShape.shape, drawShape.index,
                        scrollPane);
            } // for
        }

        public Enumeration elements() {
            return shapes.elements();
        }
    }

    /**
     * The region that this represents.
     */
    private Rectangle2D.Double boundingBox;

    /**
     * The four children tree of Quad trees. Always has length of exactly 4.
     */
    private QuadTreeInterface[] child;

    /**
     * The entire region for which the quad tree was built.
     */
    private static Rectangle2D.Double worldArea;

    public QuadTree(ShapeFile shapeFile) {
        this(shapeFile.getBoundingBox());
        // Tally of how many children took each shape, with index 3 counting any number above two.
        int[] counter = new int[]{0, 0, 0, 0}; /* [0, 1, 2, >2] */
        for (int f = 0; f < shapeFile.getNumberOfShapes(); ++f) {
            IndexedShape drawShape = new IndexedShape(shapeFile.getShape(f), f);
            int added = add(drawShape);
            if (added > 2) {
                added = 3;
            }
            ++counter[added];

        } // for
    }

    /**
     * Quadrants run clockwise from (x, y): for box (0, 0, 100, 50) they start at (0,0), (50,0),
     * (50,25) and (0,25), each 50 by 25.
     */
    private QuadTree(Rectangle2D.Double box) {
        this.boundingBox = box;

        child = new QuadTreeInterface[4];
        Rectangle2D.Double[] childBoxes = new Rectangle2D.Double[4];

        double halfWidth = box.width / 2.0D;
        double halfHeight = box.height / 2.0D;
        childBoxes[0] =
                new Rectangle2D.Double(box.x, box.y, halfWidth, halfHeight);
        childBoxes[1] =
                new Rectangle2D.Double(box.x + halfWidth, box.y, halfWidth,
                        halfHeight);
        childBoxes[2] =
                new Rectangle2D.Double(box.x + halfWidth, box.y + halfHeight,
                        halfWidth, halfHeight);
        childBoxes[3] =
                new Rectangle2D.Double(box.x, box.y + halfHeight, halfWidth,
                        halfHeight);

        for (int f = 0; f < 4; ++f) {
            child[f] = new QuadTreeLeaf(childBoxes[f]);
        }

    }

    public Rectangle2D.Double getBoundingBox() {
        return boundingBox;
    }

    /**
     * A leaf counts as full only when its count equals MAX_SHAPES exactly; a subtree never does.
     */
    private boolean fullLeaf(int i) {
        if (child[i] instanceof QuadTreeLeaf) {
            return ((QuadTreeLeaf) child[i]).getNumberOfShapes() == MAX_SHAPES;
        }

        return false;
    }

    /**
     * The subtree covers the same box, so each old shape is re-added through QuadTree.add and may
     * land in several of its quadrants; the caller adds the new shape afterwards.
     */
    private void replaceLeaf(int i, IndexedShape newShape) {
        QuadTreeLeaf oldChild = (QuadTreeLeaf) child[i];
        /* replace the leaf by a subtree and move its shapes there */
        QuadTree newChild = new QuadTree(child[i].getBoundingBox());
        child[i] = newChild;
        for (Enumeration<?> elementsEnum = oldChild.elements(); elementsEnum
                .hasMoreElements();) {
            IndexedShape shape = (IndexedShape) elementsEnum.nextElement();
            child[i].add(shape);
        }

    }

    /**
     * Adds the shape to every child whose region it intersects.
     *
     * @return number of children in which the shape was added.
     */
    public int add(IndexedShape newShape) {
        int added = 0;
        for (int f = 0; f < 4; ++f) {
            if (overlaps(child[f].getBoundingBox(), newShape.getBoundingBox())) {
                // Split first, so the new shape goes into the subtree and does not push the leaf
                // past MAX_SHAPES.
                if (fullLeaf(f)) {
                    replaceLeaf(f, newShape);
                }
                added += child[f].add(newShape);
            }
        }

        return added;
    }

    /**
     * worldArea is static, so setting it on any tree changes it for every QuadTree.
     */
    public void setWorldArea(Rectangle2D.Double world) {
        worldArea = world;
    }

    /**
     * Like Rectangle2D.intersects, but a box with zero width or height counts when it touches.
     */
    private static boolean overlaps(Rectangle2D.Double box, Rectangle2D.Double shapeBox) {
        if (box.intersects(shapeBox)) {
            return true;
        }
        // Intersects is false whenever either box has zero width or height, so that answer is
        // final only when both boxes have positive sizes; otherwise closed ranges are compared.
        if (box.width > 0 && box.height > 0 && shapeBox.width > 0 && shapeBox.height > 0) {
            return false;
        }
        // Example: segment box (10, 25, 20, 0) against quadrant (0, 0, 50, 25) gives 10<=50,
        // 0<=30, 25<=25 and 0<=25, so it counts, and it also touches the quadrant starting at y
        // 25.
        return shapeBox.x <= box.x + box.width && box.x <= shapeBox.x + shapeBox.width
                && shapeBox.y <= box.y + box.height && box.y <= shapeBox.y + shapeBox.height;
    }

    public void paint(Graphics2D graphics, GBackgroundLayerMap parent,
            ERLScrollPanel scrollPane) {
        for (int f = 0; f < 4; ++f) {
            child[f].paint(graphics, parent, scrollPane);
        }
    }
}
