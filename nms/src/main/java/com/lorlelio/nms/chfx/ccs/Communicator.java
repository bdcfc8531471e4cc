package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.AlarmAdapter;
import com.lorlelio.nms.chfx.model.network.INetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.idl.AS.AlarmSupplierManager;
import com.lorlelio.nms.idl.AS.AlarmSupplierManagerHelper;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.MO.MO_NSChannel;
import com.lorlelio.nms.idl.MO.MO_NSChannelHelper;
import com.lorlelio.nms.idl.MO.SequenceProxyPushSupplier;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplier;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_ConnectionMonitoree;
import com.lorlelio.nms.idl.MO_ConnectionMonitoreeHelper;
import com.lorlelio.nms.idl.MO_ConnectionMonitoreePackage.NotInitialised;
import com.lorlelio.nms.idl.MO_Resolver;
import com.lorlelio.nms.idl.MO_ResolverHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildId;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA_2_3.ORB;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;

/**
 * The main class of the Communication routines.<br>
 * This is the unique interface for comminucating with the server middleware.<br>
 * Provides also the Name Service with routines for searching, locating objects,
 * contexts etc in the NS tree.<br>
 *
 */
public class Communicator {

    private String[] blank = null;
    private MO_NSChannel event_channel = null;

    private String event_channel_obj_name = null;
    private String event_channel_srv_name = null;
    private String event_channel_srv_host = null;

    private MO_NSChannel alarm_channel = null;

    private String alarm_channel_obj_name = null;
    private String alarm_channel_srv_name = null;
    private String alarm_channel_srv_host = null;

    private Connection log_server;

    private String log_obj_name = null;
    private String db_drv_class = null;
    private String log_srv_name = null;
    private String log_srv_host = null;

    /**
     * This field is static, so every Communicator shares one pool and each call to init replaces
     * it for all of them.
     */
    private static ThreadPool tpool = null;

    private ORB orb;
    /**
     * This is shared by all instances and by the static getAgent and getResolver. Each init or
     * resolveNameService call overwrites it.
     */
    public static NamingContextExt ncRef;

    String service = "";

    /**
     * These timeouts are static, so a setter called on any instance changes the defaults for every
     * instance.
     */
    private static int async_act_timeout = 1800000; // 30 mins
    private static int act_prvdr_timeout = 10800000; // 3 hours
    private static int sync_act_timeout = 1800000; // 30 mins

    /** Objects pertaining to connection level with servers */
    private EventListenerList conx_listeners; // connection listeners

    /**
     * removeAllProviders shuts down only the providers recorded here. The remove methods expect
     * their provider to be present: indexOf gives -1 otherwise, and removeElementAt(-1) throws.
     */
    private Vector providers;
    /**
     * This table is keyed by ServerInfo and holds whatever was opened for that server: a JDBC
     * Connection, an MO_NSChannel or an AlarmSupplierManager. Each reader casts the entry to its
     * own type, so one server key should serve only one kind of channel.
     */
    private Hashtable channels;
    private Hashtable pings;
    private static Hashtable resolvers = new Hashtable(); // MO_Resolvers for
    // each server
    public static POA rootPOA;
    private static ConnectionMonitoree conMonitoree; // to be used for
    // management of connection between client
    // and several servers..
    private boolean noConMonitor = false;

    /**
     * Creates an instance.<br>
     * The port parameter serves to set up the Name Service connection point
     * 
     * @param port
     *            Port to contact with the Namimg Service.
     * @see init
     */
    public Communicator(String port) throws SystemException {
        // Same as the no-argument constructor followed by init(port). A failing init ends the
        // process instead of throwing.
        init(port);
    }

    /**
     * Leaves the ORB and every table unset, so init must be called before any other instance
     * method.
     */
    public Communicator() {
    }

    /**
     * Sets up the Name Service connection point and use the same port to
     * initialize the standard routines.<br>
     * The Naming Service URI is used as one of the initialization arguments of
     * the ORB.init().
     * 
     * @param NameServiceInfo
     *            address to contact with the Namimg Service.
     * @see resolveNameService, initRootPOA, Initializer
     */
    public void init(String NameServiceInfo) throws SystemException {
        tpool = new ThreadPool();
        conx_listeners = new EventListenerList();
        conMonitoree = ConnectionMonitoree.getInstance();

        try {
            System.out.println("Initializing ORB... " + NameServiceInfo);
            // NameServiceInfo is appended after "corbaloc:iiop:", so it must be in corbaloc
            // address form. For example, "nshost:2809" yields
            // NameService=corbaloc:iiop:nshost:2809.
            String srv_args[] = { "-ORBInitRef",
                    "NameService=corbaloc:iiop:" + NameServiceInfo };

            // Portable interceptor initializers are registered by property name. The suffix after
            // "ORBInitializerClass." is the class to load; the value stays empty, since JacORB
            // loads a non-empty value as the class instead. The property
            // must be set before ORB.init, which reads the properties at start-up.
            System.setProperty("org.omg.PortableInterceptor."
                    + "ORBInitializerClass."
                    + "com.lorlelio.nms.chfx.ccs.Initializer", "");

            java.util.Properties props = System.getProperties();
            // Passing the system properties is what lets the ORB see the initializer property set
            // above.
            this.orb = (ORB) org.openorb.CORBA.ORB.init(srv_args, props);

            System.out.println("Initializing Root POA...");
            // This static field is written through this. It is null if the ORB has no RootPOA, and
            // init goes on regardless.
            this.rootPOA = initRootPOA();

            System.out.println("Obtaining Reference to NamingContext...");
            this.ncRef = resolveNameService();

            // Without a naming context nothing else can be located, so the process exits rather
            // than continue.
            if (this.ncRef == null) {
                System.exit(1);
            }
            // This only prints the top-level bindings for diagnostics; nothing from it is kept.
            listBindings();

            System.out.println("Obtaining Profile reference by resolving "
                    + "from Name Service....");
        } catch (Exception e) {
            // Any failure while starting the ORB ends the process with status 1, including CORBA
            // system exceptions. init therefore returns only after a completed set-up.
            System.out.println("FATAL! CANNOT INITIALIZE THE ORB! " + e);
            System.exit(1);
        }

        ChFxToolkit.debugPrintln("Communicator.Communicator: ORB initialized "
                + "- NameService info is " + NameServiceInfo + ".");

        // These tables are created only after the ORB is up. Methods that use them fail with
        // NullPointerException until init has completed.
        channels = new Hashtable();
        pings = new Hashtable();
        providers = new Vector();
    }

