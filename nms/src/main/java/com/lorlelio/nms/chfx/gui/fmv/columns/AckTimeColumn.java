/*
 * Builds the acknowledgement-time alarm column with a localized caption, the key AckTime and
 * date-based settings.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.TimeAlarmCellRenderer;

import java.util.Date;

/**
 * Column for the ack time of an alarm.
 *
 */
public class AckTimeColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public AckTimeColumn() {
        // Null fills the enumeration slot, and each instance gets its own TimeAlarmCellRenderer,
        // with Date as the value class.
        super(ChFxToolkit.iString("GUI_ALARM_ACK_TIME_CAPTION"), "AckTime",
                null, new TimeAlarmCellRenderer(), ConstraintOperators.getDateOperatorsAsString(), Date.class);
    }
}
