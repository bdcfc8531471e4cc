package com.lorlelio.nms.chfx.ccs;

/**
 * One queued request of the ThreadPool: what to call, whom to tell, the ActionProvider of an
 * async call (null for a sync one) and the timeout in milliseconds.
 */
public class ActionData {
    private Calldata calldata;
    private Callback callback;
    private ActionProvider consumer;
    private int timeout;

    public ActionData( Calldata calldata, Callback callback, ActionProvider consumer, int timeout ) {
        this.calldata = calldata;
        this.callback = callback;
        this.consumer = consumer;
        this.timeout = timeout;
    }

    public Calldata getCalldata() {
        return calldata;
    }

    public Callback getCallback() {
        return callback;
    }

    public ActionProvider getConsumer() {
        return consumer;
    }

    public int getTimeout() {
        return timeout;
    }
}
