package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.enums.HardwareType;

/**
 * Column for the hardware type of an alarm.
 * 
 */
public class HardwareTypeColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public HardwareTypeColumn() {
        // A new HardwareType enumeration is created for each column; the renderer, operators and
        // value class stay null, as in the other constructor.
        super(ChFxToolkit.iString("GUI_ALARM_HARDWARE_TYPE_CAPTION"), "HardwareType", new HardwareType(),
                null, null, null);
    }

    /**
     * Constructor.
     * 
     * @param abstractEnumeration
     *            enums used by the hardware type
     */
    public HardwareTypeColumn(final AbstractEnumeration abstractEnumeration) {
        // Same caption and name as the default; the caller chooses the enumeration in place of a
        // new HardwareType.
        super(ChFxToolkit.iString("GUI_ALARM_HARDWARE_TYPE_CAPTION"), "HardwareType", abstractEnumeration,
                null, null, null);
    }
}
