package com.lorlelio.nms.chfx.ccs;

/**
 * Receives the outcome of a remote call: the result that <code>Calldata.call()</code> returned,
 * the exception it raised, or a <code>TimeoutException</code> when the call outlived its timeout.
 */
public interface Callback {
    /**
     * @param result The result of the call, or an Exception.
     */
    public void callback(Object result);
}
