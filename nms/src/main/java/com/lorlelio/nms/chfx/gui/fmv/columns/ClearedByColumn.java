/*
 * Builds the cleared-by alarm column, keyed ClearedBy, with the string operator list.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;

/**
 * Column for the cleared by of an alarm.
 * 
 */
public class ClearedByColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public ClearedByColumn() {
        // Unlike AckedByColumn, the string operators go straight into the six-argument
        // constructor, with null for the enumeration, renderer and value class.
        super(ChFxToolkit.iString("GUI_ALARM_CLEARED_BY_CAPTION"), "ClearedBy",
                null, null, ConstraintOperators.getStringOperatorsAsString(), null);
    }
}
