// Stand-in for the network-management server (the real one is not rebuilt): the alarm service
// (230) of a server, with its alarms and the alarm suppliers through which the client's fault views
// retrieve, count, follow, acknowledge, clear and delete them.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ARCH.arcount_results;
import com.lorlelio.nms.idl.AS.AlarmSupplier;
import com.lorlelio.nms.idl.AS.AlarmSupplierHelper;
import com.lorlelio.nms.idl.AS.AlarmSupplierManagerOperations;
import com.lorlelio.nms.idl.AS.AlarmSupplierManagerPOATie;
import com.lorlelio.nms.idl.AS.AlarmSupplierPOA;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.ConstraintNotFound;
import com.lorlelio.nms.idl.ChamNS.EventHeader;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.FixedEventHeader;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.ChamNS.Property;
import com.lorlelio.nms.idl.ChamNS.SequencePushConsumer;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.omg.CORBA.Any;
import org.omg.PortableServer.Servant;

/**
 * An alarm is an event of domain "telecoms" and type "alarm" with 17 filterable data: 0 Source,
 * 1 Type, 2 CreationTime, 3 HardwareType, 4 AlarmType, 5 ProbableCause, 6 Severity (1 warning ..
 * 5 indeterminate), 7 AdditionalText, 8 State (1 active, 3 acknowledged, 4 cleared), 9 ReceptionTime,
 * 10 AckTime, 11 AckedBy, 12 ClearanceTime, 13 ClearedBy, 14 CessationTime, 15 AlarmId, 16
 * SourceName (times in seconds since the epoch). A change ("ackAlm", "clrAlm", "delAlm") has 0
 * Source, 1 Type, 2 CreationTime, 3 SourceName, 4 Severity, 5 the user, 6 AlarmId, 7 UpdateTime.
 */
class Alarms extends Managed implements AlarmSupplierManagerOperations {

    static final short TYPE = 230;
    static final String DOMAIN = "telecoms";
    static final short ACTIVE = 1, ACKNOWLEDGED = 3, CLEARED = 4;

    final List<Alarm> alarms = new CopyOnWriteArrayList<>();
    private final List<Supplier> suppliers = new CopyOnWriteArrayList<>();
    private int lastAlarmId;

    Alarms(Agent agent) {
        super(agent, TYPE, "Alarms");
    }

