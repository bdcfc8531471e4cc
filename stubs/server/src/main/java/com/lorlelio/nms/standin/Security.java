// Stand-in for the network-management server (the real one is not rebuilt): the access decision
// facility of a server (service 100) with its user groups, rules and targets, and the security
// cache (service 105) whose change event tells the clients to ask again.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.MO_CACHEOperations;
import com.lorlelio.nms.idl.MO_CACHEPOATie;
import com.lorlelio.nms.idl.MO_SECADFOperations;
import com.lorlelio.nms.idl.MO_SECADFPOATie;
import com.lorlelio.nms.idl.MO_SECADFPackage.Reject;
import com.lorlelio.nms.idl.MO_SECGROUPOperations;
import com.lorlelio.nms.idl.MO_SECGROUPPOATie;
import com.lorlelio.nms.idl.MO_SECRULEOperations;
import com.lorlelio.nms.idl.MO_SECRULEPOATie;
import com.lorlelio.nms.idl.MO_SECTARGETOperations;
import com.lorlelio.nms.idl.MO_SECTARGETPOATie;
import com.lorlelio.nms.idl.MOidinfo;
import com.lorlelio.nms.idl.MOidinfoHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.StringSeqHelper;
import com.lorlelio.nms.idl.UserListHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.omg.CORBA.Any;
import org.omg.PortableServer.Servant;

/**
 * A user may use an operation on an object when an allow rule of one of the user's groups has a
 * target that covers the object and names the operation (or "all"), and no deny rule of those
 * groups names it. A target covers the objects of its class (-1: every class) in the subtree of
 * its root oid down to its depth (65535: all of it). Nothing is allowed otherwise.
 */
class Security extends Managed implements MO_SECADFOperations {

    static final short TYPE = 100;
    static final int FULL_DEPTH = 65535;
    static final String[] VIEW_ONLY = {"_get_name", "_get_oid", "_get_type", "_get_childrenCount"};

    final Cache cache;

    Security(Agent agent, Cache cache) {
        super(agent, TYPE, "Security");
        this.cache = cache;
    }

    Servant tie() {
        return new MO_SECADFPOATie(this);
    }

    Managed make(short type, String name) {
        return type == Group.TYPE ? new Group(agent, name) : null;
    }

    /** Adds a group of users with one allow rule over the whole tree for the given operations. */
    void seed(String group, String[] users, String... operations) {
        Group g = add(new Group(agent, group), (short) -2);
        g.users.addAll(Arrays.asList(users));
        Rule r = g.add(new Rule(agent, true), (short) -2);
        r.add(new Target(agent, (short) -1, new MOidinfo(new short[0], FULL_DEPTH), operations), (short) -2);
    }

    /** [0] "yes" and the operations allowed, or "no" and those denied; "all" for every one. */
    public String[] getObjectInstanceProfile(String userid, short moType, short[] moid) {
        Set<String> allow = new LinkedHashSet<>();
        Set<String> deny = new LinkedHashSet<>();
        for (Managed g : kids) {
            if (g instanceof Group && ((Group) g).users.contains(userid)) {
                for (Managed r : g.kids) {
                    for (Managed t : r.kids) {
                        if (((Target) t).covers(moType, moid)) {
                            (((Rule) r).allow ? allow : deny).addAll(Arrays.asList(((Target) t).operations));
                        }
                    }
                }
            }
        }
        List<String> answer = new ArrayList<>();
        if (allow.contains("all") && !deny.contains("all") && !deny.isEmpty()) {
            answer.add("no");
            answer.addAll(deny);
        } else if (allow.contains("all") && deny.isEmpty()) {
            answer.add("yes");
            answer.add("all");
        } else {
            allow.removeAll(deny);
            allow.remove("all");
            if (deny.contains("all") || allow.isEmpty()) {
                answer.add("no");
                answer.add("all");
            } else {
                answer.add("yes");
                answer.addAll(allow);
            }
        }
        return answer.toArray(new String[0]);
    }

    public void gui_addgroup() {
        Group g;
        synchronized (server()) {
            g = add(new Group(agent, "Group"), (short) -2);
            g.name = "Group " + g.id;
        }
        g.announce("create");
    }

    public void deleteusergroup(short groupId) throws Reject {
        synchronized (server()) {
            Managed g = child(groupId);
            if (g == null) {
                throw new Reject("there is no group " + groupId);
            }
            g.drop();
        }
    }

    public void invalidatecache() {
        cache.changed("cacheupdated", anyShort((short) 1), anyShort((short) 0));
    }

    /** The security cache: its cacheupdated change makes the clients fetch their rights again. */
    static class Cache extends Managed implements MO_CACHEOperations {

        static final short TYPE = 105;

        Cache(Agent agent) {
            super(agent, TYPE, "Security Cache");
        }

        Servant tie() {
            return new MO_CACHEPOATie(this);
        }
    }

    /** Security objects below the facility: any change of them changes the users' rights. */
    abstract static class Part extends Managed {

