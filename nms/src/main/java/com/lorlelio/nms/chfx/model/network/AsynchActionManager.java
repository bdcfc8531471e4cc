/*
 * Sits between an asynchronous action's provider and the client callback, forwarding each result
 * while counting down the descriptor's result count. After the last expected result it sends null
 * to the client and shuts the provider down. A result that is an Exception shuts the provider down
 * at once.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ccs.ActionProvider;
import com.lorlelio.nms.chfx.ccs.Callback;

class AsynchActionManager
    implements Callback {

    private AbstractVMOAction action;
    private Callback callback;
    private int callbackCount;
    private ActionProvider actionProvider = null;
    private boolean isInfinite;
    private boolean errorReceived = false;

    AsynchActionManager(
        AbstractVMOAction action,
        Callback          callback
    ) {
        this.action = action;
        this.callback = callback;
        callbackCount = action.getDescriptor().getResultCount();
        // a result count of 0 means the action never completes by itself
        isInfinite = (callbackCount == 0);
    } // AsynchActionManager

    public synchronized
    void callback(Object result) {
        callbackCount--;
        callback.callback(result);
        if(result instanceof Exception) {
            errorReceived = true;
        }
        if(result instanceof Exception && actionProvider!=null) {
            actionProvider.shutdownActionProvider();
        } else {
            if(callbackCount == 0 && !isInfinite) {
                // Example: with a result count of 2, the second result brings the count to 0; it
                // is forwarded, and then null follows it.
                callback.callback(null);
                if(actionProvider != null) {
                    actionProvider.shutdownActionProvider();
                }
            }
        }
    } // callback

    synchronized
    void setActionProvider(ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
        // invoke sets the provider only after requestAsyncAction returns, so the results may
        // already have finished or failed. In that case the shutdown happens here.
        if(((callbackCount == 0 && !isInfinite) || errorReceived) && actionProvider!=null) {
            actionProvider.shutdownActionProvider();
        }
    } // setActionProvider

} // AsynchActionManager
