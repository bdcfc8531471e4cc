package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.enums.AlarmType;

/**
 * Column for the alarm type of an alarm.
 * 
 */
public class AlarmTypeColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public AlarmTypeColumn() {
        // A new AlarmType enumeration is built for each column; the renderer, operators and value
        // class are left null.
        super(ChFxToolkit.iString("GUI_ALARM_ALARM_TYPE_CAPTION"), "AlarmType", new AlarmType(), null, null, null);
    }

    /**
     * Constructor.
     * 
     * @param abstractEnumeration
     *            enums used by the alarm type
     */
    public AlarmTypeColumn(final AbstractEnumeration abstractEnumeration) {
        // Same caption and name as the default, but the caller supplies the enumeration instead of
        // a new AlarmType.
        super(ChFxToolkit.iString("GUI_ALARM_ALARM_TYPE_CAPTION"), "AlarmType", abstractEnumeration,
                null, null, null);
    }
}
