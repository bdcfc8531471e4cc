// Stand-in for the network-management server (the real one is not rebuilt): its administration
// services: the scheduler (600) and its schedules, the mapper manager (1100) with the severity
// (1102) and additional-text (1103) maps of the alarms, the threshold service (260), and the
// software download manager (850) with its download jobs.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ETOperations;
import com.lorlelio.nms.idl.ETPOATie;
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
import com.lorlelio.nms.idl.MapEntry;
import com.lorlelio.nms.idl.ScheduleInfo;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJob;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJobHelper;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJobOperations;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadJobPOATie;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadManagerOperations;
import com.lorlelio.nms.idl.SoftwareDownload.DownloadManagerPOATie;
import com.lorlelio.nms.idl.SoftwareDownload.TargetsInfo;
import com.lorlelio.nms.idl.SoftwareDownload.TypeFilesProxyGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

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
            new Timer("scheduler", true).scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    if (running) {
                        for (Managed k : kids) {
                            ((Schedule) k).tick(Alarms.now());
                        }
                    }
                }
            }, 1000, 1000);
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

        Thresholds(Agent agent) {
            super(agent, TYPE, "Thresholds");
        }

        Servant tie() {
            return new ETPOATie(this);
        }
    }

    /** The software download manager: its jobs are its children. */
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

    /** A download job: the files of each type of element for its targets, done when started. */
    static class Job extends Network implements DownloadJobOperations {

        static final short TYPE = 851;
        final TargetsInfo[] targets;
        int startingTime, succeeded;

        Job(Agent agent, String name, TypeFilesProxyGroup[] groups) {
            super(agent, TYPE, name);
            targets = new TargetsInfo[groups.length];
            for (int i = 0; i < groups.length; i++) {
                targets[i] = new TargetsInfo(groups[i].type, groups[i].files, groups[i].targets);
            }
        }

        Servant tie() {
            return new DownloadJobPOATie(this);
        }

        public int startingTime() {
            return startingTime;
        }

        public int totalCounter() {
            int n = 0;
            for (TargetsInfo t : targets) {
                n += t.targetMOids.length;
            }
            return n;
        }

        public int succeededCounter() {
            return succeeded;
        }

        public int failedCounter() {
            return 0;
        }

        /** The stand-in has no elements to load: each target counts as done at once. */
        public void startJob() {
            scheduleJob(Alarms.now());
            changed("succeededCounter", anyLong(totalCounter()), anyLong(succeeded));
            succeeded = totalCounter();
        }

        public void scheduleJob(int startAt) {
            changed("startingTime", anyLong(startAt), anyLong(startingTime));
            startingTime = startAt;
        }

        public TargetsInfo[] getTargets() {
            return targets;
        }
    }
}
