/*
 * Probable-cause labels for AbstractEnumeration. The constructor passes this table and an int code
 * to the superclass, and the no-argument constructor uses code 0. Unlike the neighbouring label
 * classes, which take a short, this one takes an int.
 */
package com.lorlelio.nms.chfx.gui.fmv.enums;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

public class ProbableCause extends AbstractEnumeration {

    /**
     * There are 59 entries at positions 0 to 58: the empty string first, then positions 1 to 58
     * from "Loss of signal" to "Misc". For example, position 2 holds "Loss of frame". A new cause
     * added anywhere but the end shifts every later position.
     */
    private static String[] values ={
            "",
            "Loss of signal",
            "Loss of frame",
            "Framing error",
            "Local node transmission error",
            "Remote node transmission error",
            "Call establishment error",
            "Degraded signal",
            "Communications subsystem failure",
            "Communications protocol error",
            "LAN error",
            "DTE-DCE interface error",
            "Response time excessive",
            "Queue size exceeded",
            "Bandwidth reduced",
            "Retransmission rate excessive",
            "Threshold crossed",
            "Performance degraded",
            "Congestion",
            "Resource at or nearing capacity",
            "Storage capacity problem",
            "Version mismatch",
            "Corrupt data",
            "CPU cycles limit exceeded",
            "Software error",
            "Software program error",
            "Software program abnormally terminated",
            "File error",
            "Out of memory",
            "Underlying resource unavailable",
            "Application subsystem failure",
            "Configuration or customization error",
            "Power problem",
            "Timing problem",
            "Processor problem",
            "Dataset or modem error",
            "Multiplexer problem",
            "Receiver failure",
            "Transmitter failure",
            "Receive failure",
            "Transmit failure",
            "Output device error",
            "Input device error",
            "I/O device error",
            "Equipment malfunction",
            "Adapter error",
            "Temperature unacceptable",
            "Humidity unacceptable",
            "Heating/ventilation/cooling system problem",
            "Fire detected",
            "Flood detected",
            "Toxic leak detected",
            "Leak detected",
            "Pressure unacceptable",
            "Excessive vibration",
            "Material supply exhausted",
            "Pump failure",
            "Enclosure door open",
            "Misc"
    };

    /**
     * The int is passed to the superclass as it is; the other label classes in this package narrow
     * theirs to short.
     */
    public ProbableCause(int _value){
        super(values, _value);
    }

    public ProbableCause() {
        this(0);
    }
}