    /**
     * Initialize the POA for event Providers and Consumers.
     * 
     * @return Reference to the root POA.
     */
    private POA initRootPOA() {
        try {
            POA root_poa = POAHelper.narrow(this.orb
                    .resolve_initial_references("RootPOA"));
            try {
                root_poa.the_POAManager().activate();
                return root_poa;
            } catch (AdapterInactive ex1) {
                // AdapterInactive is only logged, and the POA is returned anyway.
                System.out.println(ex1.toString());
                return root_poa;
            }
        } catch (org.omg.CORBA.ORBPackage.InvalidName ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /**
     * Performs Name Service resolution.
     * 
     * @return Reference to the Naming Service context.
     */
    public NamingContextExt resolveNameService() {

        org.omg.CORBA.Object objRef = null;
        try {
            objRef = orb.resolve_initial_references("NameService");
        } catch (org.omg.CORBA.ORBPackage.InvalidName ex1) {
            // Both failures show a warning and return null, which makes init exit.
            ChFxToolkit.showWarningMessage("Unable to resolve Name Service");
            return null;
        } catch (Exception ex2) {
            ChFxToolkit.showWarningMessage("Unable to resolve Name Service");
            return null;
        }
        // This also refreshes the static ncRef, so a later call retargets getAgent and
        // getResolver.
        ncRef = NamingContextExtHelper.narrow(objRef);

        return ncRef;
    }

    /**
     * Retrieves the entries of the Name Service tree.
     */
    private void listBindings() {
        BindingListHolder bl = new BindingListHolder();
        BindingIteratorHolder blIt = new BindingIteratorHolder();

        // At most 1000 bindings come back in bl. Any remainder would be in the iterator, which is
        // not read, so a larger context is listed only in part.
        ncRef.list(1000, bl, blIt);

        Binding bindings[] = bl.value;

        if (bindings.length == 0) {
            System.out.println("No Bindings");
        }

        for (int i = 0; i < bindings.length; i++) {
            // Only the last component of each binding name is printed.
            int lastIx = bindings[i].binding_name.length - 1;
            if (bindings[i].binding_type == BindingType.ncontext) {
                System.out.println("Context: " + bindings[i].binding_name[lastIx].id);
            } else {
                System.out.println("Object: " + bindings[i].binding_name[lastIx].id);
            }
        }
    }

    /**
     * Sets the maximum number of actions of the thread pool.
     * 
     * @param max_actions
     *            maximum number of actions.
     * @return boolean true if the parameters are allowed and operation
     *         succeeded, false otherwise.
     * @see ThreadPool
     */
    public boolean setMaxActions(int max_actions) {
        // Returns false before init has created the pool, or for a non-positive value; the limit
        // is then left unchanged.
        if (tpool != null && max_actions > 0) {
            tpool.setMaxActions(max_actions);
            return true;
        }
        return false;
    }

    /**
     * Gets the thread pool associated with this instance.
     * 
     * @return Thread the pool pertinent to the client.
     * @see ThreadPool
     */
    public ThreadPool getThreadPool() {
        return tpool;
    }

    /**
     * Gets the ORB associated with this implementation.
     * 
     * @return ORB the ORB object of the client.
     */
    public ORB getORB() {
        return orb;
    }

    /**
     * Setter for the timeout of the Action Provider.
     * 
     * @param timeout
     *            max time to be elapsed for the Action Provider object to be
     *            marked as not operative.
     * @see setAsyncActionTimeout
     */
    public void setActionProviderTimeout(int timeout) {
        // Non-positive values are ignored silently, as in the other two timeout setters.
        if (timeout > 0) {
            act_prvdr_timeout = timeout;
        }
    }

    /**
     * Setter for the timeout of an ASync action.
     * 
     * @param timeout
     *            max acceptable wait time of an asynchronous action,
     * @see setSyncActionTimeout, setActionProviderTimeout
     */
    public void setAsyncActionTimeout(int timeout) {
        if (timeout > 0) {
            async_act_timeout = timeout;
        }
    }

    /**
     * Setter for the timeout of a Sync action.
     * 
     * @param timeout
     *            max acceptable wait time of a synchronous action,
     * @see setAsyncActionTimeout, setActionProviderTimeout
     */
    public void setSyncActionTimeout(int timeout) {
        if (timeout > 0) {
            sync_act_timeout = timeout;
        }
    }

    /**
     * Stores the settings of the logging server.
     * 
     * @param log_obj_name
     *            name of the totator logging object.
     * @param log_srv_name
     *            name of the logging server.
     * @param log_srv_host
     *            name if host where the logging server resides.
     */
    public void setLogSrv(String log_obj_name, String log_srv_name,
            String log_srv_host) {

        this.log_obj_name = log_obj_name;
        this.log_srv_name = log_srv_name;
        this.log_srv_host = log_srv_host;
    }

    /**
     * Add a connection listener to this communicator.
     * 
     * @param listener
     *            the object to be added to the list of listeners.
     * @see removeConnectionListener
     */
    public void addConnectionListener(ConnectionListener listener) {
        // Listeners are called from a ConnectionNotifier thread, not from the thread that reported
        // the lost connection.
        conx_listeners.add(ConnectionListener.class, listener);
    }

    /**
     * Remove a connection listener from this communicator.
     * 
     * @param listener
     *            the object to be removed from the list of listeners.
     * @see addConnectionListener
     */
    public void removeConnectionListener(ConnectionListener listener) {
        conx_listeners.remove(ConnectionListener.class, listener);
    }

    /**
     * This must name a JDBC driver class before initLogServer runs. A null or unknown name makes
     * initLogServer throw NO_PERMISSION.
     */
    public void setDBdriver(String s) {
        db_drv_class = s;
    }

    public void setNoConMonitor(boolean val) {
        noConMonitor = val;
    }

    private boolean isNoConMonitor() {
        return noConMonitor;
    }

    /**
     * Creates the connection monitor instance <br>
     * Connection can only be established with servers which are running
     * 
     * @param serverName
     *            name of the server whose agent is used,
     * @param agent
     *            existing agent reference,
     * @see ConnectionMonitor, CloseCallBack
     */
    public boolean initConnectionMonitor(String serverName, MO_Agent agent) {
        // With monitoring switched off this reports success, so callers cannot tell disabled
        // monitoring from working monitoring.
        if (this.isNoConMonitor()) {
            return true;
        }
        MO_ConnectionMonitoree conMon = null;

        try {

            // service 215 is the connection monitoree of the server
            agent.locateService((short) 215, (short) -2);

            // The service is located twice, and only this second result is used.
            conMon = MO_ConnectionMonitoreeHelper.narrow(agent.locateService(
                    (short) 215, (short) -2));

            StringHolder IPToConnect = new StringHolder();
            IntHolder portToConnect = new IntHolder();
            // The monitoree supplies the address and port that the ConnectionMonitor is created
            // with.
            conMon.getIPAddressAndPort(IPToConnect, portToConnect);

            // The created monitor is not stored here.
            new ConnectionMonitor(serverName, IPToConnect.value,
                    portToConnect.value);

            return true;
        } // end try
        catch (NotInitialised nin) {
            ChFxToolkit.debugPrintln("Communicator.initConnectionMonitor: "
                    + "ERROR Cannot connect to the " + serverName
                    + " server: " + nin.getMessage());
            ChFxToolkit.showErrorMessage("Cannot connect to the " + serverName
                    + " server");
            return false;
        } // end catch
        catch (InvalidChildId idex) {
            ChFxToolkit.debugPrintln("Communicator.initConnectionMonitor: "
                    + "ERROR Cannot connect to the " + serverName
                    + " server: " + idex.getMessage());
            ChFxToolkit.showErrorMessage("Cannot connect to the " + serverName
                    + " server");
            return false;
        } // end catch
        catch (InvalidChildType typeex) {
            ChFxToolkit.debugPrintln("Communicator.initConnectionMonitor: "
                    + "ERROR Cannot connect to the " + serverName
                    + " server: " + typeex.getMessage());
            ChFxToolkit.showErrorMessage("Cannot connect to the " + serverName
                    + " server");
            return false;
        } // end catch
        catch (Exception ex) {
            // A null agent from getAgent arrives here as a NullPointerException, so naming
            // failures also end in false.
            ChFxToolkit.debugPrintln("Communicator.initConnectionMonitor: "
                    + "ERROR Cannot connect to the " + serverName
                    + " server: " + ex.getMessage());
            ChFxToolkit.showErrorMessage("Cannot connect to the " + serverName
                    + " server");
            return false;
        } // end catch

    } // end initConnectionMonitor

    /**
     * As with getEventChannel, this routine obtains a handle to the log server,
     * Also checks if the communicator has already been registered with the
     * server. If not, then this communicator performs registration. Moreover,
     * is the handle already known, then no double registration will be
     * performed.
     * 
     * @return the log server reference.
     * @see getEventChannel, getAlarmChannel
     */
    protected Connection initLogServer(ServerInfo server) throws SystemException {

        ChFxToolkit.debugPrintln("Communicator.initLogServer( " + server
                + " )");

        // Hashtable rejects null keys, so a null server throws NullPointerException here, before
        // the try block.
        Connection logserv = (Connection) channels.get(server);

        if (logserv == null) {
            try {
                Class.forName(db_drv_class);
                logserv = DriverManager.getConnection(server.getHost(), // url
                        server.getObject(), // uid
                        server.getServer()); // pwd
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("Communicator.initLogServer: Failed "
                        + "to connect to the database - reason: " + e);
                // Any driver or connection failure, including a null driver name, is rethrown as a
                // CORBA NO_PERMISSION, so callers handle a single exception type.
                throw(new org.omg.CORBA.NO_PERMISSION(e.toString()));
            }

            // Only a non-null connection is cached; otherwise the next call tries to connect
            // again.
            if (server != null && logserv != null) {
                ChFxToolkit.debugPrintln("Communicator.initLogServer: "
                        + "log_server initialized to " + server.name() + ", "
                        + server.getHost());

                // The connection is cached under the same key that event and alarm channels use.
                // Reusing this ServerInfo for a channel would hand the Connection to a cast of
                // another type.
                channels.put(server, logserv);
            }
            else {
                ChFxToolkit.debugPrintln("Communicator.initLogServer: "
                        + "ATTENTION! " + "server=" + server
                        + " logserv=" + logserv);
            }
        }

        return logserv;
    }

    /**
     * For communication with the server, this routine creates the Event Channel
     * and establishes a connection to the server. The event channel holds a
     * reference to the CORBA object which acts as the Channel itself.
     * 
     * @return the event channel.
     * @see getEventChannel, getAlarmChannel
     */
    protected MO_NSChannel initEventChannel(ServerInfo server)
            throws SystemException, InvalidChildType, InvalidChildId {

        MO_Agent agent = null;

        ChFxToolkit.debugPrintln("Communicator.initEventChannel( " + server
                + " )");

        // The channel is cached per server. The agent lookup and connection monitor set-up run
        // only on the first call for a server, or again after CloseCallBack has dropped the entry.
        MO_NSChannel channel = (MO_NSChannel) channels.get(server);

        if (channel == null) {
            // retrieve the cfh agent
            agent = getAgent(server);

            // get a reference to the MO_NSChannel of the server (service 203)
            agent.locateService((short) 203, (short) -2);

            channel = MO_NSChannelHelper.narrow(agent.locateService(
                    (short) 203, (short) -2));

            // The channel is cached before the monitor is set up. A failed monitor therefore does
            // not undo the cache entry, and it is not retried on later calls.
            channels.put(server, channel);
            ChFxToolkit.debugPrintln("Communicator.initEventChannel/1: "
                    + "channel initialized to " + server.name() + ","
                    + server.getHost() + " |");

            // call initConnectionMonitor method to initialize connection
            boolean connected = this.initConnectionMonitor(server.getServer(),
                    agent);
            if (connected) {
                ChFxToolkit.debugPrintln("> > > > >>>>> "
                        + "Communicator.initEventChannel: ConnectionMonitor "
                        + "initilized successfully for server "
                        + server.getServer());
            }
            else {
                ChFxToolkit.debugPrintln("> > > > >>>>> "
                        + "Communicator.initEventChannel: ConnectionMonitor "
                        + "NOT initilized  for server " + server.getServer());
            }
            // end call for initilization of ConnectionMonitor
        }

        // return the NS Channel
        return channel;
    }

    /**
     * Gets agent for specified server. In case of failure, it reports it as
     * error to the user.
     * 
     * @param server
     *            the server to get the agent for.
     * @return the agent of the specified server, null in case of failure to
     *         retrieve it.
     */
    private static MO_Agent getAgent(ServerInfo server) {
        MO_Agent agent = null;

        try {
            // getServer must be a stringified Naming Service name, resolved from the root context.
            org.omg.CORBA.Object o = ncRef.resolve_str(server.getServer());
            agent = MO_AgentHelper.narrow(o);

        } catch (NotFound e1) {
            // Each naming failure shows an error dialog and yields null. CORBA system exceptions
            // are not caught and reach the caller.
            ChFxToolkit.showErrorMessage("Not Found");

        } catch (CannotProceed e2) {
            ChFxToolkit.showErrorMessage("Cannot Proceed");

        } catch (org.omg.CosNaming.NamingContextPackage.InvalidName e3) {
            ChFxToolkit.showErrorMessage("Invalid Name");
        }

        return agent;
    }

    /**
     * Sets the reference to the Alarm Channel CORBA object to be used for
     * communication with the Alarm support utility, and establishes a
     * connection to it.
     * 
     * @return the alarm channel.
     * @see getAlarmChannel, getEventChannel
     */
    protected AlarmSupplierManager initAlarmChannel(ServerInfo server)
            throws SystemException, InvalidChildType, InvalidChildId {

        MO_Agent agent = null;

        ChFxToolkit.debugPrintln("Communicator.initAlarmChannel( " + server
                + " )");

        // This shares the channels table with event channels and log connections under the same
        // ServerInfo key.
        AlarmSupplierManager channel = (AlarmSupplierManager) channels.get(server);

        if (channel == null) {
            // retrieve the cfh agent
            agent = getAgent(server);

            try {
                // service 230 is the alarm supplier manager
                channel = AlarmSupplierManagerHelper.narrow(agent
                        .locateService(ChFxToolkit.MO_TYPE_Fault_View, (short) -2));

            } catch (InvalidChildType e1) {
                ChFxToolkit.showErrorMessage("Not Found");
                return null;
            }

            catch (InvalidChildId e2) {
                ChFxToolkit.showErrorMessage("Not Found");
                return null;
            }

            channels.put(server, channel);
            ChFxToolkit.debugPrintln("Communicator.initAlarmChannel: "
                    + "alarm_channel initialized to " + server.name() + ","
                    + server.getHost());

            // call initConnectionMonitor method to initialize connection
            boolean connected = this.initConnectionMonitor(server.getServer(),
                    agent);
            if (connected) {
                ChFxToolkit.debugPrintln("> > > > >>>>> "
                        + "Communicator.initAlarmChannel: ConnectionMonitor "
                        + "initilized successfully for server "
                        + server.getServer());
            }
            else {
                ChFxToolkit.debugPrintln("> > > > >>>>> "
                        + "Communicator.initAlarmChannel: ConnectionMonitor "
                        + "NOT initilized  for server " + server.getServer());
            }
            // end call for initilization of ConnectionMonitor
        }

        return channel;
    }

    /**
     * Accessor tp the Event Channel of the server. It is retrieved by a map
     * using the server info as a key.
     * 
     * @return a reference to the event channel associated with the client.
     * @see getAlarmChannel, initEventChannel, initAlarmChannel
     */
    public MO_NSChannel getEventChannel(ServerInfo server) {
        // Returns null until initEventChannel has run for this server, or after CloseCallBack has
        // dropped the entry.
        return ((MO_NSChannel) channels.get(server));
    }

    /**
     * Accessor tp the Alarm Channel of the server. It is retrieved by a map
     * using the server info as a key.
     * 
     * @return a reference to the alarm channel associated with the client.
     * @see getEventChannel, initEventChannel, initAlarmChannel
     */
    public AlarmSupplierManager getAlarmChannel(ServerInfo server) {
        return ((AlarmSupplierManager) channels.get(server));
    }

    /**
     * Creates and starts an Synchronous Action Processor.
     * 
     * @param calldata
     *            data to be used by the back-end server to perform the Action,
     * @param callback
     *            object containing the xdata to be used by the ActionListenere
     *            to process the returned Action Events.
     * @see requestAsyncAction, setSyncActionTimeout and
     *      requestSyncAction(Calldata, Callback, timeout).
     */
    public static void requestSyncAction(Calldata calldata, Callback callback) {
        // This method is static but uses the pool created by the latest init. Before any init it
        // throws NullPointerException.
        tpool.requestSyncAction(calldata, callback, sync_act_timeout);
    }

    /**
     * Creates and starts an Synchronous Action Processor.whose calll times out
     * after parameter timeout milliseconds.
     * 
     * @param calldata
     *            data to be used by the back-end server to perform the Action,
     * @param callback
     *            object containing the xdata to be used by the ActionListenere
     *            to process the returned Action Events,
     * @param timeout
     *            milliseconds waiting time for the call to be answered.
     * @see requestAsyncAction, setSyncActionTimeout,
     *      requestSyncAction(Calldata, Callback).
     */
    public static void requestSyncAction(Calldata calldata, Callback callback,
            int timeout) {
        tpool.requestSyncAction(calldata, callback, timeout);
    }

    /**
     * Creates and starts an ASync Action Processor, using a value for the
     * default timeout.
     * 
     * @param server
     *            The server info IDL object,
     * @param calldata
     *            data to be used by the back-end server to perform the Action,
     * @param callback
     *            object containing information to be used by the listener in
     *            the processing of the Action Events,
     * @param constr_list
     *            constraint list for the event types,
     * @return a reference to the Action Provider implementation.
     */
    public ActionProvider requestAsyncAction(ServerInfo server,
            Calldata calldata, Callback callback, ConstraintExp[] constr_list) {

        // Uses the static defaults, unless the setters changed them: async_act_timeout (1800000
        // ms) for the call and act_prvdr_timeout (10800000 ms) for the provider.
        ChFxToolkit.debugPrintln("Communicator.requestAsyncAction() server={"
                + server + "}");

        // get the Event Channel corresponding to that server
        MO_NSChannel channel = null;
        try {
            // Any failure to obtain the channel, including a missing agent, ends in null instead
            // of an exception.
            channel = this.initEventChannel(server);
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("Communicator.requestAsyncAction: "
                    + "ERROR!" + " Cannot initialize the Channel - " + e);
            return null;
        }
        // construct the action provider
        ActionProvider acp = new ActionProvider(channel, callback, constr_list,
                act_prvdr_timeout);

        // store him into the pending resource list
        providers.addElement(acp);

        // request for the provider
        tpool.requestAsyncAction(calldata, callback, acp, async_act_timeout);

        // Every overload records its provider in providers, so removeAllProviders shuts it down
        // and removeActionProvider finds it.
        return acp;
    }

    /**
     * Creates and starts an ASync Action Processor, using a default value for
     * Action Provider timeout.
     * 
     * @param server
     *            The server info IDL object,
     * @param calldata
     *            data to be used by the back-end server to perform the Action,
     * @param callback
     *            object containing information to be used by the listener in
     *            the processing of the Action Events,
     * @param constr_list
     *            constraint list for the event types,
     * @param timeout
     *            milliseconds waiting time.
     * @return a reference to the Action Provider implementation.
     */
    public ActionProvider requestAsyncAction(ServerInfo server,
            Calldata calldata, Callback callback, ConstraintExp[] constr_list,
            int timeout) {

        // The given timeout applies to the call only, and the provider keeps act_prvdr_timeout.
        // The provider is added to providers.
        ChFxToolkit.debugPrintln("Communicator.requestAsyncAction() server={"
                + server + "}");

        // get the Event Channel corresponding to that server
        MO_NSChannel channel = null;
        try {
            channel = this.initEventChannel(server);
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("Communicator.requestAsyncAction: "
                    + "ERROR!" + " Cannot initialize the Channel - " + e);
            return null;
        }
        // construct the action provider
        ActionProvider acp = new ActionProvider(channel, callback, constr_list,
                act_prvdr_timeout);

        // store him into the pending resource list
        providers.addElement(acp);

        // request for the provider
        tpool.requestAsyncAction(calldata, callback, acp, timeout);

        return acp;
    }

    /**
     * Creates and starts an ASync Action Processor whose call times out after
     * act_timeout milliseconds waiting and the provider object being marked as
     * not operative after prov_timeout milliseconds waiting.
     * 
     * @param server
     *            The server info IDL object,
     * @param calldata
     *            data to be used by the back-end server to perform the Action,
     * @param callback
     *            object containing information to be used by the listener in
     *            the processing of the Action Events,
     * @param constr_list
     *            constraint list for the event type,
     * @param act_timeout
     *            milliseconds waiting time for the call to be responded,
     * @param prov_timeout
     *            milliseconds waiting time for the Provider object to be put
     *            out of service.
     * @return a reference to the Action Provider implementation.
     */
    public ActionProvider requestAsyncAction(ServerInfo server,
            Calldata calldata, Callback callback, ConstraintExp[] constr_list,
            int act_timeout, int prov_timeout) {

        // Both timeouts come from the caller. As in the other overloads, the provider is
        // recorded in providers.
        ChFxToolkit.debugPrintln("Communicator.requestAsyncAction() server={"
                + server + "}");

        // get the Event Channel corresponding to that server
        MO_NSChannel channel = null;
        try {
            channel = this.initEventChannel(server);
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("Communicator.requestAsyncAction: "
                    + "ERROR!" + " Cannot initialize the Channel - " + e);
            return null;
        }

        // construct the action provider
        ActionProvider acp = new ActionProvider(channel, callback, constr_list,
                prov_timeout);

        // store him into the pending resource list
        providers.addElement(acp);

        // request for the provider
        tpool.requestAsyncAction(calldata, callback, acp, act_timeout);

        return acp;
    }

    /**
     * Unregisters the provider from the event channel and deletes it.
     * 
     * @param provider
     *            the implementation to be removed.
     * @see removeStateProvider, removeAlarmProvider, removeAllProviders
     */
    public void removeActionProvider(final ActionProvider provider,
            final StructuredProxyPushSupplier supplier) {

        ChFxToolkit.debugPrintln("Communicator.removeActionProvider()");

        Object res = null;

        final ActionProvider prov = provider;

        // The shutdown runs on the thread pool as a sync action with no callback, bounded by
        // sync_act_timeout, not on the caller's thread.
        requestSyncAction(new Calldata() {
            public Object call() {

                try {
                    prov.shutdownActionProvider();
                } catch (Exception e) {
                    ChFxToolkit.debugPrintln("Communicator.removeActionProvider"
                            + ".Calldata.call: failed to shutdown the action "
                            + "provider - " + e);
                }

                // The provider is removed even if its shutdown failed. It must be in providers,
                // since an index of -1 makes removeElementAt throw.
                providers.removeElementAt(providers.indexOf(prov));
                ChFxToolkit.debugPrintln("Communicator.removeActionProvider"
                        + ".Calldata.call: disconnected.");

                return null;
            }
        }, null);
    }

    /**
     * Closes the connection with the log server of the application.
     * 
     * @param server
     *            The server info IDL object.
     */
    public void closeLogServer(ServerInfo server) {
        // With no entry for the server the close fails on a null reference, and that is handled
        // like any failed close.
        ChFxToolkit.debugPrintln("Communicator.closeLogServer({" + server
                + "})");
        try {
            ((Connection) channels.get(server)).close();

            ChFxToolkit.debugPrintln("Communicator.closeLogServer: closed "
                    + "connection with the database.");
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("Communicator.closeLogServer: Failed "
                    + "to disconnect from the database.");
            // The finally block still removes the entry after this return, so a failed close also
            // forgets the connection.
            return;
        } finally {
            channels.remove(server);
        }
    }

    /**
     * Constructs the state provider of the model.
     * 
     * @param server
     *            The server info IDL object,
     * @param model
     *            the network model of the application.
     * @return the state provider registered with the server.
     * @see removeStateProvider
     */
    public StateProvider installStateProvider(ServerInfo server,
            INetworkModel model) {

        ChFxToolkit.debugPrintln("Communicator.installStateProvider() "
                + "server=" + server);

        // bind to the Channel of the corresponding server
        MO_NSChannel channel = null;
        try {
            // A failure yields null. A provider is recorded only once its channel exists.
            channel = this.initEventChannel(server);
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("Communicator.installStateProvider/2: "
                    + "ERROR! Cannot initialize the Channel - " + e);
            return null;
        }

        // construct the return object
        StateProvider sp = new StateProvider(channel, model);

        // store the object in the resource table
        providers.addElement(sp);

        return sp;
    }

    /**
     * Unregisters the provider from the event channel and deletes it.
     * 
     * @param provider
     *            the implementation to be removed.
     * @see installStateProvider, removeActionProvider, removeAllProviders
     */
    public void removeStateProvider(final StateProvider provider) {

        ChFxToolkit.debugPrintln("Communicator.removeStateProvider()");

        final StateProvider prov = provider;
        // Disconnection runs on the thread pool, as in removeActionProvider.
        requestSyncAction(new Calldata() {
            public Object call() {
                try {
                    prov.getSupplier().disconnect_structured_push_supplier();
                } catch (Exception e) {
                    ChFxToolkit.debugPrintln("Communicator.removeStateProvider"
                            + ".Calldata.call: failed to shutdown the state "
                            + "provider - " + e);
                }

                // The provider is removed even if disconnecting failed, and it must be present in
                // providers.
                providers.removeElementAt(providers.indexOf(prov));
                ChFxToolkit.debugPrintln("Communicator.removeStateProvider"
                        + ".Calldata.call: disconnected.");

                return null;
            }
        }, null);

    }

    /**
     * Constructs the alarm provider of the model.
     * 
     * @param server
     *            The server info IDL object,
     * @param model
     *            the alarm model of the application.
     * @return the alarm provider registered with the server.
     * @see removeAlarmProvider
     */
    public AlarmProvider installAlarmProvider(ServerInfo server,
            AlarmAdapter model) throws SystemException, Exception {

        ChFxToolkit.debugPrintln("Communicator.installAlarmProvider({" + server
                + "})");

        // bind to the Channel of the corresponding server
        AlarmSupplierManager channel = this.initAlarmChannel(server);

        // A null channel means the alarm supplier manager could not be located, so no provider is
        // created.
        if (channel == null) {
            return null;
        }

        // construct the return object
        AlarmProvider ap = new AlarmProvider(channel, model);

        // store the object in the resource table
        if (ap != null) {
            providers.addElement(ap);
        }

        return ap;
    }

    /**
     * Unregisters the provider from the event channel and deletes it.
     * 
     * @param provider
     *            the implementation to be removed.
     * @see installAlarmProvider, removeStateProvider, removeAllProviders
     */
    public void removeAlarmProvider(final AlarmProvider provider) {

        // Unlike the other remove methods, this one runs on the caller's thread.
        ChFxToolkit.debugPrintln("Communicator.removeAlarmProvider()");
        AlarmProvider prov = provider;
        try {
            // A suspended provider is resumed before its supplier is disconnected.
            // removeAllProviders keeps the same order.
            if (prov.isSuspended()) {
                prov.resume();
            }
            prov.getSupplier().disconnect_sequence_push_supplier();
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("Communicator.removeAlarmProvider"
                    + ".Calldata.call: failed to shutdown the alarm provider - "
                    + e);
        }

        // The provider is removed and cleaned up even if disconnecting failed, and it must be
        // present in providers.
        providers.removeElementAt(providers.indexOf(prov));
        prov.cleanup();
        prov = null;
        // This is only a request to the JVM; collection is not guaranteed.
        System.gc();

        ChFxToolkit.debugPrintln("Communicator.removeAlarmProvider"
                + ".Calldata.call: disconnected.");
        ChFxToolkit.debugPrintln("Communicator.removeAlarmProvider: "
                + "disconnected.");
    }

    /**
     * Unregisters all providers and terminates them.
     * 
     * @see removeActionProvider, removeStateProvider, removeAlarmProvider
     */
    public void removeAllProviders() {

        ChFxToolkit.debugPrintln("Communicator.removeAllProviders()");

        Object obj = null;
        // Each pass removes index 0, so the loop ends once every provider has been handled.
        while (providers.size() > 0) {
            obj = providers.elementAt(0);
            ChFxToolkit.debugPrintln("Communicator.disconnecting " + obj);

            if (obj instanceof ActionProvider) {
                ((ActionProvider) obj).shutdownActionProvider();
            }
            else if (obj instanceof StateProvider) {
                ((StateProvider) obj).getSupplier().disconnect_structured_push_supplier();
            }
            else if (obj instanceof AlarmProvider) {
                // Resume comes before disconnect, as in removeAlarmProvider.
                if (((AlarmProvider) obj).isSuspended()) {
                    ((AlarmProvider) obj).resume();
                }
                ((AlarmProvider) obj).getSupplier().disconnect_sequence_push_supplier();
            }
            else {
                ChFxToolkit.debugPrintln("Communicator."
                        + "removeAllProviders: Warning! could not disconnect "
                        + "from unknown provider " + obj);
            }
            // This is reached only if the disconnect above returned normally. An exception leaves
            // the head element in the list and propagates to the caller.
            providers.removeElementAt(0);
        }
    }

    /**
     * Locates the MO_Resolver object of the specified server.
     * 
     * @param server
     *            The server info IDL object,
     * @return a reference to the MO_Resolver of the specified server.
     */
    public static MO_Resolver getResolver(ServerInfo server) {

        MO_Agent agent = null;
        MObject mobj = null;
        // resolvers is read here and cleared in CloseCallBack. A lookup that misses locates the
        // resolver again through the agent.
        MO_Resolver resolver = (MO_Resolver) resolvers.get(server);

        if (resolver == null) {
            try {
                // getAgent reports naming errors itself and returns null. This catch sees only
                // exceptions such as CORBA system exceptions.
                agent = getAgent(server);
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("Communicator.getResolver: Failed to "
                        + "bind to server " + server + " - " + e);
                return null;
            }

            try {
                // service 300 is the resolver of the server
                mobj = agent.locateService((short) 300, (short) -2);
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("Communicator.getResolver: Failed to "
                        + "locate the resolver of { " + server + " } - " + e);
                return null;
            }

            resolver = MO_ResolverHelper.narrow(mobj);
        }
        return resolver;
    }

    /**
     * This CallBack routine is meant to be used for Connection Setup monitoring
     * purposes.
     * 
     * @param server
     *            the name of the server to which connection was established,
     * @param conn
     *            the connection object. <br>
     *            Outputs a notice that the connection is up.
     * @see CloseCallBack
     */
    public void OpenCallBack(String server, Object conn) {
        // This only logs; no state changes when a connection is set up.
        ChFxToolkit.debugPrintln("Communicator.OpenCallBack: "
                + "established connection " + "- connection=" + conn
                + " server=" + server + " - current thread: "
                + Thread.currentThread().getName());
    }

    /**
     * This CallBack routine is meant to be used for Connection Loss monitoring
     * purposes.
     * 
     * @param server
     *            the name of the server of which connection was lost,
     * @param conn
     *            the connection object. Outputs a notice that the connection
     *            has been lost.
     * @see OpenCallBack, ConnectionMonitor
     */
    public void CloseCallBack(String server, Object conn) {

        ChFxToolkit.debugPrintln("Communicator.CloseCallBack: "
                + "L O S T   C O N N E C T I O N   - connection=" + conn
                + "    S E R V E R = ( " + server + " )   " + "  - "
                + "current thread: " + Thread.currentThread().getName());

        ServerInfo sinfo = null;
        // Matching is by server name, the getServer value passed to initConnectionMonitor, not by
        // ServerInfo identity.
        Enumeration enumeration = channels.keys();

        while (enumeration.hasMoreElements()) {
            sinfo = (ServerInfo) enumeration.nextElement();
            if (sinfo.getServer().equals(server)) {

                resolvers.remove(sinfo); // resolver disconnected
                channels.remove(sinfo); // channel disconnected

                // notify GUI objects...
                new ConnectionNotifier(server);

                // Only the first entry with this name is dropped. The method returns at once,
                // without touching the alarm and event channel fields below.
                return;
            }
        }
        // This is the fallback for servers with no cached channel. The registry entry with this
        // name still has its resolver and channel entries removed, and listeners are notified.
        enumeration = ChFxToolkit.getServerRegistry().getServers();

        while (enumeration.hasMoreElements()) {
            sinfo = (ServerInfo) enumeration.nextElement();
            if (sinfo.getServer().equals(server)) {

                resolvers.remove(sinfo); // resolver disconnected
                channels.remove(sinfo); // channel disconnected

                // notify GUI objects...
                new ConnectionNotifier(server);

                return;
            }
        }

        // Returns without notifying when the server matches neither stored channel server name, or
        // when its matching channel is already null. A null server throws NullPointerException
        // here.
        if ((alarm_channel == null && server.equals(alarm_channel_srv_name))
                || (event_channel == null && server
                        .equals(event_channel_srv_name))
                || (!server.equals(alarm_channel_srv_name) && !server
                        .equals(event_channel_srv_name))) {

            ChFxToolkit.debugPrintln("Communicator.CloseCallBack: not"
                    + " interested in this disco.");
            return;
        }

        // If both names are equal, only the alarm channel is cleared.
        if (server.equals(alarm_channel_srv_name)) {
            this.alarm_channel = null; // channel disconnected
        }
        else if (event_channel_srv_name != null
                && server.equals(event_channel_srv_name)) {
            this.event_channel = null; // channel disconnected
        }
        // notify GUI objects...
        new ConnectionNotifier(server);
    }

    /**
     * A connection notification utility for Comunicator to inform the FM model
     * objects that the connection of their data source has been lost
     * unexpectedly.
     */
    class ConnectionNotifier extends Thread {

        /** name of the server. */
        private String server;

        /**
         * Creates a thread which will notify all running GUI objects that
         * connection with the defined server is gone.
         * 
         * @param server
         *            name of the server to lose connection with.
         */
        public ConnectionNotifier(String server) {
            // The constructor starts the thread, so creating the object is enough to deliver the
            // notification asynchronously.
            super("ConnectionNotifier server=" + server);

            this.server = server;
            start();
        }

        /**
         * Runs the thread.
         */
        public void run() {
            ConnectionEvent event = null;
            Object[] listeners = conx_listeners.getListenerList();

            // EventListenerList stores (class, listener) pairs. Walking from the end visits the
            // most recently added listener first.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ConnectionListener.class) {
                    // One event is built lazily and shared by all listeners. Its source is this
                    // notifier thread, not the Communicator.
                    if (event == null) {
                        event = new ConnectionEvent(this, server);
                    }

                    ((ConnectionListener) listeners[i + 1])
                            .lostConnection(event);
                }
            } // end for-loop
        } // end run()
    } // end inner class ConnectionNotifier

