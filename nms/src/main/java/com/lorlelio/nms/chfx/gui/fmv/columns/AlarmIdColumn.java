/*
 * Builds the alarm-id column, keyed AlarmId, drawn by a ShortAlarmCellRenderer and typed with
 * Integer as the value class.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.ShortAlarmCellRenderer;

/**
 * Column for the alarm id of an alarm.
 * 
 */
public class AlarmIdColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public AlarmIdColumn() {
        // Null fills the enumeration slot, and a fresh ShortAlarmCellRenderer is created for each
        // column instance.
        super(ChFxToolkit.iString("GUI_ALARM_ALARM_ID_CAPTION"), "AlarmId", null,
                new ShortAlarmCellRenderer(), ConstraintOperators.getDateOperatorsAsString(), Integer.class);
    }
}
