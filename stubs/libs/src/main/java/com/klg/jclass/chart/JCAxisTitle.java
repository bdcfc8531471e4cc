/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCAxisTitle, which no registry
 * serves. Own code written from its callers in the client: the title drawn by an axis. Its
 * placement is TOP (16), across above the axis, or anything else (the client also uses 2),
 * upward beside the axis.
 */
package com.klg.jclass.chart;

public class JCAxisTitle {

    public static final int TOP = 16;

    final String text;
    int placement;

    public JCAxisTitle(String text) {
        this.text = text;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }
}
