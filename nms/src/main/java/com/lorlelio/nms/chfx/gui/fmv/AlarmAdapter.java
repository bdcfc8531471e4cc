package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.idl.ChamNS.StructuredEvent;

/**
 * AlarmAdapter is a base class that takes care of the reception of alarms as
 * CORBA structured events. The AlarmAdapter class is suppose to be subclassed
 * for the different alarm types with extraction of the necessary information.
 * When a new alarm type is introduced, we have only to subclass the
 * AlarmAdapter class and perform the extraction of the information that
 * characterize the new type of alarms. To introduce a new type of alarm the
 * methods extractKeys and extractEvent should be implemented.
 */

public abstract class AlarmAdapter {
    /**
     * Gets an event and pushes(saves) it to the adapter.
     * 
     * @param event
     *            The event to be pushed.
     */
    public abstract void push(StructuredEvent event);

    /**
     * Gets an array of events and pushes(saves) them to the adapter.
     * 
     * @param packet
     *            The array of events to be pushed.
     */
    public abstract void push(StructuredEvent packet[]);

    /**
     * Extracts the key fields of the event.
     * 
     * @param event
     *            The event to read the keys from.
     * @return false if any of the keys could not be extracted.
     */
    protected abstract boolean extractKeys(StructuredEvent event);

    /**
     * Builds the row values for an event. Callers run extractKeys first and call this only when it
     * returned true, because implementations may read the key fields it stored.
     */
    protected abstract Object[] extractEvent(StructuredEvent event);
}
