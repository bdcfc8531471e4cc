/*
 * Runs as a command-line monitor for alarm events, receiving them in batches as a sequence push
 * consumer. main sets up the ORB, the root POA and the naming context in static fields, in that
 * order, and the constructor depends on all of them. The constructor resolves the agent, narrows
 * the located service to an alarm supplier manager and obtains an alarm supplier for its own
 * reference. It then initialises the supplier context, subscribes with one filter and blocks in
 * orb.run. Incoming batches reach push_structured_events, which prints one line per event with a
 * batch number and a running event number.
 */
package com.lorlelio.nms.chfx.debug;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.LoginController;
import com.lorlelio.nms.idl.AS.AlarmSupplier;
import com.lorlelio.nms.idl.AS.AlarmSupplierManager;
import com.lorlelio.nms.idl.AS.AlarmSupplierManagerHelper;
import com.lorlelio.nms.idl.AS.CanNotTranslateConstraintToSQL;
import com.lorlelio.nms.idl.AS.NullDBAdapter;
import com.lorlelio.nms.idl.AS.SupplierContextUninitialised;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.ConstraintNotFound;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.ChamNS.SequencePushConsumer;
import com.lorlelio.nms.idl.ChamNS.SequencePushConsumerHelper;
import com.lorlelio.nms.idl.ChamNS.SequencePushConsumerPOA;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;
import com.lorlelio.nms.idl.CosEventComm.Disconnected;
import com.lorlelio.nms.idl.MO.MO_NSChannel;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;

import java.util.Properties;

import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA_2_3.ORB;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

public class Matakias extends SequencePushConsumerPOA {
	
	private MO_NSChannel channel;
	private AlarmSupplier supplier;
	/**
	 * push_structured_events advances push_count once per batch, while push_structured_event
	 * advances it once per printed event; notif_count counts individual events across all batches.
	 */
	private long push_count = 0, notif_count = 0;
	
    private static POA rootPOA;
    private static ORB orb;
    public static NamingContextExt ncRef;
	private static String NameServiceInfo=null;

    public Matakias(String server, String host, String oid) {

    	System.out.println("starting matakias...");
    	
		try {
			
		    // Resolve the object reference in naming.
		    System.out.println("Locating MO_Agent at " + server);
		    org.omg.CORBA.Object o = null;
		    // A name with no binding throws here; the catch at the end only prints it, and the
		    // constructor then returns.
		    o = ncRef.resolve_str(server);

		    // Narrow the reference returned.
		    MO_Agent agent = MO_AgentHelper.narrow(o);
		    if (agent == null) {
				System.out.println("can't obtain AS MO_Agent!");
				System.exit(1);
		    }
	
		    // Obtain a reference to the alarm supplier manager.
		    System.out.println("locate alarm supplier manager...");
			// The result is kept in a local variable named channel, not in the channel field; if
			// the narrow gives null, the process exits with status 1.
			AlarmSupplierManager channel = AlarmSupplierManagerHelper.narrow(agent.locateService(ChFxToolkit.MO_TYPE_Fault_View, (short)-2));
		    if (channel == null) {
				System.out.println("can't obtain supplier!");
				System.exit(1);
		    }
	
		    // Time to obtain the supplier.
		    System.out.println("obtaining a supplier...");
		    // Passes this servant's reference from initConsumer, so the supplier delivers batches
		    // to push_structured_events.
		    supplier = channel.obtain_AlarmSupplier(initConsumer());
		    
            // initialise the supplier context
            ConstraintExp alarmConstrExp[] = new ConstraintExp[1];
            EventType alarmEvType[] = new EventType[1];
            alarmEvType[0] = new EventType("telecoms","alarm");
            // The context constraint admits alarm events whose State filterable property equals 1
            // or 3; init_context runs before subscribe, which can raise
            // SupplierContextUninitialised.
            alarmConstrExp[0] = new ConstraintExp(alarmEvType, "(($.filterable_data(State) == 1)) or (($.filterable_data(State) == 3))");

            supplier.init_context(alarmConstrExp);
		    
		    
		    // add a filter (default)
			EventType[] et = { 
				new EventType("^telecoms$", "^alarm$"),
				new EventType("^telecoms$", "(a-z)*Alm") 
			};
		    // Without an oid the expression is empty. With oid 1.2, the escaped oid is anchored at
		    // both ends and may be followed by groups of a dot and digits, so Source values of
		    // 1.2, or 1.2 followed by groups such as .5.7, fit the pattern.
		    ConstraintExp constr = new ConstraintExp(et,
			    	oid==null? "" : 
				    	  "'^"
			    		+ ChFxToolkit.escConstrStr(oid)
			    		+ "(\\.[0-9]+)*$' ~ $.filterable_data(Source)");
	
		    System.out.println("adding constaints - oid="+oid);
		    // A null result means the filter was rejected, and the process ends with status 1.
		    if (addConstraints(new ConstraintExp[]{constr}) == null) {
				System.out.println("can't add constraints!");
				System.exit(1);
		    }
	
		    // Blocks in orb.run for the life of the process.
		    run();
		} catch ( Exception e ) {
		    System.err.println(e);
		}
		
    }

