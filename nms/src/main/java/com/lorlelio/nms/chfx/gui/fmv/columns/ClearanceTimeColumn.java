/*
 * Builds the clearance-time alarm column, keyed ClearanceTime, with a localized caption and
 * date-based settings.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.TimeAlarmCellRenderer;

import java.util.Date;

/**
 * Column for the clearance time of an alarm.
 *
 */
public class ClearanceTimeColumn extends AlarmColumn {

    /**
     * Passes no enumeration, its own TimeAlarmCellRenderer, the date operator list and Date as the
     * value class to the superclass.
     */
    public ClearanceTimeColumn() {
        super(ChFxToolkit.iString("GUI_ALARM_CLEARANCE_TIME_CAPTION"), "ClearanceTime",
                null, new TimeAlarmCellRenderer(), ConstraintOperators.getDateOperatorsAsString(), Date.class);
    }

}
