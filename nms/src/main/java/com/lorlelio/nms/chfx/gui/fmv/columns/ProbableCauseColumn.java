package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.enums.ProbableCause;

/**
 * Column for the probable cause of an alarm.
 * 
 */
public class ProbableCauseColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public ProbableCauseColumn() {
        // A new ProbableCause enumeration is created for each column; the renderer, operators and
        // value class stay null, as in the other constructor.
        super(ChFxToolkit.iString("GUI_ALARM_PROBABLE_CAUSE_CAPTION"), "ProbableCause",
                new ProbableCause(), null, null, null);
    }

    /**
     * Constructor.
     * 
     * @param abstractEnumeration
     *            enums used by the probable cause
     */
    public ProbableCauseColumn(final AbstractEnumeration abstractEnumeration) {
        // Same caption and name as the default; the caller chooses the enumeration in place of a
        // new ProbableCause.
        super(ChFxToolkit.iString("GUI_ALARM_PROBABLE_CAUSE_CAPTION"), "ProbableCause", abstractEnumeration,
                null, null, null);
    }
}
