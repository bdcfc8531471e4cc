package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.util.EventObject;

/**
 * <code>LifeEvent</code> is used to notify listeners that an object has been
 * created or deleted by the NMS Core.
 * 
 */

public class LifeEvent extends EventObject {

    /**
     * Values for type. The constructor does not check them, so any other integer is stored as
     * given.
     */
    public final static int UNKNOWN = 0;

    public final static int CREATION = 1;

    public final static int DELETION = 2;

    /**
     * UNKNOWN is only a field default; the constructor always overwrites it with the value passed.
     */
    protected int type = UNKNOWN;

    protected String oid = null;

    /**
     * Constructs a LifeEvent instance with the specified data.
     * 
     * @param source
     *            The source object of the event.
     * @param type
     *            The creation/deletion status of the event.
     * @param oid
     *            The oid of the source VMO.
     * @see {@link #getType} {@link #getOID}
     */

    public LifeEvent(Object source, int type, String oid) {
        super(source);

        ChFxToolkit.debugPrintln("LifeEvent: type=" + type + " oid=" + oid
                + "(1=creation, 2=deletion)");

        this.type = type;
        this.oid = oid;
    }

    public int getType() {
        return type;
    }

    public String getOID() {
        return oid;
    }
}
