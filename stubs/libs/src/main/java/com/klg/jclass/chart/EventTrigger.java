/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.EventTrigger, which no registry
 * serves. Own code written from its callers in the client: which mouse action does what on a
 * chart. The modifiers are the java.awt.event.InputEvent masks held down (0 for a plain left
 * click; 4, META_MASK, which is also what the right mouse button reports). The actions are
 * PICK (4): a click tells the chart's pick listeners; ZOOM (6): dragging a rectangle zooms the
 * plot to it and a click without dragging zooms back out, when the chart allows user changes.
 */
package com.klg.jclass.chart;

public class EventTrigger {

    public static final int PICK = 4;
    public static final int ZOOM = 6;

    final int modifiers;
    final int action;

    public EventTrigger(int modifiers, int action) {
        this.modifiers = modifiers;
        this.action = action;
    }
}
