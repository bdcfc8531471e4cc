/*
 * Runs as a command-line monitor that connects to a CORBA notification channel and prints each
 * structured event it receives. main builds an OpenORB ORB whose NameService initial reference
 * points at the given host and port, activates the root POA and resolves the naming context,
 * storing them in the static fields orb, rootPOA and ncRef in that order. The constructor needs
 * all three: it resolves the agent by name, locates the channel, registers this servant as the
 * push consumer, installs one filter and then blocks in orb.run. After that, events reach the
 * object only through the ORB callbacks push_structured_event and
 * disconnect_structured_push_consumer.
 */
package com.lorlelio.nms.chfx.debug;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.LoginController;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.ConstraintNotFound;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumer;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumerHelper;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumerPOA;
import com.lorlelio.nms.idl.CosEventComm.Disconnected;
import com.lorlelio.nms.idl.MO.MO_NSChannel;
import com.lorlelio.nms.idl.MO.MO_NSChannelHelper;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplier;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildId;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildType;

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

public class Banistiri extends StructuredPushConsumerPOA {
	
	// The channel and supplier references.
	private MO_NSChannel channel;
	/**
	 * Set by the constructor once the channel hands out a proxy; every constraint method calls
	 * through it, so those methods work only after construction got that far.
	 */
	private StructuredProxyPushSupplier supplier;
	/**
	 * Counts printed events only; events dropped by the null checks in push_structured_event do
	 * not advance it.
	 */
	private long push_count = 0;
	
    private MO_Agent agent;
	
    /**
     * main fills orb, rootPOA and ncRef in that order; initRootPOA, initConsumer,
     * resolveNameService and the constructor read them and throw NullPointerException if they run
     * earlier.
     */
    private static POA rootPOA;
    private static String NameServiceInfo = null;
    private static ORB orb;
    public static NamingContextExt ncRef;

    private LoginController loginContr;

    public Banistiri(String server, String host, String oid) {

		try {

		    // Resolve the object reference in naming.
		    System.out.println("Locating MO_Agent at " + server);
		    org.omg.CORBA.Object o = null;
		    // resolve_str takes a stringified name with slash-separated components; a name with no
		    // binding throws here and is only printed by the catch at the end of the constructor.
		    o = ncRef.resolve_str(server);

		    // Narrow the reference returned.
		    MO_Agent agent = MO_AgentHelper.narrow(o);
		    if (agent == null) {
				System.out.println("can't obtain AS MO_Agent!");
				System.exit(1);
		    }
	
		    // Obtain a reference to the proxy push supplier.
			try {
				// Both lookup exceptions only show a message and leave channel null, so the check
				// below then exits with status 1.
				channel = MO_NSChannelHelper.narrow(agent.locateService((short)203, (short)-2));
			} catch (InvalidChildType e1) {
				ChFxToolkit.showErrorMessage("Not Found");
			} catch (InvalidChildId e2) {
				ChFxToolkit.showErrorMessage("Not Found");
			}
		    if (channel == null) {
				System.out.println("can't obtain supplier!");
				System.exit(1);
		    }
	
		    // Time to obtain the supplier.
		    System.out.println("obtaining a supplier...");
		    // initConsumer supplies this object's own reference, so the supplier can push events
		    // back to push_structured_event; if initConsumer returned null, that null is what gets
		    // passed here.
		    supplier = channel.obtain_TemporaryStructuredProxyPushSupplier(initConsumer());
		    System.out.println("got supplier");

		    // add a filter (default)
			EventType[] et = { 
				new EventType("^telecom", "^avc$"),
				new EventType("^telecom", "^create$"),
				new EventType("^telecom", "^del$")
			};
		    // With no oid the constraint string is empty; otherwise the escaped oid is anchored at
		    // both ends and may be followed by any number of groups made of a dot and digits,
		    // tested against the Source property. For oid 1.2, a Source of 1.2 fits, and so does
		    // 1.2 followed by extra groups such as .5.7. The three event types pair a domain
		    // pattern with the avc, create and del type names.
		    ConstraintExp constr = new ConstraintExp(et,
		    	oid==null? "" : 
			    	  "'^"
		    		+ ChFxToolkit.escConstrStr(oid)
		    		+ "(\\.[0-9]+)*$' ~ $.filterable_data(Source)");
	
		    System.out.println("adding constaints - oid="+oid);
		    addConstraints(new ConstraintExp[]{constr});
	
		    // run does not return while the ORB serves requests, so the constructor stays here and
		    // the new expression in main does not complete.
		    run();
	
		} catch ( Exception e ) {
		    System.err.println("EXCEPTION!!" + e);
		}

    }
    
