/*
 * Holds a callback and its argument so the call can be run later through Runnable.run.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ccs.Callback;

public class EventQCallbackDelegate implements Runnable {
    private Object obj;
    private Callback callback;

    public EventQCallbackDelegate (Callback callback, Object obj) {
        this.obj = obj;
        this.callback = callback;
    }

    public void run() {
        callback.callback(obj);
    }
}
