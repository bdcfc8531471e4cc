package com.lorlelio.nms.chfx.ccs;

/**
 * Interface to be implemented from a class that uses a <code>Timer</code>. That way
 * the <code>Timer</code> can warn its target for expired timeout.
 */
public interface TimerTarget {
    /**
     * This method is to be implemented by the class that uses a
     * <code>Timer</code> in order to handle the warning of expired
     * timeout.
     */
    public void timeout();

}