    /**
     * Activation must precede servant_to_reference; each of the four POA exceptions gives null,
     * and that null is then passed to obtain_AlarmSupplier.
     */
    public SequencePushConsumer initConsumer() {
    	try {
		    // To register the servant with the POA
		    rootPOA.activate_object( this );
		    try {
		    	return SequencePushConsumerHelper.narrow(
		    			rootPOA.servant_to_reference( this ));
		    } catch ( WrongPolicy ex1 ) {
		    	System.out.println( ex1.toString() );
		    	return null;
		    } catch ( ServantNotActive ex1 ) {
		    	System.out.println( ex1.toString() );
		    	return null;
		    }
		} catch ( WrongPolicy ex ) {
		    System.out.println( ex.toString() );
		    return null;
		} catch ( ServantAlreadyActive ex ) {
		    System.out.println( ex.toString() );
		    return null;
		}
    }
    
    /**
     * If an earlier batch held two events and this one holds three, the lines start with 2 3, 2 4
     * and 2 5, each followed by the event type name. A null array is reported and not counted,
     * while an empty array still advances push_count and prints nothing.
     */
    public void push_structured_events(StructuredEvent[] notifications)
    	throws Disconnected {
    	if (notifications==null) {
    		System.out.println(
    			"push_structured_events: notifications are null.");
    		return;
    	}
    	push_count++;
    	for (int i=0; i<notifications.length; i++) {
    		System.out.println(push_count+" "+(++notif_count)+" "+
    				notifications[i].header.fixed_header.event_type.type_name);
    	}
    	return;
    }
    
    /**
     * A disconnect started by the supplier ends the process with status 1.
     */
    public void disconnect_sequence_push_consumer() {

		System.out.println("consumer disconnected - exiting...");
		System.exit(1);
    }
 	
	/**
	 * Stores the root POA in the static field and activates its manager; AdapterInactive is
	 * printed and the POA is still returned, while a missing RootPOA gives null.
	 */
	private static POA initRootPOA() {

		try {
			rootPOA = POAHelper.narrow(orb.resolve_initial_references( "RootPOA" ));
		    try {
		    	rootPOA.the_POAManager().activate();
		    	return rootPOA;
		    } catch ( AdapterInactive ex1 ) {
		    	System.out.println(ex1.toString());
		    	return rootPOA;
		    }
		} catch ( InvalidName ex ) {
		    System.out.println(ex.toString());
		    return null;
		}
    }
	
   /**
    * Any exception from resolve_initial_references shows a warning and returns null, leaving ncRef
    * unchanged; otherwise the narrowed context goes both into ncRef and back to the caller.
    */
   public static NamingContextExt resolveNameService() {
	
	org.omg.CORBA.Object objRef = null;
	
	try {
	    objRef = orb.resolve_initial_references("NameService");
	} catch (InvalidName ex1) {
	    ChFxToolkit.showWarningMessage("Unable to resolve Name Service");
	    return null;
	} catch (Exception ex2) {
	    ChFxToolkit.showWarningMessage("Unable to resolve Name Service");
	    return null;
	}
	
	NamingContextExt ctx = NamingContextExtHelper.narrow(objRef);
	ncRef = ctx;
	return ctx;
    }
	
    /**
     * Prints the last name component of each binding, marked as context or object, taken only from
     * the first batch of up to 1000; the iterator in blIt is left unread.
     */
    private static void listBindings() {
	
	BindingListHolder bl = new BindingListHolder();
	BindingIteratorHolder blIt = new BindingIteratorHolder();
	
	ncRef.list(1000, bl, blIt);
	Binding[] bindings = bl.value;
	
	if (bindings.length == 0) {
	    System.out.println("No Bindings");
	}
		
		
	for ( int i = 0; i < bindings.length; i++ ) {
	    int lastIx = bindings[i].binding_name.length - 1;
	    if (bindings[i].binding_type == BindingType.ncontext) {
            System.out.println("Context: "
                        + bindings[i].binding_name[lastIx].id);
	    } else {
		System.out.println("Object: "
				   + bindings[i].binding_name[lastIx].id);
	    }
	}
    }
	
    // After configuration, initiate the run method to start the ORB and
    // thus begin accepting requests.
    public void run() {
	// Wait for incoming requests
		System.out.println("waiting for events...");
		// Blocks until the ORB shuts down; the message after it prints only if run returns.
		orb.run();
		System.out.println("THIS SHOULD NEVER HAPPEN! orb.run() HAS TERMINATED!");
    }

