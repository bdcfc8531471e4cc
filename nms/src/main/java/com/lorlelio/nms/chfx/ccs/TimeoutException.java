package com.lorlelio.nms.chfx.ccs;

/**
 * Base of the sync and async timeouts that ExecThread hands to callbacks.
 */
public class TimeoutException extends Exception {
    /**
     * Constructs an TimeoutException with no explanation included. 
     */
    public TimeoutException() {
        super();
    }

    /**
     * Constructs an <code>TimeoutException</code> with the specified detail message. 
     *
     * @param   s   The details of the exception.
     */
    public TimeoutException( String s ) {
        super( s );
    }

}
