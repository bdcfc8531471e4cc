/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCDataIndex, which no registry
 * serves. Own code written from its callers in the client: the data point a pick found, as the
 * data view it belongs to and the point itself (a java.awt.geom.Point2D.Double of its x and y).
 */
package com.klg.jclass.chart;

public class JCDataIndex {

    private final ChartDataView dataView;
    private final Object object;

    JCDataIndex(ChartDataView dataView, Object object) {
        this.dataView = dataView;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public ChartDataView getDataView() {
        return dataView;
    }
}
