// Stand-in for the network-management server (the real one is not rebuilt): login, the users'
// profiles and their service groups, which tell the client which services it may open and where.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ALUservDescr;
import com.lorlelio.nms.idl.ALUservDescrHolder;
import com.lorlelio.nms.idl.AlarmOperation;
import com.lorlelio.nms.idl.AlarmServDescr;
import com.lorlelio.nms.idl.AlarmServDescrHolder;
import com.lorlelio.nms.idl.LogServDescr;
import com.lorlelio.nms.idl.LogServDescrHolder;
import com.lorlelio.nms.idl.MO_Profile;
import com.lorlelio.nms.idl.MO_ProfileHelper;
import com.lorlelio.nms.idl.MO_ProfileMgrOperations;
import com.lorlelio.nms.idl.MO_ProfileMgrPOATie;
import com.lorlelio.nms.idl.MO_ProfileMgrPackage.Reject;
import com.lorlelio.nms.idl.MO_ProfileOperations;
import com.lorlelio.nms.idl.MO_ProfilePOATie;
import com.lorlelio.nms.idl.MO_ServiceGroupOperations;
import com.lorlelio.nms.idl.MO_ServiceGroupPOATie;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.TimeRestrictionCallback;
import com.lorlelio.nms.idl.prof_password;
import com.lorlelio.nms.idl.timeStruct;
import com.lorlelio.nms.idl.timeStructHelper;

import org.omg.CORBA.Any;
import org.omg.PortableServer.Servant;

/** The profile manager (service 121): one profile per user, named by the user id. */
class Profiles extends Managed implements MO_ProfileMgrOperations {

    static final short TYPE = 121;

    Profiles(Agent agent) {
        super(agent, TYPE, "Profiles");
    }

    Servant tie() {
        return new MO_ProfileMgrPOATie(this);
    }

    Profile find(String user) {
        for (Managed k : kids) {
            if (k instanceof Profile && ((Profile) k).userid.equals(user)) {
                return (Profile) k;
            }
        }
        return null;
    }

    Managed make(short type, String name) {
        return type == Profile.TYPE ? new Profile(agent, name, "") : null;
    }

    /** The user's profile when the password is the user's, else none (the client asks again). */
    public MO_Profile get_user_profile(String user, prof_password password, TimeRestrictionCallback callback) {
        Profile p = find(user);
        if (p == null || password.discriminator() != 0 || !p.password.equals(password.cleartext())) {
            System.out.println("login of " + user + " refused");
            return null;
        }
        System.out.println("login of " + user);
        return MO_ProfileHelper.unchecked_narrow(p.ref);
    }

    /** A new user, with an empty password and no service groups. */
    public MObject add_user_profile(String user) throws Reject {
        Profile p;
        synchronized (server()) {
            if (find(user) != null) {
                throw new Reject("user " + user + " already has a profile");
            }
            p = add(new Profile(agent, user, ""), (short) -2);
        }
        p.announce("create");
        return p.ref;
    }

    /** A user's profile: who the user is, when the user may work, and the service groups. */
    static class Profile extends Managed implements MO_ProfileOperations {

        static final short TYPE = 120;

        String userid;
        final String password;
        String username = "";
        String usersurname = "";
        String userworkplace = "";
        String usertelephone = "";
        String usergroup = "";
        timeStruct startTime = new timeStruct((short) 0, (short) 0);
        timeStruct endTime = new timeStruct((short) 23, (short) 59);

        Profile(Agent agent, String userid, String password) {
            super(agent, TYPE, userid);
            this.userid = userid;
            this.password = password;
        }

        Servant tie() {
            return new MO_ProfilePOATie(this);
        }

        Managed make(short type, String name) {
            return type == ServiceGroup.TYPE ? new ServiceGroup(agent, name, "") : null;
        }

        void removed() {
            server().timeRestriction.ended(this);
        }

        public String userid() {
            return userid;
        }

        public void userid(String v) {
            userid = set("userid", userid, v);
        }

        public String prof_username() {
            return username;
        }

        public void prof_username(String v) {
            username = set("prof_username", username, v);
        }

        public String prof_usersurname() {
            return usersurname;
        }

        public void prof_usersurname(String v) {
            usersurname = set("prof_usersurname", usersurname, v);
        }

        public String prof_userworkplace() {
            return userworkplace;
        }

        public void prof_userworkplace(String v) {
            userworkplace = set("prof_userworkplace", userworkplace, v);
        }

        public String prof_usertelephone() {
            return usertelephone;
        }

        public void prof_usertelephone(String v) {
            usertelephone = set("prof_usertelephone", usertelephone, v);
        }

        public String prof_usergroup() {
            return usergroup;
        }

        public void prof_usergroup(String v) {
            usergroup = set("prof_usergroup", usergroup, v);
        }

        public timeStruct startTime() {
            return startTime;
        }

        public void startTime(timeStruct v) {
            changed("startTime", anyTime(v), anyTime(startTime));
            startTime = v;
            server().timeRestriction.check();
        }

        public timeStruct endTime() {
            return endTime;
        }

        public void endTime(timeStruct v) {
            changed("endTime", anyTime(v), anyTime(endTime));
            endTime = v;
            server().timeRestriction.check();
        }

        private Any anyTime(timeStruct t) {
            Any a = any();
            timeStructHelper.insert(a, t);
            return a;
        }

        public void removeTree() {
            synchronized (server()) {
                drop();
            }
        }

        /** 1 before the start time, -1 after the end time, 0 within (minute of the day). */
        int window(int minute) {
            int start = startTime.Hour * 60 + startTime.Min;
            int end = endTime.Hour * 60 + endTime.Min;
            boolean within = start <= end ? start <= minute && minute <= end : minute >= start || minute <= end;
            return within ? 0 : start <= end && minute > end ? -1 : 1;
        }
    }

    /** A service the user may open: its kind, the servers that hold it and its tree's root. */
    static class ServiceGroup extends Managed implements MO_ServiceGroupOperations {

        static final short TYPE = 123;

        String groupname;
        LogServDescr log = new LogServDescr("", "", "");
        AlarmServDescr alarm = new AlarmServDescr("", "", new AlarmOperation[0]);
        ALUservDescr alu = new ALUservDescr("notused", "");
        short[] rootoid = {1};

        ServiceGroup(Agent agent, String name, String groupname) {
            super(agent, TYPE, name);
            this.groupname = groupname;
        }

        Servant tie() {
            return new MO_ServiceGroupPOATie(this);
        }

        public String servicegroupname() {
            return groupname;
        }

        public void getservicegroupinfo(LogServDescrHolder log, AlarmServDescrHolder alarm, ALUservDescrHolder alu) {
            log.value = this.log;
            alarm.value = this.alarm;
            alu.value = this.alu;
        }

        public short[] getrootoid() {
            return rootoid;
        }

        public void initServiceGroup(String groupId, String aluObj, String aluServ, String alarmObj,
                String alarmServ, String logObj, String logServ, String logDBUrl, short[] rootoid,
                AlarmOperation[] allowedOps) {
            log = new LogServDescr(logObj, logDBUrl, logServ);
            alarm = new AlarmServDescr(alarmObj, alarmServ, allowedOps);
            alu = new ALUservDescr(aluObj, aluServ);
            this.rootoid = rootoid;
            groupname = set("servicegroupname", groupname, groupId);
        }
    }
}
