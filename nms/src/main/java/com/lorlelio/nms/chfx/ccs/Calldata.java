package com.lorlelio.nms.chfx.ccs;

/**
 * The work of one remote call. The <code>Communicator</code> runs <code>call()</code> on an
 * <code>ExecThread</code> and hands what it returns (a result or the Exception raised) to the
 * matching <code>Callback</code>.
 */
public interface Calldata {
    /**
     * Makes the remote call.
     *
     * @return The result of the call, or the Exception it raised.
     */
    public Object call();
}
