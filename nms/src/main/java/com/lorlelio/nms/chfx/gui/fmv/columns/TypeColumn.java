package com.lorlelio.nms.chfx.gui.fmv.columns;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;
import com.lorlelio.nms.chfx.gui.fmv.AlarmColumn;
import com.lorlelio.nms.chfx.gui.fmv.enums.Type;

/**
 * Column for the type of an alarm.
 * 
 */
public class TypeColumn extends AlarmColumn {

    /**
     * Constructor.
     */
    public TypeColumn() {
        // A new Type enumeration is created for each column; the renderer, operators and value
        // class are left null.
        super(ChFxToolkit.iString("GUI_ALARM_TYPE_CAPTION"), "Type", new Type(), null,
                null, null);
    }

    /**
     * Constructor.
     * 
     * @param abstractEnumeration
     *            enums used by the type
     */
    public TypeColumn(final AbstractEnumeration abstractEnumeration) {
        // Same caption and name as the default; the caller supplies the enumeration in place of a
        // new Type.
        super(ChFxToolkit.iString("GUI_ALARM_TYPE_CAPTION"), "Type", abstractEnumeration,
                null, null, null);
    }
}
