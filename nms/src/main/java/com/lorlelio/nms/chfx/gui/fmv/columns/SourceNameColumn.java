/*
 * Builds the source-name alarm column, keyed SourceName, with the string operator list.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;

/**
 * Column for the source name of an alarm.
 * 
 */
public class SourceNameColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public SourceNameColumn() {
        // Null fills the enumeration, renderer and value-class slots, as in SourceColumn, but the
        // operators here are the string ones.
        super(ChFxToolkit.iString("GUI_ALARM_SOURCE_NAME_CAPTION"), "SourceName", null, null,
                ConstraintOperators.getStringOperatorsAsString(), null);
    }
}
