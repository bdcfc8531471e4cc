/*
 * Holds a Lockable and an exception so unlock can be run later through Runnable.run.
 */
package com.lorlelio.nms.chfx.util;

public class EventQLockableDelegate implements Runnable {
    private Exception ex;
    private Lockable lockable;
    public EventQLockableDelegate (Lockable lockable, Exception ex) {
        this.ex = ex;
        this.lockable = lockable;
    }

    public void run() {
        lockable.unlock(ex);
    }
}
