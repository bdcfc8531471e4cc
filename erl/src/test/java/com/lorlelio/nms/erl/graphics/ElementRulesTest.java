/*
 * Checks how elements are drawn, hit and moved against a scroll panel over an empty layered view
 * with solid fault decoration. The tests cover the colours a link's state produces, where a shelf
 * counts as hit, how west glyphs widen an element's outer size, and how the drag helper moves the
 * elements it carries under a scaled transform. Elements are drawn into, or measured with, small
 * in-memory images, so no display is needed.
 */
package com.lorlelio.nms.erl.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.erl.managers.ERLLayerManager;
import com.lorlelio.nms.erl.states.ERLLinkState;
import com.lorlelio.nms.erl.states.ERLState;
import com.lorlelio.nms.erl.util.Blinker;
import com.lorlelio.nms.erl.views.ERLLayeredView;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

/** How elements are drawn, hit and moved. */
class ElementRulesTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own panel; two tests set
     * its transform before use.
     */
    private final ERLScrollPanel sp = new ERLScrollPanel(new ERLLayeredView(new ERLLayerManager(new Vector())),
            Blinker.FaultDecoration.solidFaultDecoration, 0);

    private GBO_NetworkElement ne(String id, double x, double y) {
        // The 32 by 32 icon fixes the 32s expected in the glyph test.
        return new GBO_NetworkElement(id, "", true, true, new Point2D.Double(x, y),
                new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)));
    }

    /** The colours drawn along the row of a horizontal link. */
    private Set<Color> linkColours(int state) {
        // Both endpoints lie on row 50, so the link is horizontal along that row, and only x from
        // 20 to 179 of it is sampled.
        GBO_Link link = new GBO_Link("l", false, true, ne("a", 10, 50), ne("b", 190, 50));
        link.setLinkState(new ERLLinkState(state));
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        // The background is white, so a link state that draws nothing leaves only white on the
        // row.
        g.fillRect(0, 0, 200, 100);
        link.paint(g, sp);
        Set<Color> colours = new HashSet<>();
        for (int x = 20; x < 180; x++)
            colours.add(new Color(image.getRGB(x, 50)));
        return colours;
    }

    @Test
    void theLinkStateChoosesHowALinkIsDrawn() {
        // ACTIVE and INACTIVE each draw the row in exactly one colour.
        assertEquals(Set.of(new Color(63, 191, 191)), linkColours(ERLLinkState.ACTIVE));
        assertEquals(Set.of(new Color(186, 186, 186)), linkColours(ERLLinkState.INACTIVE));
        // A troubled link only has to contain red; other colours may appear on the row as well.
        assertTrue(linkColours(ERLLinkState.TROUBLED_UNPROTECTED).contains(Color.red));
        // State 7 is not one of the named states and draws nothing on the row.
        assertEquals(Set.of(Color.white), linkColours(7));
    }

    @Test
    void aShelfIsHitWhereNoCardIs() {
        GBO_Shelf shelf = new GBO_Shelf("s", "s", true, true, new Point2D.Double(100, 100), new int[] {20, 20, 20}, 60, 1);
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        // With no cards, the point (75, 100) hits the shelf.
        assertTrue(shelf.contains(new Point(75, 100), g, sp));
        shelf.addCard(new GBO_Card("c0", "c0", false, true), 0);
        shelf.addCard(new GBO_Card("c2", "c2", false, true), 2);
        // slot 0 holds a card, slot 1 is empty, and the point is off the shelf
        assertFalse(shelf.contains(new Point(75, 100), g, sp));
        assertTrue(shelf.contains(new Point(100, 100), g, sp));
        assertFalse(shelf.contains(new Point(200, 100), g, sp));
    }

    @Test
    void westGlyphsStackInOneColumnBesideTheIcon() {
        GBO_NetworkElement ne = ne("n", 100, 100);
        for (String name : new String[] {"w1", "w2"}) {
            ERLState state = new ERLState(name, new Object[] {"on"}, new ERLGlyph[] {
                    new ERLGlyph(new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)))}, "W");
            state.setCurrentValue("on");
            ne.addState(state);
        }
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        // The two 8-pixel west glyphs stack in one column, so the width grows by 8 once rather
        // than by 16, and the height stays the icon's 32.
        assertEquals(new Dimension(32 + 8, 32), ne.getOuterDimension(g, sp));
    }

    @Test
    void linkedElementsFollowADragAtTheirOwnScale() {
        // Scale 2 on x and 4 on y, so a move in panel points differs per axis in element units.
        sp.setTransform(new AffineTransform(2, 0, 0, 4, 0, 0));
        GBO_NetworkElement ne = ne("n", 10, 10);
        GBO_Shelf shelf = new GBO_Shelf("s", "s", true, true, new Point2D.Double(10, 10), new int[] {20}, 60, 1);
        // the drag helper reports the move in transformed points, so the delta is scaled per axis
        GInvisibleElement drag = new GInvisibleElement("id", "name", true, false, new Point2D.Double(20, 40),
                new Vector<>(java.util.List.of(ne, shelf)));
        // The move from (20, 40) to (30, 60) is (10, 20) in panel points, which is (10/2, 20/4) =
        // (5, 5) in element units. Elements at (10, 10) go to (15, 15), and the transform maps
        // that to (30, 60).
        drag.move(new Point2D.Double(30, 60), sp);
        assertEquals(new Point(30, 60), ne.getReferencePoint(sp));
        assertEquals(new Point(30, 60), shelf.getReferencePoint(sp));
    }

    @Test
    void aRegionFollowsADragPixelByPixel() {
        // At scale 4, one pixel is a quarter of an element unit.
        sp.setTransform(AffineTransform.getScaleInstance(4, 4));
        GBO_Region region = new GBO_Region("r", "r", true, true, true);
        Point before = region.getReferencePoint(sp);
        GInvisibleElement drag = new GInvisibleElement("id", "name", true, false, new Point2D.Double(0, 0),
                new Vector<>(java.util.List.of(region)));
        // A hundred one-pixel moves must add up to exactly 100 pixels, so no step may be lost to
        // rounding, unlike the element dragged in AppTest.
        for (int i = 1; i <= 100; i++)
            drag.move(new Point2D.Double(i, 0), sp);
        assertEquals(before.x + 100, region.getReferencePoint(sp).x);
    }
}
