/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCBarChartFormat, which no registry
 * serves. Own code written from its callers in the client: how the bars of a bar chart are
 * laid out. The bars of all series at one x value form a cluster; the cluster width is the
 * percentage of the space between neighbouring x values that the cluster fills, and the
 * overlap is the percentage by which neighbouring bars of a cluster cover each other.
 */
package com.klg.jclass.chart;

public class JCBarChartFormat {

    int clusterWidth = 80;
    int clusterOverlap;

    JCBarChartFormat() {
    }

    public void setClusterWidth(int percent) {
        clusterWidth = Math.max(1, Math.min(100, percent));
    }

    public void setClusterOverlap(int percent) {
        clusterOverlap = Math.max(0, Math.min(99, percent));
    }
}
