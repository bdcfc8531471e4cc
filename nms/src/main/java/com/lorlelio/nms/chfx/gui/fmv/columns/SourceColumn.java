/*
 * Builds the source alarm column, keyed Source, whose filter uses the dedicated source operator
 * list.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;

/**
 * Column for the source of an alarm.
 * 
 */
public class SourceColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public SourceColumn() {
        // Null fills the enumeration, renderer and value-class slots.
        super(ChFxToolkit.iString("GUI_ALARM_SOURCE_CAPTION"), "Source", null, null,
                ConstraintOperators.getSourceOperatorsAsString(), null);
    }
}
