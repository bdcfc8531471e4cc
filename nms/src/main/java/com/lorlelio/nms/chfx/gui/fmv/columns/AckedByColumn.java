/*
 * Builds the acked-by alarm column, keyed AckedBy, whose filter uses the string comparison
 * operators.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;

/**
 * Column for the ack by of an alarm.
 * 
 */
public class AckedByColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public AckedByColumn() {
        // The two-argument superclass constructor carries only caption and key, so the operators
        // are set afterwards by a separate call.
        super(ChFxToolkit.iString("GUI_ALARM_ACKED_BY_CAPTION"), "AckedBy");
        setColumnOperators(ConstraintOperators.getStringOperatorsAsString());
    }
}
