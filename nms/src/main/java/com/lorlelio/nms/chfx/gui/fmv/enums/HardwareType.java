/*
 * Hardware-type labels handed to AbstractEnumeration with a short code; the no-argument
 * constructor passes code 0, which sits alongside the empty first entry.
 */
package com.lorlelio.nms.chfx.gui.fmv.enums;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

public class HardwareType extends AbstractEnumeration {
    
    private static String[] values ={
        "",
         "BBS10/12",
         "FastMux",
         "IDR",
         "MINILINK",
         "NETMAN"
    };

    public HardwareType(short _value){
        super(values, _value);
    }
    public HardwareType() {
        this((short)0);
    }
}
