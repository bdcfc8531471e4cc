/*
 * Alarm-type labels: the constructors pass this label table, which starts with an empty entry, to
 * AbstractEnumeration with a short code, and the no-argument form uses code 0.
 */
package com.lorlelio.nms.chfx.gui.fmv.enums;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

public class AlarmType extends AbstractEnumeration{
    public static String[] values = {
            "",
            "Communications",
            "Quality Of Service",
            "Processing Error",
            "Equipment",
            "Environmental"
        };
    
    public AlarmType(short _value){
        super(values, _value);
    }
    public AlarmType() {
        this((short)0);
    }
}
