package com.lorlelio.nms.chfx.ccs;

/**
 * Handed to the callback of an async remote call, or of its ActionProvider, that outlived its
 * timeout.
 */
public class AsyncActionTimeoutException extends TimeoutException {
    public AsyncActionTimeoutException() {
        super();
    }

    public AsyncActionTimeoutException( String s ) {
        super( s );
    }
}
