// Stand-in for the network-management server (the real one is not rebuilt): its administration
// services: the scheduler (600) and its schedules, the mapper manager (1100) with the severity
// (1102) and additional-text (1103) maps of the alarms, the threshold service (260) with its
// thresholders, the software download manager (850) with its download jobs, and the file-system
// manager (810) with the software they download.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.ETOperations;
import com.lorlelio.nms.idl.ETPOATie;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVCPackage.TypeOfLimit;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_AlarmOperations;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_AlarmPOATie;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_Pos_AlarmOperations;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_Pos_AlarmPOATie;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_Pos_StateOperations;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_Pos_StatePOATie;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_StateOperations;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVC_StatePOATie;
import com.lorlelio.nms.idl.ET_Thres_2ValueAVCPackage.TypeOfRange;
import com.lorlelio.nms.idl.ET_Thres_2ValueAVC_AlarmOperations;
import com.lorlelio.nms.idl.ET_Thres_2ValueAVC_AlarmPOATie;
import com.lorlelio.nms.idl.ET_Thres_2ValueAVC_StateOperations;
import com.lorlelio.nms.idl.ET_Thres_2ValueAVC_StatePOATie;
import com.lorlelio.nms.idl.ET_Thres_AlarmFieldsOperations;
import com.lorlelio.nms.idl.ET_Thres_EscalateOperations;
import com.lorlelio.nms.idl.ET_Thres_EscalatePOATie;
import com.lorlelio.nms.idl.ET_Thres_EscalatePackage.CrossDirection;
import com.lorlelio.nms.idl.ET_Thres_StateChgOperations;
import com.lorlelio.nms.idl.ET_Thres_ValueAVCSOperations;
import com.lorlelio.nms.idl.MO_AlarmMapper;
import com.lorlelio.nms.idl.MO_AlarmMapperHelper;
import com.lorlelio.nms.idl.MO_AlarmMapperPOATie;
import com.lorlelio.nms.idl.MO_AlarmMapperPackage.InvalidEntry;
import com.lorlelio.nms.idl.MO_MapperManagerOperations;
import com.lorlelio.nms.idl.MO_MapperManagerPOATie;
import com.lorlelio.nms.idl.MO_MapperManagerPackage.UnknownService;
import com.lorlelio.nms.idl.MO_Schedule;
import com.lorlelio.nms.idl.MO_ScheduleHelper;
import com.lorlelio.nms.idl.MO_ScheduleOperations;
import com.lorlelio.nms.idl.MO_SchedulePOATie;
import com.lorlelio.nms.idl.MO_SchedulerOperations;
import com.lorlelio.nms.idl.MO_SchedulerPOATie;
import com.lorlelio.nms.idl.MO_SeverityMapperOperations;
import com.lorlelio.nms.idl.MO_SeverityMapperPOATie;
import com.lorlelio.nms.idl.MObjectPackage.OIDnotFound;
import com.lorlelio.nms.idl.MapEntry;
import com.lorlelio.nms.idl.ScheduleInfo;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJob;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJobHelper;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJobOperations;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJobPOATie;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJobPackage.JobProblem;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadManagerOperations;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadManagerPOATie;
import com.lorlelio.nms.idl.SoftwareDownload.FS_ManagerOperations;
import com.lorlelio.nms.idl.SoftwareDownload.FS_ManagerPOATie;
import com.lorlelio.nms.idl.SoftwareDownload.FS_Proxy;
import com.lorlelio.nms.idl.SoftwareDownload.FS_ProxyHelper;
import com.lorlelio.nms.idl.SoftwareDownload.FS_ProxyOperations;
import com.lorlelio.nms.idl.SoftwareDownload.FS_ProxyPOATie;
import com.lorlelio.nms.idl.SoftwareDownload.TargetsInfo;
import com.lorlelio.nms.idl.SoftwareDownload.TypeFilesProxyGroup;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.PortableServer.Servant;

final class Admin {

    private Admin() {
    }

    /** The scheduler: its schedules are its children; it runs them while it is started. */
    static class Scheduler extends Managed implements MO_SchedulerOperations {

        static final short TYPE = 600;
        boolean running = true;

