package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.enums.State;

/**
 * Column for the state of an alarm.
 * 
 */
public class StateColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public StateColumn() {
        // A new State enumeration is created for each column; the renderer, operators and value
        // class are left null.
        super(ChFxToolkit.iString("GUI_ALARM_STATE_CAPTION"), "State", new State(), null, null, null);
    }

    /**
     * Constructor.
     * 
     * @param abstractEnumeration
     *            enums used by the state
     */
    public StateColumn(final AbstractEnumeration abstractEnumeration) {
        // Same caption and name as the default; the caller supplies the enumeration in place of a
        // new State.
        super(ChFxToolkit.iString("GUI_ALARM_STATE_CAPTION"), "State", abstractEnumeration,
                null, null, null);
    }
}
