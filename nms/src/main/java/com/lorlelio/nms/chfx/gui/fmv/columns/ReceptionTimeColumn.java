/*
 * Builds the reception-time alarm column, keyed ReceptionTime, with a localized caption and
 * date-based settings.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.TimeAlarmCellRenderer;

import java.util.Date;

/**
 * Column for the reception time of an alarm.
 *
 */
public class ReceptionTimeColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public ReceptionTimeColumn() {
        // Passes no enumeration, its own TimeAlarmCellRenderer, the date operator list and Date as
        // the value class to the superclass.
        super(ChFxToolkit.iString("GUI_ALARM_RECEPTION_TIME_CAPTION"), "ReceptionTime",
                null, new TimeAlarmCellRenderer(), ConstraintOperators.getDateOperatorsAsString(), Date.class);
    }
}