    /**
     * Auxiliary PING utility for Alarm utilities.
     */
    class AMpingData implements Calldata, Lockable {

        private SequenceProxyPushSupplier supplier = null;

        /**
         * Constructor using Supplier object.
         * 
         * @param supplier
         *            supplier to use for ping calls.
         */
        public AMpingData(SequenceProxyPushSupplier supplier) {
            this.supplier = supplier;
        }

        /**
         * Call data.
         */
        public Object call() {
            ChFxToolkit.debugPrintln("AMpingData.call()");
            try {
                // Reading MaximumBatchSize serves only as a remote round trip to the supplier. A
                // failure is logged and not reported back.
                ChFxToolkit.debugPrintln("supplier.MaximumBatchSize()="
                        + supplier.MaximumBatchSize());
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("AMpingData.call: failed to make "
                        + "remote call - reason: " + e);
            }

            return null;
        }

        /**
         * UnLocks ping.
         */
        public void unlock(Exception e) {
            // This only logs an error; no other state is changed.
            if (e != null) {
                ChFxToolkit.debugPrintln("AMpingData.unlock: error - " + e);
            }
        }
    }

    /**
     * Auxiliary PING utility for Notification (NotificationManagement etc)
     * utilities.
     */
    class NMpingData implements Calldata, Lockable {