    Servant tie() {
        return new AlarmSupplierManagerPOATie(this);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** A new active alarm on mo, sent to the suppliers that follow new alarms. */
    Alarm raise(Managed mo, String hardwareType, short severity, short alarmType, String text) {
        Alarm a = new Alarm(mo, hardwareType, severity, alarmType, text);
        synchronized (this) {
            a.id = ++lastAlarmId;
        }
        alarms.add(a);
        agent.log(a.event());
        for (Supplier s : suppliers) {
            s.follow(a.event());
        }
        return a;
    }

    public AlarmSupplier obtain_AlarmSupplier(SequencePushConsumer consumer) {
        Supplier s = new Supplier(consumer);
        try {
            AlarmSupplier ref = AlarmSupplierHelper.narrow(server().poa.servant_to_reference(s));
            suppliers.add(s);
            return ref;
        } catch (Exception e) {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
    }

    class Alarm {

        final Managed mo;
        final short severity, alarmType;
        final String hardwareType, text;
        final int created = now();
        int id, ackTime, clearanceTime;
        short state = ACTIVE;
        String ackedBy = "", clearedBy = "";

        Alarm(Managed mo, String hardwareType, short severity, short alarmType, String text) {
            this.mo = mo;
            this.hardwareType = hardwareType;
            this.severity = severity;
            this.alarmType = alarmType;
            this.text = text;
        }

        private Any ulong(int v) {
            Any a = any();
            a.insert_ulong(v);
            return a;
        }

        private Any ushort(short v) {
            Any a = any();
            a.insert_ushort(v);
            return a;
        }

        StructuredEvent event() {
            return new StructuredEvent(new EventHeader(new FixedEventHeader(new EventType(DOMAIN, "alarm"))),
                new Property[] {
                    new Property("Source", anyString(mo.oidString())),
                    new Property("Type", anyShort(mo.type)),
                    new Property("CreationTime", ulong(created)),
                    new Property("HardwareType", anyString(hardwareType)),
                    new Property("AlarmType", ushort(alarmType)),
                    new Property("ProbableCause", ushort((short) 0)),
                    new Property("Severity", ushort(severity)),
                    new Property("AdditionalText", anyString(text)),
                    new Property("State", ushort(state)),
                    new Property("ReceptionTime", ulong(created)),
                    new Property("AckTime", ulong(ackTime)),
                    new Property("AckedBy", anyString(ackedBy)),
                    new Property("ClearanceTime", ulong(clearanceTime)),
                    new Property("ClearedBy", anyString(clearedBy)),
                    new Property("CessationTime", ulong(0)),
                    new Property("AlarmId", ulong(id)),
                    new Property("SourceName", anyString(mo.name)),
                });
        }

        StructuredEvent change(String kind, String user) {
            return new StructuredEvent(new EventHeader(new FixedEventHeader(new EventType(DOMAIN, kind))),
                new Property[] {
                    new Property("Source", anyString(mo.oidString())),
                    new Property("Type", anyShort(mo.type)),
                    new Property("CreationTime", ulong(created)),
                    new Property("SourceName", anyString(mo.name)),
                    new Property("Severity", ushort(severity)),
                    new Property("User", anyString(user)),
                    new Property("AlarmId", ulong(id)),
                    new Property("UpdateTime", ulong(now())),
                });
        }
    }

    /** One consumer's supplier: its retrieval constraints, and the ones it follows changes with. */
    class Supplier extends AlarmSupplierPOA {

        private final SequencePushConsumer consumer;
        private final Map<Integer, Constraint> retrieve = new LinkedHashMap<>();
        private final Map<Integer, Constraint> follow = new LinkedHashMap<>();
        private int lastId;
        /** Counts the cancels: a batch sent before the last cancel and not pushed yet is dropped. */
        private volatile int cancels;
        private final ExecutorService out = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "push alarms of " + agent.name);
            t.setDaemon(true);
            return t;
        });

        Supplier(SequencePushConsumer consumer) {
            this.consumer = consumer;
        }

        private Constraint[] parse(ConstraintExp[] exps) throws InvalidConstraint {
            Constraint[] parsed = new Constraint[exps.length];
            for (int i = 0; i < exps.length; i++) {
                parsed[i] = new Constraint(exps[i]);
            }
            return parsed;
        }

        private ConstraintInfo[] keep(Map<Integer, Constraint> into, ConstraintExp[] exps) throws InvalidConstraint {
            Constraint[] parsed = parse(exps);
            ConstraintInfo[] infos = new ConstraintInfo[exps.length];
            for (int i = 0; i < exps.length; i++) {
                into.put(++lastId, parsed[i]);
                infos[i] = new ConstraintInfo(exps[i], lastId);
            }
            return infos;
        }

        private List<Alarm> matching(Constraint[] cs) {
            List<Alarm> found = new ArrayList<>();
            for (Alarm a : alarms) {
                StructuredEvent e = a.event();
                for (Constraint c : cs) {
                    if (c.matches(e)) {
                        found.add(a);
                        break;
                    }
                }
            }
            return found;
        }

        private void send(List<StructuredEvent> events) {
            if (events.isEmpty()) {
                return;
            }
            StructuredEvent[] batch = events.toArray(new StructuredEvent[0]);
            int sentAfter = cancels;
            out.execute(() -> {
                if (sentAfter != cancels) {
                    return;
                }
                try {
                    consumer.push_structured_events(batch);
                } catch (Exception e) {
                    System.out.println("alarm consumer of " + agent.name + " gone (" + e + "), disconnecting it");
                    disconnect_sequence_push_supplier();
                }
            });
        }

