package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmAdapter;
import com.lorlelio.nms.idl.AS.AlarmSupplier;
import com.lorlelio.nms.idl.AS.AlarmSupplierManager;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.ChamNS.SequencePushConsumerHelper;
import com.lorlelio.nms.idl.ChamNS.SequencePushConsumerPOA;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;
import com.lorlelio.nms.idl.CosEventComm.Disconnected;

import java.awt.EventQueue;
import java.util.Vector;

import org.omg.CORBA.UserException;
import org.omg.PortableServer.POA;

/**
 * Receives alarms as batches of structured events from an AlarmSupplier of the server's alarm
 * supplier manager, and pushes each batch into an AlarmAdapter: from the ORB on the Swing event
 * thread, which draws the tables the adapter fills.
 * Constraints added with addConstraints select the stored alarms the supplier sends; those given
 * to subscribe select the alarms and alarm changes it sends as they happen. While the provider is
 * suspended the batches are held, and resume pushes them in the order they came.
 */
public class AlarmProvider extends SequencePushConsumerPOA {

    private AlarmAdapter model;
    private AlarmSupplier supplier;
    private POA poa;

    private boolean suspended = false;
    /** Batches received while suspended. */
    private Vector held = new Vector();

    public AlarmProvider( AlarmSupplierManager channel, AlarmAdapter model ) throws UserException {
        ChFxToolkit.debugPrintln("AlarmProvider.AlarmProvider()");
        this.model = model;
        poa = Communicator.rootPOA;
        poa.activate_object( this );
        supplier = channel.obtain_AlarmSupplier(
                SequencePushConsumerHelper.narrow( poa.servant_to_reference( this ) ) );
        ChFxToolkit.debugPrintln("AlarmProvider: obtained a supplier.");
    }

    public AlarmSupplier getSupplier() {
        return supplier;
    }

    /**
     * Adds constraints that select stored alarms to be sent.
     */
    public ConstraintInfo[] addConstraints( ConstraintExp[] constraint_list )
    throws InvalidConstraint {
        ChFxToolkit.debugPrintConstraints("AlarmProvider.addConstraints", constraint_list);
        return supplier.add_constraints( constraint_list );
    }

    /**
     * Subscribes to the alarms selected by the constraints as they happen. The supplier context
     * must have been set with init_context. Failures other than an invalid constraint are logged
     * and give null.
     */
    public ConstraintInfo[] subscribe( ConstraintExp[] constraint_list )
    throws InvalidConstraint {
        ChFxToolkit.debugPrintConstraints("AlarmProvider.subscribe", constraint_list);
        try {
            return supplier.subscribe( constraint_list );
        } catch ( InvalidConstraint e ) {
            throw e;
        } catch ( UserException e ) {
            ChFxToolkit.debugPrintln("AlarmProvider.subscribe: failed - " + e);
            return null;
        }
    }

    public void removeAllConstraints() {
        supplier.remove_all_constraints();
    }

    public synchronized void suspend() {
        ChFxToolkit.debugPrintln("AlarmProvider.suspend()");
        suspended = true;
    }

    /**
     * Pushes the held batches into the adapter and lets new ones through again.
     */
    public synchronized void resume() {
        ChFxToolkit.debugPrintln("AlarmProvider.resume(): " + held.size() + " held batches");
        suspended = false;
        while ( !held.isEmpty() ) {
            StructuredEvent[] batch = (StructuredEvent[]) held.remove( 0 );
            model.push( batch );
        }
    }

    public synchronized boolean isSuspended() {
        return suspended;
    }

    public synchronized void push_structured_events( StructuredEvent[] notifications )
    throws Disconnected {
        if ( notifications == null ) {
            ChFxToolkit.debugPrintln("AlarmProvider.push_structured_events: notifications are null.");
            return;
        }
        ChFxToolkit.debugPrintln("AlarmProvider.push_structured_events: " + notifications.length
                + " events");
        if ( model == null )
            throw new Disconnected();
        if ( suspended )
            held.addElement( notifications );
        else {
            AlarmAdapter to = model;
            EventQueue.invokeLater( () -> to.push( notifications ) );
        }
    }

    /**
     * The supplier has dropped this consumer.
     */
    public void disconnect_sequence_push_consumer() {
        ChFxToolkit.debugPrintln("AlarmProvider.disconnect_sequence_push_consumer()");
    }

    /**
     * Releases the servant and the references, once the supplier has been disconnected.
     */
    public synchronized void cleanup() {
        ChFxToolkit.debugPrintln("AlarmProvider.cleanup()");
        try {
            poa.deactivate_object( poa.servant_to_id( this ) );
        } catch ( Exception e ) {
            ChFxToolkit.debugPrintln("AlarmProvider.cleanup: " + e);
        }
        model = null;
        held.removeAllElements();
    }
}
