/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.JCAxis, which no registry serves.
 * Own code written from its callers in the client: one axis of a chart. Its range comes from
 * the data unless a min or max is set; annotations are drawn every numSpacing and ticks every
 * tickSpacing (both chosen from the range unless set). The annotation method is VALUE
 * (0: the numbers), VALUE_LABELS (1: the JCValueLabels given) or TIME_LABELS (2: the date each value
 * stands for, in seconds after the time base). The origin is the value at which the other
 * axis crosses this one: this axis's minimum unless the origin placement is ORIGIN_VALUE (3)
 * with an origin set. The placement puts this axis's line at the other axis's origin
 * (PLACEMENT_ORIGIN, 0), at its minimum (1) or at its maximum (2).
 */
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JCAxis {

    public static final int VALUE = 0;
    public static final int VALUE_LABELS = 1;
    public static final int TIME_LABELS = 2;
    public static final int ORIGIN_VALUE = 3;
    public static final int PLACEMENT_ORIGIN = 0;
    public static final int PLACEMENT_MIN = 1;
    public static final int PLACEMENT_MAX = 2;

    private final JCChart chart;
    final boolean vertical;

    double min;
    double max;
    boolean minIsDefault = true;
    boolean maxIsDefault = true;
    double numSpacing;
    double tickSpacing;
    boolean numSpacingIsDefault = true;
    boolean tickSpacingIsDefault = true;
    double origin;
    boolean originIsDefault = true;
    int originPlacement;
    boolean originPlacementIsDefault = true;
    int placement = PLACEMENT_ORIGIN;
    int annotationMethod = VALUE;
    final List<JCValueLabel> valueLabels = new ArrayList<JCValueLabel>();
    private Date timeBase = new Date(0);
    JCAxisTitle title;

    /** The range the user zoomed to, or NaN. */
    double zoomMin = Double.NaN;
    double zoomMax = Double.NaN;

    JCAxis(JCChart chart, boolean vertical) {
        this.chart = chart;
        this.vertical = vertical;
    }

    public void setMin(double min) {
        this.min = min;
        minIsDefault = false;
        chart.repaint();
    }

    public void setMinIsDefault(boolean isDefault) {
        minIsDefault = isDefault;
        chart.repaint();
    }

    public void setMax(double max) {
        this.max = max;
        maxIsDefault = false;
        chart.repaint();
    }

    public void setMaxIsDefault(boolean isDefault) {
        maxIsDefault = isDefault;
        chart.repaint();
    }

    public void setNumSpacing(double numSpacing) {
        this.numSpacing = numSpacing;
        numSpacingIsDefault = false;
        chart.repaint();
    }

    public void setNumSpacingIsDefault(boolean isDefault) {
        numSpacingIsDefault = isDefault;
        chart.repaint();
    }

    public void setTickSpacing(double tickSpacing) {
        this.tickSpacing = tickSpacing;
        tickSpacingIsDefault = false;
        chart.repaint();
    }

    public void setTickSpacingIsDefault(boolean isDefault) {
        tickSpacingIsDefault = isDefault;
        chart.repaint();
    }

    public void setOrigin(double origin) {
        this.origin = origin;
        originIsDefault = false;
        chart.repaint();
    }

    public void setOriginIsDefault(boolean isDefault) {
        originIsDefault = isDefault;
        chart.repaint();
    }

    public void setOriginPlacement(int originPlacement) {
        this.originPlacement = originPlacement;
        originPlacementIsDefault = false;
        chart.repaint();
    }

    public void setOriginPlacementIsDefault(boolean isDefault) {
        originPlacementIsDefault = isDefault;
        chart.repaint();
    }

    public void setPlacement(int placement) {
        this.placement = placement;
        chart.repaint();
    }

    public void setAnnotationMethod(int annotationMethod) {
        this.annotationMethod = annotationMethod;
        chart.repaint();
    }

    /** Sets the value label at the index, the list growing as needed. */
    public void setValueLabels(int index, JCValueLabel label) {
        while (valueLabels.size() <= index) {
            valueLabels.add(null);
        }
        valueLabels.set(index, label);
        chart.repaint();
    }

    public void setTitle(JCAxisTitle title) {
        this.title = title;
        chart.repaint();
    }

    public void setTimeBase(Date timeBase) {
        this.timeBase = timeBase;
        chart.repaint();
    }

    /** The axis value of a date: seconds after the time base. */
    public double dateToValue(Date date) {
        return (date.getTime() - timeBase.getTime()) / 1000.0;
    }

    public Date valueToDate(double value) {
        return new Date(timeBase.getTime() + Math.round(value * 1000));
    }

    /** The value where the other axis crosses this one, within the range lo..hi. */
    double crossing(double lo, double hi) {
        if (!originPlacementIsDefault && originPlacement == ORIGIN_VALUE && !originIsDefault) {
            return Math.max(lo, Math.min(hi, origin));
        }
        return lo;
    }
}
