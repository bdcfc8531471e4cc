/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCChartStyle, which no registry
 * serves. Own code written from its callers in the client: how one series is drawn, its colour
 * and the symbol at each point of a plot: NONE (0), DOT (1, the default) or BOX (any other).
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCChartStyle {

    public static final int NONE = 0;
    public static final int DOT = 1;

    final Color color;
    int symbolShape = DOT;

    JCChartStyle(Color color) {
        this.color = color;
    }

    public void setSymbolShape(int symbolShape) {
        this.symbolShape = symbolShape;
    }
}
