/*
 * Alarm-state labels handed to AbstractEnumeration with a short code; the no-argument constructor
 * uses code 0.
 */
package com.lorlelio.nms.chfx.gui.fmv.enums;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

public class State extends AbstractEnumeration{
    
    private  static String[] values = {
        "",
        "ACTIVE",
        "CEASED",
        "ACKNOWLEDGED",
        "CLEARED",
        "DEPRECATED"
    };
    
    public State(short _value){
        super(values, _value);
    }
    
    public State() {
        this((short)0);
    }
}
