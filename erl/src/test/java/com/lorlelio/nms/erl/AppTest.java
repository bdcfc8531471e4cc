/*
 * Drives the demo frame on the Swing event thread and checks the results through the frame's
 * fields: buttons change and restore the main view's transform, a press and drag in the overview
 * pans the main view, and a press and drag on an element selects and moves it. Each test builds a
 * fresh frame in start and disposes of it in stop. Each assertion runs inside invokeAndWait, so it
 * sees the state that the dispatched events left behind.
 */
package com.lorlelio.nms.erl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the demo frame through its buttons and the mouse, as a user does. Needs a display (Xvfb). */
class AppTest {
    private App app;

    @BeforeEach
    void start() throws Exception {
        // Without a display the frame cannot be built, so the test is skipped rather than failed
        // and app stays null.
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        SwingUtilities.invokeAndWait(() -> app = new App());
    }

    @AfterEach
    void stop() throws Exception {
        // app is still null when the assumption in start skipped the test.
        if (app != null)
            SwingUtilities.invokeAndWait(() -> app.dispose());
    }

    @Test
    void zoomSaveAndGoToMoveTheView() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The frame starts at this scale, and the later expected scales are multiples of it.
            assertEquals(4.096, app.scrollpanel.getTransform().getScaleX(), 1e-9);
            app.zoomIn.doClick();
            // One zoom in multiplies the scale by 1.6.
            assertEquals(4.096 * 1.6, app.scrollpanel.getTransform().getScaleX(), 1e-9);
            // The asserts after go_to and reset_go_to show that save records this transform, 4.096
            // * 1.6.
            app.save.doClick();
            app.zoomOut.doClick();
            app.zoomOut.doClick();
            // Each zoom out multiplies the scale by 0.625, the inverse of 1.6, so 4.096 * 1.6 *
            // 0.625 * 0.625 = 4.096 * 0.625.
            assertEquals(4.096 * 0.625, app.scrollpanel.getTransform().getScaleX(), 1e-9);
            app.go_to.doClick();
            // go_to installs the very object held in app.transform, hence assertSame and not
            // assertEquals.
            assertSame(app.transform, app.scrollpanel.getTransform());
            app.zoomOut.doClick();
            // The extra zoom out makes the view differ from the saved one, so the final check can
            // only pass if reset_go_to restored it.
            app.reset_go_to.doClick();
        });
        // reset+go to applies the saved transform two passes of the event queue later
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> {
            AffineTransform t = app.scrollpanel.getTransform();
            assertEquals(4.096 * 1.6, t.getScaleX(), 1e-9);
            // Both axes must be back at the saved scale of 4.096 * 1.6.
            assertEquals(4.096 * 1.6, t.getScaleY(), 1e-9);
        });
    }

    @Test
    void pressingInTheOverviewMovesTheMainView() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Component overview = app.zv.getView();
            overview.dispatchEvent(mouse(overview, MouseEvent.MOUSE_PRESSED, 40, 30));
            AffineTransform first = app.scrollpanel.getTransform();
            // A press at (40, 30) in the overview scrolls the main view there, which shifts its
            // origin left and up, so both translations turn negative.
            assertTrue(first.getTranslateX() < 0 && first.getTranslateY() < 0);
            overview.dispatchEvent(mouse(overview, MouseEvent.MOUSE_DRAGGED, 80, 60));
            AffineTransform second = app.scrollpanel.getTransform();
            // The drag goes further right and down, to (80, 60), so both translations become more
            // negative.
            assertTrue(second.getTranslateX() < first.getTranslateX());
            assertTrue(second.getTranslateY() < first.getTranslateY());
            // The scale is unchanged, so the overview only pans the main view.
            assertEquals(4.096, second.getScaleX(), 1e-9);
        });
    }

    @Test
    void anElementIsSelectedAndDragged() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The element's reference point in panel coordinates; it is truncated to int for the
            // mouse events.
            Point2D.Double before = app.go.getPreciseReferencePoint(app.scrollpanel);
            int x = (int) before.x, y = (int) before.y;
            app.iv.dispatchEvent(mouse(app.iv, MouseEvent.MOUSE_PRESSED, x, y));
            // A press on the element's own point selects it and leaves the shelf unselected.
            assertTrue(app.go.isSelected());
            assertFalse(app.shelf.isSelected());
            // Five steps of (6, 8) add up to (30, 40), the point of the release.
            for (int i = 1; i <= 5; i++)
                app.iv.dispatchEvent(mouse(app.iv, MouseEvent.MOUSE_DRAGGED, x + 6 * i, y + 8 * i));
            app.iv.dispatchEvent(mouse(app.iv, MouseEvent.MOUSE_RELEASED, x + 30, y + 40));

            // each drag step may lose a pixel, as the element's position is truncated
            Point2D.Double after = app.go.getPreciseReferencePoint(app.scrollpanel);
            // The tolerance of 5 allows one lost pixel for each of the five drag steps.
            assertEquals(before.x + 30, after.x, 5);
            assertEquals(before.y + 40, after.y, 5);
            // the invisible element that carried the drag is gone again; the map stays
            assertEquals(List.of(app.boundaries), app.backgroundLayer.getElements());

            // a press on empty space clears the selection
            app.iv.dispatchEvent(mouse(app.iv, MouseEvent.MOUSE_PRESSED, 5, 5));
            assertFalse(app.go.isSelected());
        });
    }

    private static MouseEvent mouse(Component c, int id, int x, int y) {
        // Drag events carry NOBUTTON as their button, while every event built here keeps button 1
        // held in the modifiers mask.
        int button = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
        return new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, button);
    }
}