        /** Sends the event when one of the followed constraints passes it. */
        synchronized void follow(StructuredEvent event) {
            for (Constraint c : follow.values()) {
                if (c.matches(event)) {
                    send(List.of(event));
                    return;
                }
            }
        }

        public int MaximumBatchSize() {
            return 100;
        }

        public void init_context(ConstraintExp[] constraints) throws InvalidConstraint {
            parse(constraints);
        }

        /** Keeps the constraints and sends the alarms they pass. */
        public synchronized ConstraintInfo[] add_constraints(ConstraintExp[] constraints) throws InvalidConstraint {
            ConstraintInfo[] infos = keep(retrieve, constraints);
            List<StructuredEvent> events = new ArrayList<>();
            for (Alarm a : matching(parse(constraints))) {
                events.add(a.event());
            }
            send(events);
            return infos;
        }

        public synchronized ConstraintInfo[] subscribe(ConstraintExp[] constraints) throws InvalidConstraint {
            return keep(follow, constraints);
        }

        public arcount_results count(ConstraintExp[] constraints) {
            int[] n = new int[6];
            try {
                for (Alarm a : matching(parse(constraints))) {
                    n[a.severity < 5 ? a.severity : 0]++;
                    n[5]++;
                }
            } catch (InvalidConstraint e) {
                throw new org.omg.CORBA.BAD_PARAM("invalid constraint");
            }
            return new arcount_results(n[5], n[1], n[2], n[3], n[4]);
        }

        private void change(String user, ConstraintExp[] constraints, String kind) {
            List<Alarm> found;
            try {
                found = matching(parse(constraints));
            } catch (InvalidConstraint e) {
                throw new org.omg.CORBA.BAD_PARAM("invalid constraint");
            }
            for (Alarm a : found) {
                synchronized (a) {
                    if (kind.equals("ackAlm")) {
                        a.state = ACKNOWLEDGED;
                        a.ackedBy = user;
                        a.ackTime = now();
                    } else if (kind.equals("clrAlm")) {
                        a.state = CLEARED;
                        a.clearedBy = user;
                        a.clearanceTime = now();
                    } else {
                        alarms.remove(a);
                    }
                }
                agent.log(a.change(kind, user));
                for (Supplier s : suppliers) {
                    s.follow(a.change(kind, user));
                }
            }
        }

        public void acknowledge(String userid, ConstraintExp[] constraints) {
            change(userid, constraints, "ackAlm");
        }

        public void clear(String userid, ConstraintExp[] constraints) {
            change(userid, constraints, "clrAlm");
        }

        public void deletion(String userid, ConstraintExp[] constraints) {
            change(userid, constraints, "delAlm");
        }

        public synchronized void modify_constraints(int[] delList, ConstraintInfo[] modifyList)
                throws InvalidConstraint, ConstraintNotFound {
            for (int id : delList) {
                if (retrieve.remove(id) == null && follow.remove(id) == null) {
                    throw new ConstraintNotFound();
                }
            }
            for (ConstraintInfo m : modifyList) {
                Map<Integer, Constraint> in = retrieve.containsKey(m.constraint_id) ? retrieve : follow;
                if (!in.containsKey(m.constraint_id)) {
                    throw new ConstraintNotFound();
                }
                in.put(m.constraint_id, new Constraint(m.constraint_expression));
            }
        }

        public synchronized void remove_all_constraints() {
            retrieve.clear();
            follow.clear();
        }

        /** Cancels the pushes in progress (the batches not pushed yet); the supplier stays. */
        public void cancel() {
            cancels++;
        }

        public void disconnect_sequence_push_supplier() {
            if (suppliers.remove(this)) {
                out.shutdown();
                try {
                    server().poa.deactivate_object(server().poa.servant_to_id(this));
                } catch (Exception e) {
                    // already gone
                }
            }
        }
    }
}
