package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.model.network.SyncRemoteCall;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * A base class for representing a blocking call that results in graphical
 * updates. <br>
 * Executes the _call() method on the member thread and then executes
 * _call_gui() on SwingUtilities.invokeAndWait() <br>
 */
public class VisualBlockingCallSupport extends SyncRemoteCall {

    // the visuals...
    protected LockableSupport support;

    /**
     * The constructor hands this call to Communicator.requestSyncAction, so the call is queued as
     * soon as it is built.
     */
    public VisualBlockingCallSupport(LockableSupport support) {
        super(support);

        this.support = support;

        // this will force a synchronization action in the thread queue...
        ChFxToolkit.getCommunicator();
        Communicator.requestSyncAction(this, this);

    }

    /**
     * Runs _call on the calling thread, then blocks until _call_gui has finished on the event
     * dispatch thread. Returns _call's result.
     */
    public final Object call() {
        Object rv = _call();

        // (Must be Locked by the Construcotr by putting me on the recieve
        // queue)
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    _call_gui();
                }
            });
        } catch (InvocationTargetException ite) {
            // If the GUI step throws or is interrupted, the exception is returned in place of the
            // result and support is still unlocked.
            support.doUnlock();
            return ite.getTargetException();

        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
            support.doUnlock();
            return ie;
        }

        support.doUnlock();
        return rv;

    }

    public void callback(Object _return) {

    }

    // sub class may override...
    // is executed on the Thread
    public Object _call() {
        return null;
    }

    // sub class may override...
    // is executed on in the dispatch tread
    public void _call_gui() {

    }

}