        Scheduler(Agent agent) {
            super(agent, TYPE, "Scheduler");
            // the scheduler's clock: each second the schedules in effect whose time has come move on
            server().clock.scheduleAtFixedRate(() -> {
                if (running) {
                    for (Managed k : kids) {
                        ((Schedule) k).tick(Alarms.now());
                    }
                }
            }, 1, 1, TimeUnit.SECONDS);
        }

        Servant tie() {
            return new MO_SchedulerPOATie(this);
        }

        Managed make(short type, String name) {
            return type == Schedule.TYPE ? new Schedule(agent, name) : null;
        }

        public void start() {
            changed("running", anyBoolean(true), anyBoolean(running));
            running = true;
        }

        public void stop() {
            changed("running", anyBoolean(false), anyBoolean(running));
            running = false;
        }

        public ScheduleInfo[] listSchedules() {
            List<ScheduleInfo> list = new ArrayList<>();
            for (Managed k : kids) {
                list.add(new ScheduleInfo(k.oid(), k.name));
            }
            return list.toArray(new ScheduleInfo[0]);
        }

        public MO_Schedule createSchedule(short moType, short moId, String scheduleName, String owner, int startAt,
                int endAt, int repeatEvery, short retries) {
            Schedule s = (Schedule) make(moType, scheduleName);
            if (s == null) {
                throw new BAD_PARAM(name + " makes no schedules of type " + moType);
            }
            synchronized (server()) {
                s.params(owner, startAt, endAt, repeatEvery, retries);
                add(s, moId);
            }
            s.announce("create");
            return MO_ScheduleHelper.unchecked_narrow(s.ref);
        }
    }

    /**
     * A schedule (601): "Initialized" until it is put into effect (go), then "Idle" until its next
     * run, which comes at its start time and then every s_repeat seconds (0: once); a run is
     * "Executing" for a second. Past its end time it is "Done". Suspended while in effect it is
     * "Suspended" ("Suspend Requested" while it runs, until the run ends) until it is resumed.
     */
    static class Schedule extends Managed implements MO_ScheduleOperations {

        static final short TYPE = 601;

        String owner = "", executionState = "Initialized";
        int startTime, endTime, repeat;
        short retries;
        /** When it runs next. */
        private int next;

        Schedule(Agent agent, String name) {
            super(agent, TYPE, name);
        }

        Servant tie() {
            return new MO_SchedulePOATie(this);
        }

        public String s_owner() {
            return owner;
        }

        public void s_owner(String v) {
            owner = set("s_owner", owner, v);
        }

        public int startTime() {
            return startTime;
        }

        public synchronized void startTime(int v) {
            changed("startTime", anyLong(v), anyLong(startTime));
            startTime = next = v;
        }

        public int endTime() {
            return endTime;
        }

        public void endTime(int v) {
            changed("endTime", anyLong(v), anyLong(endTime));
            endTime = v;
        }

        public int s_repeat() {
            return repeat;
        }

        public void s_repeat(int v) {
            changed("s_repeat", anyLong(v), anyLong(repeat));
            repeat = v;
        }

        public String executionState() {
            return executionState;
        }

        private void state(String v) {
            executionState = set("executionState", executionState, v);
        }

        synchronized void params(String owner, int startAt, int endAt, int repeatEvery, short retries) {
            this.owner = owner;
            startTime = next = startAt;
            endTime = endAt;
            repeat = repeatEvery;
            this.retries = retries;
        }

        public void setParameters(String owner, int startAt, int endAt, int repeatEvery, short retries) {
            s_owner(owner);
            startTime(startAt);
            endTime(endAt);
            s_repeat(repeatEvery);
            this.retries = retries;
        }

        public synchronized void go() {
            state("Idle");
        }

        public synchronized void suspend() {
            state(executionState.equals("Executing") ? "Suspend Requested" : "Suspended");
        }

        public synchronized void resume() {
            state("Idle");
        }

        /** Moves the schedule on as its times come. */
        synchronized void tick(int now) {
            if (executionState.equals("Executing")) {
                state("Idle");
            } else if (executionState.equals("Suspend Requested")) {
                state("Suspended");
            } else if (executionState.equals("Idle") && now >= endTime) {
                state("Done");
            } else if (executionState.equals("Idle") && now >= next) {
                state("Executing");
                next = repeat > 0 ? next + ((now - next) / repeat + 1) * repeat : endTime;
            }
        }
    }

