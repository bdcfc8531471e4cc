/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCValueLabel, which no registry
 * serves. Own code written from its callers in the client: a text shown at one value of an
 * axis whose annotation method is JCAxis.VALUE_LABELS.
 */
package com.klg.jclass.chart;

public class JCValueLabel {

    final double value;
    final String text;

    public JCValueLabel(double value, String text) {
        this.value = value;
        this.text = text;
    }
}
