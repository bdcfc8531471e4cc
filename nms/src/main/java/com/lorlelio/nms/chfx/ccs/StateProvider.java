package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.ConstraintNotFound;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumer;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumerHelper;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumerPOA;
import com.lorlelio.nms.idl.CosEventComm.Disconnected;
import com.lorlelio.nms.idl.MO.MO_NSChannel;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplier;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/**
 * Registers and handles the structured push events received from the notification service.
 */
public class StateProvider extends StructuredPushConsumerPOA implements Runnable {
    /**
     * The <code>INetworkModel</code> to be updated by the incoming notifications.
     */
    private INetworkModel model;

    /**
     * The notification channel to obtain a supplying reference from.
     */
    private MO_NSChannel channel;

    /**
     * The supplying reference for receiving notifications from the channel.
     */
    private StructuredProxyPushSupplier supplier;

    /**
     * These are compared against the event type name in the fixed header. UPDATE covers attribute
     * value changes.
     */
    private static String CREATE = "create";
    private static String UPDATE = "avc";
    private static String DELETE = "del";
    private Thread th;

    private Communicator comm = ChFxToolkit.getCommunicator ();
 	private POA rootPOA;
 	
    /**
     * Entries before this index are not read as attributes. From here, every second entry is taken
     * as a name/value attribute.
     */
    private static short FLTRBL_OFFSET=5; 
    private long push_count=0;

    public StateProvider( MO_NSChannel channel, INetworkModel model ) {
        ChFxToolkit.debugPrintln("StateProvider.StateProvider()");
        this.channel = channel;
        this.model = model;
        
        // Try to obtain a supplying reference from the notification channel.
        supplier = channel.obtain_TemporaryStructuredProxyPushSupplier(initConsumer ());
        ChFxToolkit.debugPrintln ("StateProvider: obtained a supplier.");

        // This thread only runs the ORB, so incoming pushes get dispatched.
        th = new Thread(this, "StateProvider (channel=" + channel + " model=" + model + ")");
        th.start();
    }

    public  StructuredPushConsumer  initConsumer ()
	{
		try
		{
		    rootPOA = comm.rootPOA;
			// The servant is activated first, so servant_to_reference finds it active. Activating
			// the same servant twice raises ServantAlreadyActive, and null is returned.
			rootPOA.activate_object ( this ) ;
        	try {  
        		return  StructuredPushConsumerHelper.narrow(rootPOA.servant_to_reference(this));
        	}catch (WrongPolicy ex1) {
        		System.out.println (ex1.toString());
        		return null;
        	}catch (ServantNotActive ex1 ) {
        		System.out.println (ex1.toString());
        		return null;
        	}
			
		}
		catch (WrongPolicy ex )
		{
			System.out.println (ex.toString());
			return null;
		}
		catch (ServantAlreadyActive ex )
		{
			System.out.println (ex.toString());
			return null;
		}
		
	}
    
    public void run() {
		ChFxToolkit.debugPrintln("StateProvider.run()");
        // Blocks until the ORB shuts down.
        comm.getORB().run ();
        ChFxToolkit.debugPrintln("StateProvider.run: THIS SHOULD NEVER HAPPEN! orb.run() HAS TERMINATED!");
    }

    public StructuredProxyPushSupplier getSupplier() {
        return supplier;
    }

    /**
     * Replaces all the current constraints of the event supplying reference with the ones specified.
     * The old ones are removed before the new are added.
     * 
     * @param constraint_list   The constraint to be added.
     * @return ConstraintInfo[] The reference to the added constraints as an array of
     *                          <code>ConstraintInfo</code>s.
     * @throws InvalidConstraint If the <code>ConstraintExp</code> specified is of an illegal type.
     */
    public ConstraintInfo[] replaceAllConstraints( ConstraintExp[] constraint_list )
    throws InvalidConstraint
    {
        ChFxToolkit.debugPrintConstraints("StateProvider.replaceAllConstraints", constraint_list);
        // Remove and add are two separate remote calls. If add throws InvalidConstraint, the
        // supplier is left with no constraints.
        supplier.remove_all_constraints();
        return supplier.add_constraints(constraint_list);
    }

    /**
     * Adds the given constraints to existing constraints. Thus, several filters can be
     * active at the same time.
     * 
     * @param constraint_list   The constraint to be added.
     * @return ConstraintInfo[] The reference to the added constraints as an array of
     *                          <code>ConstraintInfo</code>s.
     * @throws InvalidConstraint If the <code>ConstraintExp</code> specified is of an illegal type.
     */
    public ConstraintInfo[] addConstraints( ConstraintExp[] constraint_list )
    throws InvalidConstraint
    {
        ChFxToolkit.debugPrintConstraints("StateProvider.addConstraints", constraint_list);
        return supplier.add_constraints(constraint_list);
    }

