// Stand-in for the network-management server (the real one is not rebuilt): the log manager
// (service 700) with its event logs (701), which record the server's events that their
// constraints pass, the archives of their records, and the views through which the client reads
// a log's records.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ArchiveNotExists;
import com.lorlelio.nms.idl.AvailabilityStatus;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;
import com.lorlelio.nms.idl.LogAdministrativeState;
import com.lorlelio.nms.idl.LogFullAction;
import com.lorlelio.nms.idl.LogNameAlreadyExists;
import com.lorlelio.nms.idl.LogOperationalState;
import com.lorlelio.nms.idl.LogRecord;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogHelper;
import com.lorlelio.nms.idl.MO_LogMgrOperations;
import com.lorlelio.nms.idl.MO_LogMgrPOATie;
import com.lorlelio.nms.idl.MO_LogOperations;
import com.lorlelio.nms.idl.MO_LogPOATie;
import com.lorlelio.nms.idl.MO_LogView;
import com.lorlelio.nms.idl.MO_LogViewHelper;
import com.lorlelio.nms.idl.MO_LogViewPOA;
import com.lorlelio.nms.idl.MO_LogViewPackage.EventNotFound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.ShortHolder;
import org.omg.PortableServer.Servant;

/** The log manager: its logs are its children; an archive opens as a new log holding its records. */
class Logs extends Managed implements MO_LogMgrOperations {

    static final short TYPE = 700;
    /** The size of a record, for the log's capacity in bytes. */
    static final int RECORD_SIZE = 256;

    /** The archives by name: the records of a log when it was archived. */
    private final Map<String, LogRecord[]> archives = new LinkedHashMap<>();

    Logs(Agent agent) {
        super(agent, TYPE, "Log Manager");
    }

    Servant tie() {
        return new MO_LogMgrPOATie(this);
    }

    Managed make(short type, String name) {
        return type == Log.TYPE ? new Log(agent, name, LogFullAction.wrap, 100 * RECORD_SIZE, 80 * RECORD_SIZE) : null;
    }

    /** Offers an event of the server to every log. */
    void record(StructuredEvent e) {
        for (Managed k : kids) {
            ((Log) k).record(e);
        }
    }

    public MO_Log create_log(LogFullAction action, int capacity, int alarmThreshold, ShortHolder logId,
            String logName) throws LogNameAlreadyExists {
        Log log;
        synchronized (server()) {
            for (Managed k : kids) {
                if (k.name.equals(logName)) {
                    throw new LogNameAlreadyExists();
                }
            }
            log = add(new Log(agent, logName, action, capacity, alarmThreshold), (short) -2);
        }
        log.announce("create");
        logId.value = log.id;
        return MO_LogHelper.unchecked_narrow(log.ref);
    }

    public MO_Log open_archive(String archive, ShortHolder logId, String logName) throws ArchiveNotExists {
        Log log;
        synchronized (server()) {
            LogRecord[] records = archives.get(archive);
            if (records == null) {
                throw new ArchiveNotExists();
            }
            log = add(new Log(agent, logName, LogFullAction.halt, Math.max(1, records.length) * RECORD_SIZE,
                    Math.max(1, records.length) * RECORD_SIZE), (short) -2);
            log.records.addAll(Arrays.asList(records));
            log.lastRecord = records.length == 0 ? 0 : records[records.length - 1].id;
        }
        log.announce("create");
        logId.value = log.id;
        return MO_LogHelper.unchecked_narrow(log.ref);
    }

    public synchronized String[] list_archives() {
        return archives.keySet().toArray(new String[0]);
    }

    /** Keeps the log's records as a new archive, named after the log. */
    synchronized void archive(Log log, LogRecord[] records) {
        int n = 1;
        while (archives.containsKey(log.name + "." + n)) {
            n++;
        }
        archives.put(log.name + "." + n, records);
    }

    public MO_Log[] list_logs_by_ref() {
        List<MO_Log> logs = new ArrayList<>();
        for (Managed k : kids) {
            logs.add(MO_LogHelper.unchecked_narrow(k.ref));
        }
        return logs.toArray(new MO_Log[0]);
    }

    /** A log: the events its constraints pass, until it is full (then it wraps or halts). */
    static class Log extends Managed implements MO_LogOperations {

        static final short TYPE = 701;

        LogAdministrativeState adminState = LogAdministrativeState.unlocked;
        LogFullAction action;
        int capacity, alarmThreshold;
        final List<LogRecord> records = new ArrayList<>();
        private final Map<Integer, ConstraintInfo> constraints = new LinkedHashMap<>();
        private final Map<Integer, Constraint> parsed = new LinkedHashMap<>();
        private int lastRecord, lastConstraint;

        Log(Agent agent, String name, LogFullAction action, int capacity, int alarmThreshold) {
            super(agent, TYPE, name);
            this.action = action;
            this.capacity = capacity;
            this.alarmThreshold = alarmThreshold;
        }