    // CONSTRAINTS INTERFACE
    
    public ConstraintInfo[] 
        replaceAllConstraints(ConstraintExp[] constraint_list)
        throws InvalidConstraint {

		// first remove current constraints
		supplier.remove_all_constraints();
		
		// then add new constraints
		return supplier.add_constraints(constraint_list);
    }

    /**
     * Subscribes through the alarm supplier rather than calling add_constraints. Each of the four
     * supplier exceptions is swallowed and turned into null, so callers see no checked exception
     * from subscribe.
     */
    public ConstraintInfo[]  
        addConstraints(ConstraintExp[] constraint_list)
        throws InvalidConstraint {
    	try 
		{
    		return supplier.subscribe(constraint_list);
		}
		catch(InvalidConstraint e)
		{
		    return null;
		} catch (CanNotTranslateConstraintToSQL e) {
            return null;
        } catch (SupplierContextUninitialised e) {
            return null;
        } catch (NullDBAdapter e) {
            return null;
        }    	
    }
    
    public void
	    modifyConstraints(int[] del_list, ConstraintInfo[] modify_list)
	    throws InvalidConstraint, ConstraintNotFound {
    	System.out.println("Matakias.modifyConstraints");
    	supplier.modify_constraints(del_list, modify_list);
    }
    
    
    public void removeAllConstraints() {
    	supplier.remove_all_constraints();
    }

    // CALLBACKS FOR PUSH SUPPLIER
    
    public void push_structured_event(StructuredEvent notification) 
    	throws Disconnected {

    	// Drops the event without counting it when the notification, its type name or its first
    	// filterable value is null; filterable_data must hold at least one entry, since index zero
    	// is read unchecked.
    	if (notification==null) {
    		System.out.println(
    			"push_structured_event: Attention! notification is null.");
    		return;
    	}
    	
    	String etn = notification.header.fixed_header.event_type.type_name;
    	
    	if (etn==null) {
    		System.out.println(
    		   "push_structured_event: Attention! event type name is null.");
    		return;
    	}
    	
    	// OID is a filterable property with index zero
    	String oid = notification.filterable_data[0].value.extract_string();
    	
    	if (oid==null) {
    		System.out.println(
    			"push_structured_event: Attention! OID is null.");
    		return;
    	}
    	
    	// [push_count] [etn] [name=...] [oid]
		System.out.println(
			 (++push_count)
			 +" etn=["+etn+"]"
			 +" name=["+notification.filterable_data[0].name+"]"
			 +" oid=["+oid+"]");

    }
    
    /**
     * Ends the process with status 1, like the sequence disconnect callback.
     */
    public void disconnect_structured_push_consumer() {

		System.out.println("consumer disconnected - exiting...");
		System.exit(1);
    }
   
    // MAIN PROGRAM 

    public static void main (String[] args) {
    	// Fewer than four arguments prints the usage and exits with status 0; a fifth argument, if
    	// present, becomes the oid filter.
    	if (args.length<4) {
    		System.err.println("** Java Matakias v1.0 OR Events Monitor");
    		System.err.println("USAGE: Matakias <server> <host> <port> <user> [oid]");
    		System.exit(0);
    	}

		try {
		    // Initialize the ORB
		    System.out.println("initializing ORB...");
		    String[] blank = null;
		    // For host nms1 and port 1234, the ORB is given -ORBInitRef
		    // NameService=corbaloc:iiop:nms1:1234/NameService.
		    NameServiceInfo = args[1] + ":" + args[2] + "/NameService";
		    String orbArgs[] ={"-ORBInitRef", "NameService=corbaloc:iiop:"+NameServiceInfo};

		    // set the login principal
		    System.out.println("SetPrincipal..."+args[3]);
		    LoginController.setPrincipal(args[3]);			    	
			
		    // The property name carries the initializer class, and ORB.init reads it through
		    // props, so this line has to stay ahead of the getProperties call.
		    System.setProperty( "org.omg.PortableInterceptor.ORBInitializerClass.com.lorlelio.nms.chfx.ccs.Initializer", "" );
		    
		    Properties props=System.getProperties();
		    
		    // initRootPOA and resolveNameService read the static orb assigned here, so they must
		    // follow it.
		    orb = (ORB)org.openorb.CORBA.ORB.init(orbArgs, props);
		    
		    // Initialize the RootPOA
		    System.out.println("Initializing Root POA...");
		    rootPOA = initRootPOA();
		    
		    // Resolve the Naming Service
		    System.out.println("Obtaining Reference to NamingContext...");
		    ncRef = resolveNameService();

		    // Construct the notification service consumer
		    new Matakias(args[0], args[1], args.length>4 ? args[4] : null);
	
		} catch ( Exception e ) {
		    System.err.println(e);
		    System.exit(1);
		}
   
    }

}