    /**
     * Removes some of the current constraints. Removes the constraints denoted by their ID specified into the
     * <code>int</code> array and adds the ones included in the <code>ConstraintInfo</code>
     * array. Thus, modification can be carried out.
     * 
     * @param del_list The list of the IDs of the old constraints as an integer array.
     * @param modify_list The new constraints to be added into the existing ones.
     * @throws InvalidConstraint If any of the constraints in the list is of an illegal type.
     * @throws ConstraintNotFound If an ID that is specified doesn't correspond to an existing
     *                      constraint.
     */
    public void modifyConstraints( int[] del_list,
            ConstraintInfo[] modify_list )
    throws InvalidConstraint, ConstraintNotFound
    {
        ChFxToolkit.debugPrintln("StateProvider.modifyConstraints");
        supplier.modify_constraints(del_list, modify_list);
    }

    /**
     * Removes all of the current constraints.
     */
    public void removeAllConstraints() {
        supplier.remove_all_constraints();
    }

    /**
     * Called when state change notifications arrive.
     * 
     * @param notification The incoming notification in the appropriate structured format.
     */
    public synchronized void push_structured_event ( StructuredEvent notification ) throws Disconnected
    {
        ChFxToolkit.debugPrintln("StateProvider.push_structured_event()");
        if ( notification == null )
        {
            ChFxToolkit.debugPrintln("StateProvider.push_structured_event: Attention! notification is null.");
            return;
        }

        ChFxToolkit.debugPrintln("StateProvider.push_structured_event: notif=" + notification);
		
        // The header, fixed header and event type must all be non-null; only type_name is checked.
        String etn = notification.header.fixed_header.event_type.type_name;
		
        if ( etn == null )
        {
            ChFxToolkit.debugPrintln("StateProvider.push_structured_event: Attention! event type name is null.");
            return;
        }
		
        ChFxToolkit.debugPrintln("StateProvider.push_structured_event: etn=[" + etn + "]");
		
        ChFxToolkit.debugPrintln("StateProvider.push_structured_event: notification.filterable_data[ 0 ].name=" 
            	+notification.filterable_data[ 0 ].name);
        // Entry 0 must carry the OID as a string. An empty array throws
        // ArrayIndexOutOfBoundsException, and a non-string Any throws BAD_OPERATION.
        String oid = notification.filterable_data[ 0 ].value.extract_string();
        ChFxToolkit.debugPrintln("StateProvider.push_structured_event: oid extracted.");
		
        if ( oid == null )
        {
            ChFxToolkit.debugPrintln("StateProvider.push_structured_event: Attention! OID is null.");
            return;
        }

        ChFxToolkit.debugPrintln("StateProvider.push_structured_event: oid=" + oid);
		
        if ( etn.equals(CREATE) )
        {
            ChFxToolkit.getActivityMonitor().creation();
            model.create(oid);
            ChFxToolkit.getActivityMonitor().idle();
        }
        else if ( etn.equals(DELETE) )
        {
            ChFxToolkit.getActivityMonitor().deletion();
            model.delete(oid);
            ChFxToolkit.getActivityMonitor().idle();
        }
        else if ( etn.equals(UPDATE) )
        {
			// At least one entry beyond index 5 is needed for an attribute; a length of 5 or less
			// does nothing.
			if ( notification.filterable_data.length <= FLTRBL_OFFSET ) {
                ChFxToolkit.debugPrintln("StateProvider.push_structured_event: Warning! Notification doesn't seem to contain enough attributes (" + notification.filterable_data.length + ").");
			    return;
			}

            ChFxToolkit.getActivityMonitor().avc();
            // Example: with length 10, i takes 5, 7 and 9; entries 6 and 8 are not set on the
            // model.
            for( int i=FLTRBL_OFFSET; i < notification.filterable_data.length; i += 2 ){
                ChFxToolkit.debugPrintln("StateProvider.push_structured_event: avc oid=" +
                        oid + " name=" + notification.filterable_data[ i ].name +
                        " avc.value=" + notification.filterable_data[ i ].value );
                model.set(oid,notification.filterable_data[ i ].name, notification.filterable_data[ i ].value);
                try {
                    // sleep is static, so it pauses the calling ORB dispatch thread, not th. That
                    // costs 5 ms per attribute.
                    th.sleep(5);
                }
                catch (InterruptedException ie){}
            }
        }
        else
        {
            ChFxToolkit.debugPrintln("StateProvider.push_structured_event: UKNOWN EVENT TYPE NAME");
        }
        // Reached for known and unknown types alike. Create and delete have already called idle()
        // once.
        ChFxToolkit.getActivityMonitor().idle();
    }

    /**
     * Called when a disconnection occurs.
     */
    public void disconnect_structured_push_consumer()
    {
        // This only logs; the supplier reference is kept.
        ChFxToolkit.debugPrintln("StateProvider.push_structured_events.disconnect_sequence_push_consumer()");
    }

}