        Servant tie() {
            return new MO_LogPOATie(this);
        }

        private boolean full() {
            return get_current_size() + RECORD_SIZE > capacity;
        }

        synchronized void record(StructuredEvent e) {
            if (adminState == LogAdministrativeState.locked || (full() && action == LogFullAction.halt)) {
                return;
            }
            for (Constraint c : parsed.values()) {
                if (c.matches(e)) {
                    if (full() && !records.isEmpty()) {
                        records.remove(0);
                    }
                    records.add(new LogRecord(++lastRecord, Alarms.now(), e));
                    return;
                }
            }
        }

        public String log_creator() {
            return "server";
        }

        public LogAdministrativeState get_administrative_state() {
            return adminState;
        }

        public void set_administrative_state(LogAdministrativeState state) {
            adminState = state;
        }

        public synchronized LogOperationalState get_operational_state() {
            return full() && action == LogFullAction.halt ? LogOperationalState.read_only : LogOperationalState.normal;
        }

        public synchronized AvailabilityStatus get_availability_status() {
            return new AvailabilityStatus(adminState == LogAdministrativeState.locked, full());
        }

        public LogFullAction get_log_full_action() {
            return action;
        }

        public void set_log_full_action(LogFullAction action) {
            this.action = action;
        }

        public int get_capacity_threshold() {
            return capacity;
        }

        public void set_capacity_threshold(int threshold) {
            capacity = threshold;
        }

        public int get_alarm_threshold() {
            return alarmThreshold;
        }

        public void set_alarm_threshold(int threshold) {
            alarmThreshold = threshold;
        }

        public synchronized int get_current_size() {
            return records.size() * RECORD_SIZE;
        }

        public synchronized ConstraintInfo[] add_constraints(ConstraintExp[] exps) throws InvalidConstraint {
            Constraint[] cs = new Constraint[exps.length];
            for (int i = 0; i < exps.length; i++) {
                cs[i] = new Constraint(exps[i]);
            }
            ConstraintInfo[] infos = new ConstraintInfo[exps.length];
            for (int i = 0; i < exps.length; i++) {
                infos[i] = new ConstraintInfo(exps[i], ++lastConstraint);
                constraints.put(lastConstraint, infos[i]);
                parsed.put(lastConstraint, cs[i]);
            }
            return infos;
        }

        public synchronized ConstraintInfo[] get_constraint_info_seq() {
            return constraints.values().toArray(new ConstraintInfo[0]);
        }

        public ConstraintInfo[] get_constraints() {
            return get_constraint_info_seq();
        }

        /** A view on the records logged so far; "#*", as the client asks, is every record. */
        public synchronized MO_LogView CreateLogView(String filter, String clientIp, int clientPort) {
            if (!filter.equals("#*")) {
                throw new org.omg.CORBA.BAD_PARAM("unknown filter " + filter);
            }
            try {
                return MO_LogViewHelper.narrow(server().poa.servant_to_reference(
                        new View(records.toArray(new LogRecord[0]))));
            } catch (Exception e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            }
        }

        /** Copies the records into a new archive and clears the log, as the client tells its user. */
        public void CreateArchive() {
            LogRecord[] copy;
            synchronized (this) {
                copy = records.toArray(new LogRecord[0]);
                records.clear();
            }
            ((Logs) parent).archive(this, copy);
        }

        /** Clears the log: its records go, the log stays (Delete Log, remove, drops it). */
        public synchronized void destroy() {
            records.clear();
        }

        /** The records of a log when the view was made, read from a position that moves on. */
        private class View extends MO_LogViewPOA {

            private final LogRecord[] all;
            private int pos;

            View(LogRecord[] all) {
                this.all = all;
            }

            private LogRecord[] from(int at, int howMany) {
                pos = Math.min(all.length, at + Math.max(0, howMany));
                return Arrays.copyOfRange(all, Math.min(at, pos), pos);
            }

            public synchronized LogRecord[] first(int howMany) {
                return from(0, howMany);
            }

            public synchronized LogRecord[] next(int howMany) {
                return from(pos, howMany);
            }

            public synchronized LogRecord[] last(int howMany) {
                return from(Math.max(0, all.length - howMany), howMany);
            }

            public synchronized LogRecord[] fromId(int id, int howMany) throws EventNotFound {
                for (int i = 0; i < all.length; i++) {
                    if (all[i].id == id) {
                        return from(i, howMany);
                    }
                }
                throw new EventNotFound();
            }

            public synchronized LogRecord[] fromTime(int time, int howMany) throws EventNotFound {
                for (int i = 0; i < all.length; i++) {
                    if (all[i].time >= time) {
                        return from(i, howMany);
                    }
                }
                throw new EventNotFound();
            }

            public void destroy() {
                try {
                    server().poa.deactivate_object(server().poa.servant_to_id(this));
                } catch (Exception e) {
                    // already gone
                }
            }
        }
    }
}
