// Stand-in for the network-management server (the real one is not rebuilt): the time restriction
// (service 312), which keeps the logged-in sessions and shuts a client down through its callback
// when its profile's hours are over, its profile is deleted or an administrator suspends it.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.CallbackInfostruct;
import com.lorlelio.nms.idl.MO_TimeRestrictionOperations;
import com.lorlelio.nms.idl.MO_TimeRestrictionPOATie;
import com.lorlelio.nms.idl.MO_TimeRestrictionPackage.Reject;
import com.lorlelio.nms.idl.TimeRestrictionCallback;
import com.lorlelio.nms.idl.timeStruct;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jacorb.orb.ParsedIOR;
import org.jacorb.orb.iiop.IIOPAddress;
import org.jacorb.orb.iiop.IIOPProfile;
import org.omg.PortableServer.Servant;

class TimeRestriction extends Managed implements MO_TimeRestrictionOperations {

    static final short TYPE = 312;

    /** ShutDown reasons the client knows, and one it shows no message for. */
    static final short TIMED_OUT = -1, DELETED = 0, BEFORE_START = 1, SUSPENDED = 2;

    private final List<Session> sessions = new CopyOnWriteArrayList<>();

    private static final class Session {
        final TimeRestrictionCallback callback;
        final Profiles.Profile profile;
        final String host;
        final timeStruct entry;

        Session(TimeRestrictionCallback callback, Profiles.Profile profile, String host, timeStruct entry) {
            this.callback = callback;
            this.profile = profile;
            this.host = host;
            this.entry = entry;
        }
    }

    TimeRestriction(Agent agent) {
        super(agent, TYPE, "Time Restriction");
    }

    Servant tie() {
        return new MO_TimeRestrictionPOATie(this);
    }

    public void Register(TimeRestrictionCallback callback, String user, String password) throws Reject {
        Profiles.Profile p = server().profiles.find(user);
        if (p == null || !p.password.equals(password)) {
            throw new Reject("unknown user or wrong password");
        }
        if (callback == null) {
            throw new Reject("no callback to register");
        }
        LocalTime now = LocalTime.now();
        Session s = new Session(callback, p, hostOf(callback),
                new timeStruct((short) now.getHour(), (short) now.getMinute()));
        sessions.add(s);
        System.out.println("session of " + user + " at " + s.host);
        check();
    }

    public void DeRegister(TimeRestrictionCallback callback) throws Reject {
        for (Session s : sessions) {
            if (callback != null && s.callback._is_equivalent(callback)) {
                sessions.remove(s);
                System.out.println("session of " + s.profile.userid + " at " + s.host + " ended");
                return;
            }
        }
        throw new Reject("no session registered with this callback");
    }

    public CallbackInfostruct[] get_registrations() {
        List<CallbackInfostruct> list = new ArrayList<>();
        for (Session s : sessions) {
            list.add(new CallbackInfostruct(s.profile.userid, s.host, s.entry, s.profile.startTime,
                    s.profile.endTime));
        }
        return list.toArray(new CallbackInfostruct[0]);
    }

    public void ShutDownUserAtHost(String user, String host) throws Reject {
        allow("ShutDownUserAtHost");
        boolean found = false;
        for (Session s : sessions) {
            if (s.profile.userid.equals(user) && s.host.equals(host)) {
                shutDown(s, SUSPENDED);
                found = true;
            }
        }
        if (!found) {
            throw new Reject("no session of " + user + " at " + host);
        }
    }

    /** Shuts down the sessions whose profile does not allow this time of day. */
    void check() {
        LocalTime now = LocalTime.now();
        for (Session s : sessions) {
            int w = s.profile.window(now.getHour() * 60 + now.getMinute());
            if (w != 0) {
                shutDown(s, w < 0 ? TIMED_OUT : BEFORE_START);
            }
        }
    }

    /** The profile was deleted: its sessions end. */
    void ended(Profiles.Profile p) {
        for (Session s : sessions) {
            if (s.profile == p) {
                shutDown(s, DELETED);
            }
        }
    }

    /** Ends the session and tells its client, on a thread of its own (the client calls back). */
    private void shutDown(Session s, short reason) {
        if (sessions.remove(s)) {
            System.out.println("shutting down " + s.profile.userid + " at " + s.host + " (" + reason + ")");
            Thread t = new Thread(() -> {
                try {
                    s.callback.ShutDown(reason);
                } catch (Exception e) {
                    // the client ends itself: the call may not come back
                }
            }, "shut down " + s.profile.userid);
            t.setDaemon(true);
            t.start();
        }
    }

    /** The client's host, as its callback reference names it. */
    private String hostOf(TimeRestrictionCallback callback) {
        ParsedIOR ior = new ParsedIOR((org.jacorb.orb.ORB) server().orb, server().orb.object_to_string(callback));
        return ((IIOPAddress) ((IIOPProfile) ior.getEffectiveProfile()).getAddress()).getHostName();
    }
}