    /** The mapper manager: its two maps are its children, found by their type. */
    static class Mappers extends Managed implements MO_MapperManagerOperations {

        static final short TYPE = 1100;

        Mappers(Agent agent) {
            super(agent, TYPE, "Mapper Manager");
        }

        Servant tie() {
            return new MO_MapperManagerPOATie(this);
        }

        public MO_AlarmMapper getService(short moType) throws UnknownService {
            for (Managed k : kids) {
                if (k.type == moType) {
                    return MO_AlarmMapperHelper.unchecked_narrow(k.ref);
                }
            }
            throw new UnknownService();
        }
    }

    /** A map from alarm ids to their severity (1102, 1 warning .. 6) or additional text (1103). */
    static class Mapper extends Managed implements MO_SeverityMapperOperations {

        static final short SEVERITIES = 1102, TEXTS = 1103;
        final Map<Integer, Any> data = new TreeMap<>();

        Mapper(Agent agent, short type, String name) {
            super(agent, type, name);
        }

        Servant tie() {
            return type == SEVERITIES ? new MO_SeverityMapperPOATie(this) : new MO_AlarmMapperPOATie(this);
        }

        void put(int alarmId, Object value) {
            data.put(alarmId, value instanceof String ? anyString((String) value) : ushort((Short) value));
        }

        private Any ushort(short v) {
            Any a = any();
            a.insert_ushort(v);
            return a;
        }

        public synchronized void setData(MapEntry[] entries) throws InvalidEntry {
            for (MapEntry e : entries) {
                if (type == SEVERITIES && (e.Data.extract_ushort() < 1 || e.Data.extract_ushort() > 6)) {
                    throw new InvalidEntry("alarm " + e.AlarmID + ": no severity " + e.Data.extract_ushort());
                }
            }
            for (MapEntry e : entries) {
                data.put(e.AlarmID, e.Data);
            }
            changed("data", anyLong(entries.length), anyLong(0));
        }

        public synchronized MapEntry[] getAlarmIDsAndData() {
            List<MapEntry> list = new ArrayList<>();
            for (Map.Entry<Integer, Any> e : data.entrySet()) {
                list.add(new MapEntry(e.getKey(), e.getValue()));
            }
            return list.toArray(new MapEntry[0]);
        }
    }

    /** The threshold service: the event thresholders the client creates are its children. */
    static class Thresholds extends Managed implements ETOperations {

        static final short TYPE = 260;
        /** The kinds of thresholder (the client's types): over or under a limit, the same with a
         *  cessation limit, in or out of a range, each raising an alarm or a state change; escalating. */
        static final short LIMIT_ALARM = 261, LIMIT_STATE = 262, POS_ALARM = 263, POS_STATE = 264,
                RANGE_ALARM = 265, RANGE_STATE = 266, ESCALATE = 267;

        Thresholds(Agent agent) {
            super(agent, TYPE, "Thresholds");
        }

        Servant tie() {
            return new ETPOATie(this);
        }

        Managed make(short type, String name) {
            return type == RANGE_ALARM || type == RANGE_STATE ? new Range(agent, type, name)
                    : type >= LIMIT_ALARM && type <= ESCALATE ? new Limit(agent, type, name) : null;
        }
    }

