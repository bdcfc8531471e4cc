/*
 * Builds the creation-time alarm column, keyed CreationTime, with a localized caption and
 * date-based settings.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.TimeAlarmCellRenderer;

import java.util.Date;

/**
 * Column for the creation time of an alarm.
 *
 */
public class CreationTimeColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public CreationTimeColumn() {
        // Null fills the enumeration slot; a new TimeAlarmCellRenderer, the date operators and
        // Date as the value class complete the setup.
        super(ChFxToolkit.iString("GUI_ALARM_CREATION_TIME_CAPTION"), "CreationTime", null,
                new TimeAlarmCellRenderer(), ConstraintOperators.getDateOperatorsAsString(), Date.class);
    }
}