        private VMO vmo = null;

        /**
         * Constructor using VMO.
         * 
         * @param vmo
         *            vmo to use for the ping.
         */
        public NMpingData(VMO vmo) {
            this.vmo = vmo;
        }

        /**
         * Call data.
         */
        public Object call() {
            ChFxToolkit.debugPrintln("NMpingData.call()");
            try {
                // Loading the "id" attribute acts as the ping, with this object passed as the
                // Lockable. Failures are only logged.
                vmo.load("id", this);
            } catch (Exception e) {
                ChFxToolkit.debugPrintln("NMpingData.call: failed to make "
                        + "remote call - reason: " + e);
            }
            return null;
        }

        /**
         * Unlocks ping.
         */
        public void unlock(Exception e) {
            if (e != null) {
                ChFxToolkit.debugPrintln("NMpingData.unlock: error - " + e);
            }
        }
    }

    /**
     * A Utility class which repeatedly sleeps for 10 seconds and then performs
     * an action.<br>
     * This mechanism is used for the implementation of the notion of PING,
     * which is a call addressed to an already involved service for the only
     * purpose of "measuring" its pulse.
     */
    class Ping extends Thread {
        /** Data to call object. */
        private Calldata calldata;

        /**
         * Constructor.<br>
         * Starts the thread.
         * 
         * @param calldata
         *            the call to perform on each ping.
         */
        public Ping(Calldata calldata) {
            ChFxToolkit.debugPrintln("Communicator.Ping.Ping()");
            this.calldata = calldata;
            // The thread starts in its constructor and never stops, because run has no exit.
            start();
        }

        /**
         * Call data.
         */
        public void run() {
            while (true) {
                try {
                    // sleep is static and pauses this thread for 10 s. An interrupt only shortens
                    // the wait, and the loop continues.
                    this.sleep(10000);
                } catch (InterruptedException e) {
                    ChFxToolkit.debugPrintln("Communicator.Ping.run: "
                            + "Interrupted - reason: " + e);
                }
                ChFxToolkit.debugPrintln("Communicator.Ping.run: -> *PING*");
                // A null calldata keeps the thread alive, logging once every 10 s.
                if (calldata != null) {
                    calldata.call();
                }
                else {
                    ChFxToolkit.debugPrintln("Communicator.Ping.run: calldata is "
                            + "null");
                }
            }
        }
    }

}// end Communicator
