/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCPickEvent, which no registry
 * serves. Own code written from its callers in the client: a pick on a chart. The source is the
 * JCChart; the result is the data point nearest the click, or null when none is close.
 */
package com.klg.jclass.chart;

import java.util.EventObject;

public class JCPickEvent extends EventObject {

    private final JCDataIndex pickResult;

    public JCPickEvent(JCChart source, JCDataIndex pickResult) {
        super(source);
        this.pickResult = pickResult;
    }

    public JCDataIndex getPickResult() {
        return pickResult;
    }
}