        Part(Agent agent, short type, String name) {
            super(agent, type, name);
        }

        void rightsChanged() {
            Managed m = this;
            while (!(m instanceof Security)) {
                m = m.parent;
            }
            ((Security) m).invalidatecache();
        }

        void removed() {
            rightsChanged();
        }

        Any anyStrings(String[] s) {
            Any a = any();
            StringSeqHelper.insert(a, s);
            return a;
        }
    }

    static class Group extends Part implements MO_SECGROUPOperations {

        static final short TYPE = 101;

        final Set<String> users = new LinkedHashSet<>();

        Group(Agent agent, String name) {
            super(agent, TYPE, name);
        }

        Servant tie() {
            return new MO_SECGROUPPOATie(this);
        }

        Managed make(short type, String name) {
            return type == Rule.TYPE ? new Rule(agent, true) : null;
        }

        public synchronized String[] usrl() {
            return users.toArray(new String[0]);
        }

        public void usrl(String[] list) {
            Any before = any(), now = any();
            synchronized (this) {
                UserListHelper.insert(before, usrl());
                users.clear();
                users.addAll(Arrays.asList(list));
                UserListHelper.insert(now, usrl());
            }
            changed("usrl", now, before);
            rightsChanged();
        }

        public void addusers(String[] list) throws com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject {
            List<String> all = new ArrayList<>(Arrays.asList(usrl()));
            for (String u : list) {
                if (all.contains(u)) {
                    throw new com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject(u + " is in the group already");
                }
                all.add(u);
            }
            usrl(all.toArray(new String[0]));
        }

        public void delusers(String[] list) throws com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject {
            List<String> all = new ArrayList<>(Arrays.asList(usrl()));
            for (String u : list) {
                if (!all.remove(u)) {
                    throw new com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject(u + " is not in the group");
                }
            }
            usrl(all.toArray(new String[0]));
        }

        public MObject gui_addrule(String allow) {
            Rule r;
            synchronized (server()) {
                r = add(new Rule(agent, allow.equals("yes")), (short) -2);
            }
            r.announce("create");
            return r.ref;
        }

        public void deleterule(short ruleId) throws com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject {
            synchronized (server()) {
                Managed r = child(ruleId);
                if (r == null) {
                    throw new com.lorlelio.nms.idl.MO_SECGROUPPackage.Reject("there is no rule " + ruleId);
                }
                r.drop();
            }
        }
    }

    static class Rule extends Part implements MO_SECRULEOperations {

        static final short TYPE = 102;

        boolean allow;

        Rule(Agent agent, boolean allow) {
            super(agent, TYPE, allow ? "Allow" : "Deny");
            this.allow = allow;
        }

        Servant tie() {
            return new MO_SECRULEPOATie(this);
        }

        public boolean enforcementAction() {
            return allow;
        }

        public void enforcementAction(boolean allow) {
            changed("enforcementAction", anyBoolean(allow), anyBoolean(this.allow));
            this.allow = allow;
            rightsChanged();
        }

        public void gui_addtarget(short moType, short[] rootOid, int depth, String[] operations) {
            Target t;
            synchronized (server()) {
                t = add(new Target(agent, moType, new MOidinfo(rootOid, depth), operations), (short) -2);
            }
            t.announce("create");
            rightsChanged();
        }

        public void deletetarget(short targetId) {
            synchronized (server()) {
                Managed t = child(targetId);
                if (t != null) {
                    t.drop();
                }
            }
        }
    }

    static class Target extends Part implements MO_SECTARGETOperations {

        static final short TYPE = 103;

        short moc;
        MOidinfo moidinf;
        String[] operations;

        Target(Agent agent, short moc, MOidinfo moidinf, String[] operations) {
            super(agent, TYPE, "Target");
            this.moc = moc;
            this.moidinf = moidinf;
            this.operations = operations;
        }

        Servant tie() {
            return new MO_SECTARGETPOATie(this);
        }

        boolean covers(short moType, short[] moid) {
            short[] root = moidinf.roid;
            if (moc != -1 && moc != moType || moid.length < root.length
                    || moid.length - root.length > moidinf.depthnum) {
                return false;
            }
            return Arrays.equals(root, Arrays.copyOf(moid, root.length));
        }

        public short moc() {
            return moc;
        }

        public void moc(short moc) {
            changed("moc", anyShort(moc), anyShort(this.moc));
            this.moc = moc;
            rightsChanged();
        }

        public MOidinfo moidinf() {
            return moidinf;
        }

        public void moidinf(MOidinfo moidinf) {
            Any before = any(), now = any();
            MOidinfoHelper.insert(before, this.moidinf);
            MOidinfoHelper.insert(now, moidinf);
            this.moidinf = moidinf;
            changed("moidinf", now, before);
            rightsChanged();
        }

        public String[] operList() {
            return operations;
        }

        public void operList(String[] operations) {
            changed("operList", anyStrings(operations), anyStrings(this.operations));
            this.operations = operations;
            rightsChanged();
        }
    }
}
