/*
 * Builds the additional-text alarm column, keyed AdditionalText, with the string operator list.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;

/**
 * Column for the additional text of an alarm.
 * 
 */
public class AdditionalTextColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public AdditionalTextColumn() {
        // Only caption and key go to the superclass; the string operators are applied by the
        // following setter, as in AckedByColumn.
        super(ChFxToolkit.iString("GUI_ALARM_ADDITIONAL_TEXT_CAPTION"), "AdditionalText");
        setColumnOperators(ConstraintOperators.getStringOperatorsAsString());
    }
}