    /** An event thresholder: the values it is given, its constraints, stopped (0) or running (1). */
    abstract static class Thresholder extends Managed implements ET_Thres_ValueAVCSOperations,
            ET_Thres_AlarmFieldsOperations, ET_Thres_StateChgOperations {

        short status, severity = 1, opState, usageState;
        int alarmIdentity;
        String variableName = "";
        boolean sendEventCessation, sendUsageState, sendOpState;
        final List<ConstraintInfo> constraints = new ArrayList<>();

        Thresholder(Agent agent, short type, String name) {
            super(agent, type, name);
        }

        /** A limit nobody has set yet: an empty any. */
        Any unset() {
            return any();
        }

        public short Status() {
            return status;
        }

        private void status(short now) {
            changed("Status", anyShort(now), anyShort(status));
            status = now;
        }

        public void start() {
            status((short) 1);
        }

        public void stop() {
            status((short) 0);
        }

        public synchronized ConstraintInfo[] add_constraints(ConstraintExp[] exps) throws InvalidConstraint {
            ConstraintInfo[] infos = new ConstraintInfo[exps.length];
            for (int i = 0; i < exps.length; i++) {
                new Constraint(exps[i]);
                infos[i] = new ConstraintInfo(exps[i], constraints.size() + i + 1);
            }
            constraints.addAll(List.of(infos));
            return infos;
        }

        public String variableName() {
            return variableName;
        }

        public void variableName(String v) {
            variableName = v;
        }

        public boolean sendEventCessation() {
            return sendEventCessation;
        }

        public void sendEventCessation(boolean v) {
            sendEventCessation = v;
        }

        public short getSeverity() {
            return severity;
        }

        public void setSeverity(short v) {
            severity = v;
        }

        public int AlarmIdentity() {
            return alarmIdentity;
        }

        public void AlarmIdentity(int v) {
            alarmIdentity = v;
        }

        public boolean sendUsageState() {
            return sendUsageState;
        }

        public void sendUsageState(boolean v) {
            sendUsageState = v;
        }

        public boolean sendOpState() {
            return sendOpState;
        }

        public void sendOpState(boolean v) {
            sendOpState = v;
        }

        public short getOpState() {
            return opState;
        }

        public void setOpState(short v) {
            opState = v;
        }

        public short getUsageState() {
            return usageState;
        }

        public void setUsageState(short v) {
            usageState = v;
        }
    }

    /** A thresholder over or under one limit (and a cessation limit), or escalating through four. */
    static class Limit extends Thresholder implements ET_Thres_1ValueAVC_AlarmOperations,
            ET_Thres_1ValueAVC_StateOperations, ET_Thres_1ValueAVC_Pos_AlarmOperations,
            ET_Thres_1ValueAVC_Pos_StateOperations, ET_Thres_EscalateOperations {

        TypeOfLimit limitType = TypeOfLimit.over_limit;
        CrossDirection direction = CrossDirection.ascending;
        Any limit = unset(), posLimit = unset(), warning = unset(), minor = unset(), major = unset(),
                critical = unset();

        Limit(Agent agent, short type, String name) {
            super(agent, type, name);
        }

        Servant tie() {
            switch (type) {
                case Thresholds.LIMIT_ALARM: return new ET_Thres_1ValueAVC_AlarmPOATie(this);
                case Thresholds.LIMIT_STATE: return new ET_Thres_1ValueAVC_StatePOATie(this);
                case Thresholds.POS_ALARM: return new ET_Thres_1ValueAVC_Pos_AlarmPOATie(this);
                case Thresholds.POS_STATE: return new ET_Thres_1ValueAVC_Pos_StatePOATie(this);
                default: return new ET_Thres_EscalatePOATie(this);
            }
        }

        public TypeOfLimit limitType() {
            return limitType;
        }

        public void limitType(TypeOfLimit v) {
            limitType = v;
        }

        public Any getLimitValue() {
            return limit;
        }

        public void setLimitValue(Any v) {
            limit = v;
        }

        public Any getPosLimitValue() {
            return posLimit;
        }

        public void setPosLimitValue(Any v) {
            posLimit = v;
        }

        public CrossDirection direction() {
            return direction;
        }

        public void direction(CrossDirection v) {
            direction = v;
        }

        public Any getWarning() {
            return warning;
        }

        public void setWarning(Any v) {
            warning = v;
        }

        public Any getMinor() {
            return minor;
        }

        public void setMinor(Any v) {
            minor = v;
        }

        public Any getMajor() {
            return major;
        }

        public void setMajor(Any v) {
            major = v;
        }

        public Any getCritical() {
            return critical;
        }

        public void setCritical(Any v) {
            critical = v;
        }
    }

