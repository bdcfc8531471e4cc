// Stand-in for the network-management server (the real one commands network elements and is not
// rebuilt): a naming service and the agents of the servers the client resolves, with seeded users
// and a small seeded network, all kept in memory.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ALUservDescr;
import com.lorlelio.nms.idl.AlarmEnfAction;
import com.lorlelio.nms.idl.AlarmOperation;
import com.lorlelio.nms.idl.AlarmServDescr;
import com.lorlelio.nms.idl.BOCoords;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.LogFullAction;
import com.lorlelio.nms.idl.LogServDescr;
import com.lorlelio.nms.idl.SubTreeSpec;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jacorb.naming.NamingContextImpl;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Servers, as the naming service names them: PROFILE (profiles, login and time restriction),
 * NMS (the network) and ALARMS (the alarm server of the network's service groups: the NMS agent
 * again). Each agent has its own tree, resolver, notification channel, security and connection
 * monitoree.
 */
public final class Server {

    static final String VERSION = "Network-management server stand-in 1.0";
    public static final String PROFILE = "PROFILE", NMS = "NMS", ALARMS = "ALARMS";

    /** The seeded users: id, password, first name, surname, group. */
    static final String[][] USERS = {
        {"admin", "admin", "System", "Administrator", "Administrators"},
        {"operator", "operator", "Network", "Operator", "Operators"},
    };

    /** The service groups of the seeded profiles: name, kind, server (and the only group that has it). */
    static final String[][] SERVICE_GROUPS = {
        {"Network Management", "NETWORK_MANAGEMENT", NMS},
        {"Fault View", "FAULT_VIEW", NMS},
        {"Logger", "LOGGER", NMS},
        {"Scheduler", "SCHEDULER", NMS},
        {"Severity Mapping", "SEVERITY_MAPPING", NMS},
        {"Security Administration", "SECURITY_ADMINISTRATION", NMS},
        {"Profile Administration", "PROFILE_ADMINISTRATION", PROFILE},
        {"Threshold Administration", "THRESHOLD_ADMINISTRATION", NMS},
        {"File Downloading", "FILE_DOWNLOADING", NMS},
        {"Configuration", "NETWORK_CONFIGURATION", NMS},
        {"Deprecated Alarms", "DEPRECATED_ALARMS", NMS, "Administrators"},
    };

    /** The seeded alarms, raised again in turn by raiseAlarms: object, hardware type, severity, alarm type, text. */
    static final Object[][] SEEDED_ALARMS = {
        {new short[] {1, 3}, "MINILINK", (short) 4, (short) 1, "Element unreachable"},
        {new short[] {1, 1, 1, 2}, "FastMux", (short) 2, (short) 4, "Card carrier fan degraded"},
        {new short[] {1, 2}, "IDR", (short) 3, (short) 2, "High bit error rate"},
    };

    /** The log database the service groups name unless told otherwise: JDBC url, user, password. */
    static final String[] LOG_DB = {"jdbc:postgresql://localhost:5432/nmslog", "nms", "nms"};

    final ORB orb;
    final POA poa;
    final String host;
    final Monitoree.Port monitorPort;
    final Agent profileAgent;
    final Agent nmsAgent;
    final Profiles profiles;
    final TimeRestriction timeRestriction;
    final ScheduledExecutorService clock;

    /** Starts the server with any free monitor port and the default log database. */
    public Server(String host, int port) throws Exception {
        this(host, port, 0, LOG_DB);
    }

