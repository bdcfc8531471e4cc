/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCPickListener, which no registry
 * serves. Own code written from its callers in the client: told when the user picks a chart
 * (clicks it with the pick trigger, see EventTrigger).
 */
package com.klg.jclass.chart;

import java.util.EventListener;

public interface JCPickListener extends EventListener {

    void pick(JCPickEvent e);
}
