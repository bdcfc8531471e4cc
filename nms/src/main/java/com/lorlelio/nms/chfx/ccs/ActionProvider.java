package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumerHelper;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumerPOA;
import com.lorlelio.nms.idl.CosEventComm.Disconnected;
import com.lorlelio.nms.idl.MO.MO_NSChannel;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplier;

import org.omg.CORBA.UserException;
import org.omg.PortableServer.POA;

/**
 * Receives the results of one asynchronous action as structured events from the notification
 * channel of its server, and hands each event to the callback.
 * The ExecThread registers it just before the remote call: it then connects to the channel with
 * the action's constraints and starts its own Timer. When the timer expires the provider shuts
 * down and the callback gets an AsyncActionTimeoutException. Shutting down disconnects from the
 * channel; any later result is ignored.
 */
public class ActionProvider extends StructuredPushConsumerPOA implements TimerTarget {

    private MO_NSChannel channel;
    private Callback callback;
    private ConstraintExp[] constr_list;
    /** Milliseconds the provider stays operative once registered. */
    private int timeout;

    private StructuredProxyPushSupplier supplier;
    private Timer timer;
    private POA poa;
    private volatile boolean shutdown = false;

    public ActionProvider( MO_NSChannel channel, Callback callback,
            ConstraintExp[] constr_list, int timeout ) {
        ChFxToolkit.debugPrintln("ActionProvider.ActionProvider()");
        this.channel = channel;
        this.callback = callback;
        this.constr_list = constr_list;
        this.timeout = timeout;
    }

    /**
     * Connects to the channel and installs the constraints that select the action's results.
     * Does nothing once the provider has been shut down.
     */
    public void registerActionProvider() throws UserException {
        ChFxToolkit.debugPrintln("ActionProvider.registerActionProvider()");
        synchronized (this) {
            if ( shutdown )
                return;
            poa = Communicator.rootPOA;
            poa.activate_object( this );
            supplier = channel.obtain_TemporaryStructuredProxyPushSupplier(
                    StructuredPushConsumerHelper.narrow( poa.servant_to_reference( this ) ) );
            ChFxToolkit.debugPrintConstraints("ActionProvider.registerActionProvider", constr_list);
            supplier.add_constraints( constr_list );
            timer = new Timer( this, timeout );
        }
    }

    /**
     * Disconnects from the channel and stops the timer. Later calls do nothing.
     */
    public void shutdownActionProvider() {
        ChFxToolkit.debugPrintln("ActionProvider.shutdownActionProvider()");
        StructuredProxyPushSupplier s;
        synchronized (this) {
            if ( shutdown )
                return;
            shutdown = true;
            s = supplier;
            supplier = null;
            if ( timer != null ) {
                timer.cleanup();
                timer = null;
            }
        }
        if ( s != null ) {
            try {
                s.disconnect_structured_push_supplier();
            } catch ( Exception e ) {
                ChFxToolkit.debugPrintln("ActionProvider.shutdownActionProvider: failed to "
                        + "disconnect - " + e);
            }
            try {
                poa.deactivate_object( poa.servant_to_id( this ) );
            } catch ( Exception e ) {
                ChFxToolkit.debugPrintln("ActionProvider.shutdownActionProvider: " + e);
            }
        }
    }

    /** The provider's time is up. */
    public void timeout() {
        ChFxToolkit.debugPrintln("ActionProvider.timeout()");
        synchronized (this) {
            if ( shutdown )
                return;
            shutdownActionProvider();
        }
        if ( callback != null )
            callback.callback( new AsyncActionTimeoutException( "Timed out waiting for the "
                    + "results of an async remote call." ) );
    }

    /**
     * One result of the action.
     */
    public void push_structured_event( StructuredEvent notification ) throws Disconnected {
        ChFxToolkit.debugPrintln("ActionProvider.push_structured_event: notif=" + notification);
        if ( shutdown ) {
            throw new Disconnected();
        }
        if ( notification != null && callback != null )
            callback.callback( notification );
    }

    /**
     * The channel has dropped this consumer: no more results will come.
     */
    public void disconnect_structured_push_consumer() {
        ChFxToolkit.debugPrintln("ActionProvider.disconnect_structured_push_consumer()");
        boolean active;
        synchronized (this) {
            shutdown = true;
            active = supplier != null;
            supplier = null;
            if ( timer != null ) {
                timer.cleanup();
                timer = null;
            }
        }
        if ( active ) {
            try {
                poa.deactivate_object( poa.servant_to_id( this ) );
            } catch ( Exception e ) {
                ChFxToolkit.debugPrintln("ActionProvider.disconnect_structured_push_consumer: " + e);
            }
        }
    }
}