    /**
     * Stores the root POA in the static field and activates its manager; an AdapterInactive is
     * printed and the POA is still returned, while an unresolvable RootPOA name gives null.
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
    * Any failure to get the initial reference shows a warning and returns null without touching
    * ncRef; on success the narrowed context is both stored in ncRef and returned.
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
     * Prints the last name component of each binding in the root naming context, tagged as context
     * or object; only the first batch of up to 1000 held in bl is printed, and blIt is not read.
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
	
    /**
     * activate_object must come before servant_to_reference, which needs an active servant; each
     * of the four POA exceptions is printed and becomes a null result.
     */
    public StructuredPushConsumer initConsumer() {
		try {
		    // To register the servant with the POA
		    rootPOA.activate_object(this);
		    try {
		    	return StructuredPushConsumerHelper.narrow(
		    			rootPOA.servant_to_reference(this));
		    } catch ( WrongPolicy ex1 ) {
		    	System.out.println(ex1.toString());
		    	return null;
		    } catch ( ServantNotActive ex1 ) {
		    	System.out.println(ex1.toString());
		    	return null;
		    }
		} catch ( WrongPolicy ex ) {
		    System.out.println(ex.toString());
		    return null;
		} catch ( ServantAlreadyActive ex ) {
		    System.out.println(ex.toString());
		    return null;
		}
    }
    
    // After configuration, initiate the run method to start the ORB and
    // thus begin accepting requests.
    public void run() {
	// Wait for incoming requests
		System.out.println("waiting for events...");
		// Blocks the calling thread until the ORB shuts down.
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
     * Hands the list straight to the supplier; InvalidConstraint propagates, and in the
     * constructor it ends up in the catch that prints EXCEPTION.
     */
    public ConstraintInfo[]  
        addConstraints(ConstraintExp[] constraint_list)
        throws InvalidConstraint {
    	return supplier.add_constraints(constraint_list);
    }
    
    public void
	    modifyConstraints(int[] del_list, ConstraintInfo[] modify_list)
	    throws InvalidConstraint, ConstraintNotFound {
    	System.out.println("Banistiri.modifyConstraints");
    	supplier.modify_constraints(del_list, modify_list);
    }
    
    
    public void removeAllConstraints() {
    	supplier.remove_all_constraints();
    }

    // CALLBACKS FOR PUSH SUPPLIER
    
    public void push_structured_event(StructuredEvent notification) 
    	throws Disconnected {

    	// Each of the three checks prints a warning and drops the event without counting it.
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
    	
    	// Index zero is read without a length check, so the event must carry at least one
    	// filterable property; an empty array throws before this check is reached.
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
     * Called when the supplier drops the connection; the process exits with status 1 instead of
     * waiting for further events.
     */
    public void disconnect_structured_push_consumer() {

		System.out.println("consumer disconnected - exiting...");
		System.exit(1);
    }
   
    // MAIN PROGRAM 

    public static void main (String[] args) {
    	
    	// Fewer than four arguments prints the usage and exits with status 0; the fifth argument,
    	// oid, is optional.
    	if (args.length<4) {
    		System.err.println("** Java Banistir Havale v1.0 OR Events Monitor");
    		System.err.println("USAGE: banistiri <server> <host> <port> <user> [oid]");
    		System.exit(0);
    	}
		try {
		    // Initialize the ORB
		    System.out.println("initializing ORB...");
		    String[] blank = null;
		    // For host nms1 and port 1234, NameServiceInfo becomes nms1:1234/NameService and the
		    // ORB receives -ORBInitRef NameService=corbaloc:iiop:nms1:1234/NameService.
		    NameServiceInfo = args[1] + ":" + args[2] + "/NameService";
		    String orbArgs[] ={"-ORBInitRef", "NameService=corbaloc:iiop:"+NameServiceInfo};

		    // set the login principal
		    System.out.println("SetPrincipal..."+args[3]);
		    LoginController.setPrincipal(args[3]);			    	
			
		    // Registers the named class as a Portable Interceptor ORB initializer; the value stays
		    // empty. It must be set before the properties are read and handed to ORB.init.
		    System.setProperty( "org.omg.PortableInterceptor.ORBInitializerClass.com.lorlelio.nms.chfx.ccs.Initializer", "" );
		    
		    Properties props=System.getProperties();
		    
		    // The static orb assigned here is what initRootPOA and resolveNameService read next.
		    orb = (ORB)org.openorb.CORBA.ORB.init(orbArgs, props);
		    
		    // Initialize the RootPOA
		    System.out.println("Initializing Root POA...");
		    rootPOA = initRootPOA();
		    
		    // Resolve the Naming Service
		    System.out.println("Obtaining Reference to NamingContext...");
		    ncRef = resolveNameService();

		    // Construct the notification service consumer
		    new Banistiri(args[0], args[1], args.length>4 ? args[4] : null);
	
		} catch ( Exception e ) {
		    System.err.println("EXCEPTION!!" + e);
		    System.exit(1);
		}
		
    }

}