    /** A thresholder in or out of a range between a low and a high limit. */
    static class Range extends Thresholder implements ET_Thres_2ValueAVC_AlarmOperations,
            ET_Thres_2ValueAVC_StateOperations {

        TypeOfRange limitType = TypeOfRange.in_range;
        Any low = unset(), high = unset();

        Range(Agent agent, short type, String name) {
            super(agent, type, name);
        }

        Servant tie() {
            return type == Thresholds.RANGE_ALARM ? new ET_Thres_2ValueAVC_AlarmPOATie(this)
                    : new ET_Thres_2ValueAVC_StatePOATie(this);
        }

        public TypeOfRange limitType() {
            return limitType;
        }

        public void limitType(TypeOfRange v) {
            limitType = v;
        }

        public Any getLowLimitValue() {
            return low;
        }

        public void setLowLimitValue(Any v) {
            low = v;
        }

        public Any getHighLimitValue() {
            return high;
        }

        public void setHighLimitValue(Any v) {
            high = v;
        }
    }

    /**
     * The file-system manager (810): the software of each upgradable type of element, kept in
     * memory below ROOT/<type>, and the file-system proxies, its children, through which the
     * client browses the files of one type (from "/.", that type's directory).
     */
    static class Files extends Managed implements FS_ManagerOperations {

        static final short TYPE = 810;
        static final String ROOT = "/software";
        /** The seeded software: type, path below the type's directory, contents. */
        static final Object[][] SOFTWARE = {
            {Network.ELEMENT, "ne-4.1.img", "network element software 4.1"},
            {Network.ELEMENT, "ne-4.2.img", "network element software 4.2"},
            {Network.ELEMENT, "patches/ne-4.2-p1.img", "network element software 4.2, patch 1"},
            {Network.CARD, "card-2.0.img", "card firmware 2.0"},
        };

        final Map<String, String> files = new TreeMap<>();
        final TreeSet<String> directories = new TreeSet<>();

        Files(Agent agent) {
            super(agent, TYPE, "File System Manager");
            for (Object[] f : SOFTWARE) {
                String path = directory((Short) f[0]) + "/" + f[1];
                files.put(path, (String) f[2]);
                for (Path d = Path.of(path).getParent(); d.startsWith(ROOT); d = d.getParent()) {
                    directories.add(d.toString());
                }
            }
        }

        Servant tie() {
            return new FS_ManagerPOATie(this);
        }

        static String directory(short type) {
            return ROOT + "/" + type;
        }

        /** Whether the file of a proxy of this type ("/./a/b") is kept. */
        boolean has(short type, String file) {
            return files.containsKey(Configuration.normal(directory(type), file));
        }

        /** The types that have a directory of software. */
        public short[] getUpgradableTypes() {
            List<Short> types = new ArrayList<>();
            for (String d : directories) {
                if (ROOT.equals(String.valueOf(Path.of(d).getParent()))) {
                    types.add(Short.valueOf(Path.of(d).getFileName().toString()));
                }
            }
            short[] result = new short[types.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = types.get(i);
            }
            return result;
        }

        public FS_Proxy getProxy(short moType) {
            Proxy proxy;
            synchronized (server()) {
                proxy = add(new Proxy(agent, directory(moType), this), (short) -2);
            }
            return FS_ProxyHelper.unchecked_narrow(proxy.ref);
        }
    }

    /** A proxy over the software of one type: a configuration file-system proxy over these files. */
    static class Proxy extends Configuration.FileSystem implements FS_ProxyOperations {

        Proxy(Agent agent, String root, Files manager) {
            super(agent, Configuration.FileSystem.TYPE, root, manager.files, manager.directories);
        }

        Servant tie() {
            return new FS_ProxyPOATie(this);
        }
    }

    /** The software download manager: its jobs are its children, run one step a second. */
    static class Downloads extends Managed implements DownloadManagerOperations {

        static final short TYPE = 850;
        Downloads(Agent agent) {
            super(agent, TYPE, "Software Download");
        }

        Servant tie() {
            return new DownloadManagerPOATie(this);
        }

        public DownloadJob createJob(TypeFilesProxyGroup[] groups, String jobName) {
            Job job;
            synchronized (server()) {
                job = add(new Job(agent, jobName, groups), (short) -2);
            }
            job.announce("create");
            return DownloadJobHelper.unchecked_narrow(job.ref);
        }
    }

