package com.lorlelio.nms.chfx.ccs;

/**
 * Can be thrown during a call of a sync remote-access.
 */
public class SyncActionTimeoutException extends TimeoutException {
    /**
     * Constructs an <code>SyncActionTimeoutException</code> with no explanation included.
     */
    public SyncActionTimeoutException() {
        super();
    }

    /**
     * Constructs an <code>SyncActionTimeoutException</code> with the specified message. 
     *
     * @param  s   The message of the exception.
     */
    public SyncActionTimeoutException( String s ) {
        // ExecThread passes this to its callback, rather than throwing it, when a sync call
        // outlives its timeout.
        super( s );
    }
}
