/*
 * Builds the severity alarm column, keyed Severity and drawn by a SeverityAlarmCellRenderer;
 * callers either take the default Severity enumeration or supply their own AbstractEnumeration
 * through the second constructor.
 */
package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.ConstraintOperators;
import com.lorlelio.nms.chfx.gui.fmv.SeverityAlarmCellRenderer;
import com.lorlelio.nms.chfx.gui.fmv.enums.Severity;

/**
 * Column for the severity of an alarm.
 * 
 */
public class SeverityColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public SeverityColumn() {
        // Creates a new Severity enumeration for each column and passes null as the value class.
        super(ChFxToolkit.iString("GUI_ALARM_SEVERITY_CAPTION"), "Severity", new Severity(),
                new SeverityAlarmCellRenderer(), ConstraintOperators.getDateOperatorsAsString(), null);
    }

    /**
     * Constructor.
     * 
     * @param abstractEnumeration
     *            enums used by the severity
     */
    public SeverityColumn(final AbstractEnumeration abstractEnumeration) {
        // Keeps the same settings as the default constructor, except that the caller's enumeration
        // replaces a fresh Severity.
        super(ChFxToolkit.iString("GUI_ALARM_SEVERITY_CAPTION"), "Severity", abstractEnumeration,
                new SeverityAlarmCellRenderer(), ConstraintOperators.getDateOperatorsAsString(), null);
    }
}