    /**
     * Starts the naming service on host:port (object key NameService) and the agents, seeded.
     * The log descriptor (JDBC url, user, password) is what the service groups hand out.
     */
    public Server(String host, int port, int monitorPort, String[] logDb) throws Exception {
        this.host = host;
        // the clock of the server's timed work: time restriction, new alarms, schedules, download jobs
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "clock");
            t.setDaemon(true);
            return t;
        });
        Properties props = new Properties();
        props.setProperty("OAPort", String.valueOf(port));
        props.setProperty("OAIAddr", host);
        props.setProperty("org.omg.PortableInterceptor.ORBInitializerClass." + Callers.class.getName(), "");
        orb = ORB.init(new String[0], props);
        poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();

        NamingContextImpl.init(orb, poa);
        NamingContextImpl names = new NamingContextImpl();
        names.configure(((org.jacorb.orb.ORB) orb).getConfiguration());
        NamingContextExt naming = NamingContextExtHelper.narrow(poa.servant_to_reference(names));
        ((org.jacorb.orb.ORB) orb).addObjectKey("NameService", orb.object_to_string(naming));

        this.monitorPort = new Monitoree.Port(host, monitorPort);

        profileAgent = new Agent(this, PROFILE);
        profiles = profileAgent.service(new Profiles(profileAgent));
        timeRestriction = profileAgent.service(new TimeRestriction(profileAgent));
        services(profileAgent);

        nmsAgent = new Agent(this, NMS);
        seedNetwork(nmsAgent.root(new Network.Group(nmsAgent, "Network")));
        services(nmsAgent);
        seedAdministration(nmsAgent);
        nmsAgent.service(new Configuration(nmsAgent)).seed(nmsAgent.child((short) 1));

        seedUsers(logDb);

        naming.rebind(naming.to_name(PROFILE), profileAgent.ref);
        naming.rebind(naming.to_name(NMS), nmsAgent.ref);
        naming.rebind(naming.to_name(ALARMS), nmsAgent.ref);

        clock.scheduleAtFixedRate(timeRestriction::check, 30, 30, TimeUnit.SECONDS);
    }

    /** The services every agent has. */
    private void services(Agent agent) {
        Security.Cache cache = agent.service(new Security.Cache(agent));
        Security security = agent.service(new Security(agent, cache));
        security.seed("Administrators", new String[] {"admin"}, "all");
        security.seed("Operators", new String[] {"operator"}, Security.VIEW_ONLY);
        agent.service(new Agent.Resolver(agent));
        agent.channel = agent.service(new Channel(agent));
        agent.service(new Monitoree(agent));
        agent.service(new NameFinder(agent));
    }

    private void seedUsers(String[] logDb) {
        for (String[] u : USERS) {
            Profiles.Profile p = profiles.add(new Profiles.Profile(profileAgent, u[0], u[1]), (short) -2);
            p.username = u[2];
            p.usersurname = u[3];
            p.usergroup = u[4];
            p.userworkplace = "Network operations centre";
            // alarm operations 1 view, 2 acknowledge, 3 clear, 4 delete: all for administrators
            AlarmOperation[] ops = new AlarmOperation[4];
            for (short t = 1; t <= 4; t++) {
                boolean allowed = t == 1 || u[4].equals("Administrators");
                ops[t - 1] = new AlarmOperation(t, allowed ? AlarmEnfAction.ALEA_YES : AlarmEnfAction.ALEA_NO,
                        new SubTreeSpec(new short[] {1}, (short) -1));
            }
            for (String[] g : SERVICE_GROUPS) {
                if (g.length > 3 && !g[3].equals(u[4])) {
                    continue;
                }
                Profiles.ServiceGroup sg = p.add(new Profiles.ServiceGroup(profileAgent, g[0], g[1]), (short) -2);
                sg.alu = new ALUservDescr("notused", g[2]);
                sg.alarm = new AlarmServDescr("notused", ALARMS, ops);
                sg.log = new LogServDescr(logDb[1], logDb[0], logDb[2]);
                sg.rootoid = new short[] {(short) (g[1].equals("NETWORK_MANAGEMENT") ? 1 : 0)};
                if (g[1].equals("THRESHOLD_ADMINISTRATION")) {
                    // the client's threshold windows find their group by the Thresholds object's oid
                    sg.rootoid = nmsAgent.services.get(Admin.Thresholds.TYPE).oid();
                }
            }
        }
    }

    private static void seedNetwork(Network.Group net) {
        net.mapID = 1;
        Network.NE athens = net.add(new Network.NE(net.agent, "Athens", new BOCoords(120, 80)), (short) -2);
        Network.NE thessaloniki = net.add(new Network.NE(net.agent, "Thessaloniki", new BOCoords(220, 30)),
                (short) -2);
        Network.NE patras = net.add(new Network.NE(net.agent, "Patras", new BOCoords(50, 120)), (short) -2);
        patras.opState = 1;
        Network.Group islands = net.add(new Network.Group(net.agent, "Islands"), (short) -2);
        islands.coordsSeq = new BOCoords[] {
            new BOCoords(150, 200), new BOCoords(260, 200), new BOCoords(260, 280), new BOCoords(150, 280)};
        Network.NE heraklion = islands.add(new Network.NE(net.agent, "Heraklion", new BOCoords(200, 250)),
                (short) -2);
        for (Network.NE ne : new Network.NE[] {athens, thessaloniki, heraklion}) {
            Network.Shelf shelf = ne.add(new Network.Shelf(net.agent, "Shelf 1"), (short) -2);
            shelf.add(new Network.Card(net.agent, "Card 1", (short) 1), (short) -2);
            Network.CardCarrier carrier = shelf.add(
                    new Network.CardCarrier(net.agent, "Carrier 2", (short) 2, (short) 4), (short) -2);
            carrier.add(new Network.Card(net.agent, "Card 2.1", (short) 1), (short) -2);
            shelf.add(new Network.Card(net.agent, "Card 4", (short) 4), (short) -2).width = 2;
        }
        for (Network[] ends : new Network[][] {{athens, thessaloniki}, {athens, patras}, {athens, islands}}) {
            net.add(new Network.Link(net.agent, ends[0].name + " - " + ends[1].name, ends[0].oidString(),
                    ends[1].oidString()), (short) -2);
        }
    }

    /** The NMS server's alarms, event log and administration services, seeded. */
    private static void seedAdministration(Agent agent) throws Exception {
        Logs logs = agent.service(new Logs(agent));
        logs.add(new Logs.Log(agent, "Event Log", LogFullAction.wrap, 1000 * Logs.RECORD_SIZE,
                800 * Logs.RECORD_SIZE), (short) -2).add_constraints(new ConstraintExp[] {
                    new ConstraintExp(new EventType[] {new EventType("", "")}, "")});
        agent.service(new Alarms(agent));
        Admin.Mappers mappers = agent.service(new Admin.Mappers(agent));
        mappers.add(new Admin.Mapper(agent, Admin.Mapper.SEVERITIES, "Severities"), (short) -2);
        mappers.add(new Admin.Mapper(agent, Admin.Mapper.TEXTS, "Additional Texts"), (short) -2);
        for (Object[] a : SEEDED_ALARMS) {
            raise(agent, a);
        }
        Admin.Scheduler scheduler = agent.service(new Admin.Scheduler(agent));
        Admin.Schedule hourly = scheduler.add(new Admin.Schedule(agent, "Hourly"), (short) -2);
        hourly.params("admin", Alarms.now() + 60, Alarms.now() + 24 * 3600, 3600, (short) 0);
        hourly.executionState = "Idle";
        agent.service(new Admin.Thresholds(agent));
        agent.service(new Admin.Downloads(agent));
        agent.service(new Admin.Files(agent));
    }

    /** Raises an alarm (object, hardware type, severity, alarm type, text) and maps its severity and text. */
    private static void raise(Agent agent, Object[] a) throws Exception {
        Alarms.Alarm alarm = ((Alarms) agent.services.get(Alarms.TYPE)).raise(agent.resolve((short[]) a[0]),
                (String) a[1], (Short) a[2], (Short) a[3], (String) a[4]);
        for (Managed m : agent.services.get(Admin.Mappers.TYPE).kids) {
            synchronized (m) {
                ((Admin.Mapper) m).put(alarm.id, m.type == Admin.Mapper.SEVERITIES ? a[2] : a[4]);
            }
        }
    }

    /** Raises the seeded alarms again, in turn, one every period seconds, as new alarms of their objects. */
    public void raiseAlarms(int period) {
        int[] next = {0};
        clock.scheduleAtFixedRate(() -> {
            try {
                raise(nmsAgent, SEEDED_ALARMS[next[0]++ % SEEDED_ALARMS.length]);
            } catch (Exception e) {
                System.out.println("cannot raise an alarm: " + e);
            }
        }, period, period, TimeUnit.SECONDS);
    }

    /** Ends the server: its ORB, its connection monitor port (the clients see the loss), its clock. */
    public void stop() {
        clock.shutdownNow();
        monitorPort.close();
        orb.shutdown(false);
    }

    private void print(Managed mo, String indent) {
        System.out.println(indent + mo.oidString() + "  " + mo.name);
        for (Managed k : mo.kids) {
            print(k, indent + "  ");
        }
    }

    public static void main(String[] args) throws Exception {
        String host = "localhost";
        int port = 1570;
        int monitorPort = 0;
        int alarmPeriod = 60;
        String[] logDb = LOG_DB.clone();
        for (int i = 0; i < args.length; i += 2) {
            String value = i + 1 < args.length ? args[i + 1] : usage();
            switch (args[i]) {
                case "-host": host = value; break;
                case "-port": port = Integer.parseInt(value); break;
                case "-monitorPort": monitorPort = Integer.parseInt(value); break;
                case "-alarmPeriod": alarmPeriod = Integer.parseInt(value); break;
                case "-logDbUrl": logDb[0] = value; break;
                case "-logDbUser": logDb[1] = value; break;
                case "-logDbPassword": logDb[2] = value; break;
                default: usage();
            }
        }
        Server server;
        try {
            server = new Server(host, port, monitorPort, logDb);
        } catch (IOException | org.omg.CORBA.SystemException e) {
            System.err.println("cannot start on " + host + ":" + port + ": " + e);
            System.exit(1);
            return;
        }
        if (alarmPeriod > 0) {
            server.raiseAlarms(alarmPeriod);
        }
        System.out.println(VERSION);
        System.out.println("naming service: corbaloc:iiop:" + host + ":" + port + "/NameService");
        System.out.println("servers: " + PROFILE + " (profiles, login, time restriction), " + NMS + " and "
                + ALARMS + " (the network)");
        System.out.println("connection monitor port: " + server.monitorPort.socket.getLocalPort());
        System.out.println("a new alarm every " + alarmPeriod + " s (0: none)");
        System.out.println("users (user / password: group):");
        for (String[] u : USERS) {
            System.out.println("  " + u[0] + " / " + u[1] + ": " + u[4]);
        }
        System.out.println("network (" + NMS + "):");
        server.print(server.nmsAgent.child((short) 1), "  ");
        server.orb.run();
    }

    private static String usage() {
        System.err.println("usage: Server [-port 1570] [-host localhost] [-monitorPort 0 (any free port)]"
                + " [-alarmPeriod 60 (seconds between new alarms, 0 none)]"
                + " [-logDbUrl url] [-logDbUser user] [-logDbPassword password]");
        System.exit(1);
        return null;
    }
}