    /**
     * A download job: the files of each type to every element of that type found under its
     * targets (the targets included). It waits (states as the client reads them: op 2 Enabled,
     * usage 2 Active, admin 2 Unlocked) until it is started or its time comes, then runs (usage 3
     * Busy), loading one element a second: an element loads when it is still in the network,
     * enabled and every file is kept; then it has ended (admin 3) and removes its proxies.
     */
    static class Job extends Network implements DownloadJobOperations {

        static final short TYPE = 851;
        final TargetsInfo[] targets;
        final FS_Proxy[] proxies;
        /** Each element with the targets of its group, found when the job is made. */
        final List<Managed> elements = new ArrayList<>();
        final List<TargetsInfo> groupOf = new ArrayList<>();
        int startingTime, succeeded, failed;
        private volatile Future<?> next;

        Job(Agent agent, String name, TypeFilesProxyGroup[] groups) {
            super(agent, TYPE, name);
            usgState = 2;
            targets = new TargetsInfo[groups.length];
            proxies = new FS_Proxy[groups.length];
            for (int i = 0; i < groups.length; i++) {
                targets[i] = new TargetsInfo(groups[i].type, groups[i].files, groups[i].targets);
                proxies[i] = groups[i].proxy;
                for (short[] oid : groups[i].targets) {
                    try {
                        find(agent.resolve(oid), targets[i]);
                    } catch (OIDnotFound e) {
                        // gone since the client chose it: nothing to load there
                    }
                }
            }
        }

        private void find(Managed mo, TargetsInfo group) {
            if (mo.type == group.type) {
                elements.add(mo);
                groupOf.add(group);
            }
            for (Managed k : mo.kids) {
                find(k, group);
            }
        }

        Servant tie() {
            return new DownloadJobPOATie(this);
        }

        public int startingTime() {
            return startingTime;
        }

        public int totalCounter() {
            return elements.size();
        }

        public int succeededCounter() {
            return succeeded;
        }

        public int failedCounter() {
            return failed;
        }

        public void startJob() {
            try {
                scheduleJob(Alarms.now());
            } catch (JobProblem e) {
                // already running or ended
            }
        }

        /** Runs the job at startAt (seconds since the epoch), at once when that has passed. */
        public synchronized void scheduleJob(int startAt) throws JobProblem {
            if (usgState != 2) {
                throw new JobProblem(name + " has already run");
            }
            changed("startingTime", anyLong(startAt), anyLong(startingTime));
            startingTime = startAt;
            if (next != null) {
                next.cancel(false);
            }
            next = server().clock.schedule(this::step, Math.max(0, startAt * 1000L - System.currentTimeMillis()),
                    TimeUnit.MILLISECONDS);
        }

        /** One step of the run: starts it, loads the next element, or ends it. */
        private synchronized void step() {
            int done = succeeded + failed;
            if (usgState == 2) {
                changed("usgState", anyShort((short) 3), anyShort(usgState));
                usgState = 3;
            } else if (done < elements.size()) {
                if (loads(elements.get(done), groupOf.get(done))) {
                    changed("succeededCounter", anyLong(succeeded + 1), anyLong(succeeded));
                    succeeded++;
                } else {
                    changed("failedCounter", anyLong(failed + 1), anyLong(failed));
                    failed++;
                }
            } else {
                changed("adminState", anyShort((short) 3), anyShort(adminState));
                adminState = 3;
                for (FS_Proxy p : proxies) {
                    try {
                        p.remove();
                    } catch (Exception e) {
                        // removed already
                    }
                }
                return;
            }
            next = server().clock.schedule(this::step, 1, TimeUnit.SECONDS);
        }

        private boolean loads(Managed element, TargetsInfo group) {
            Files files = (Files) agent.services.get(Files.TYPE);
            boolean loads = element.parent.kids.contains(element)
                    && (!(element instanceof Network) || ((Network) element).opState == 2);
            for (String file : group.files) {
                loads &= files.has(group.type, file);
            }
            return loads;
        }

        void removed() {
            if (next != null) {
                next.cancel(false);
            }
        }

        public TargetsInfo[] getTargets() {
            return targets;
        }
    }
}
