package com.lorlelio.nms.chfx.model.network;

import java.util.EventListener;

/**
 * <code>LifeListener</code> extends Java's <code>EventListener</code> with
 * two methods : <i>creation()</i> and <i>deletion()</i>, called for the
 * corresponding life cycle events.
 * 
 */

public interface LifeListener extends EventListener {

    /**
     * Creation and deletion arrive at separate methods, each with its own event type.
     */
    void creation(CreationEvent event);

    void deletion(DeletionEvent event);
}
