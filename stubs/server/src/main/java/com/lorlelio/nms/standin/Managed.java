// Stand-in for the network-management server (the real one is not rebuilt): the base of every
// managed object it serves, one servant per object.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ChamNS.Property;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectHelper;
import com.lorlelio.nms.idl.MObjectOperations;
import com.lorlelio.nms.idl.MObjectPackage.NotRemovable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * A node of an agent's tree. Its object id is the path of child ids from the agent (the agent's
 * own oid is empty, its top-level objects have one component). Each subclass serves one IDL
 * interface through that interface's tie. Changes made by the client are announced on the
 * agent's notification channel: "create", "del" and "avc" events.
 */
abstract class Managed implements MObjectOperations {

    final Agent agent;
    Managed parent;
    final List<Managed> kids = new CopyOnWriteArrayList<>();
    short id;
    final short type;
    String name;
    /** False for the agent's services and roots: remove raises NotRemovable. */
    boolean removable = true;
    MObject ref;
    private Servant servant;

    Managed(Agent agent, short type, String name) {
        this.agent = agent == null ? (Agent) this : agent;
        this.type = type;
        this.name = name;
    }

    /** The tie that serves this object through its IDL interface. */
    abstract Servant tie();

    /** A new child of the given type for create, or null when this object holds no such type. */
    Managed make(short type, String name) {
        return null;
    }

    /** Called once this object has left the tree. */
    void removed() {
    }

    Server server() {
        return agent.server;
    }

    /** Refuses the operation unless the profile of the user calling allows it on this object. */
    void allow(String operation) {
        String user = Callers.user(server().orb);
        String[] answer = ((Security) agent.services.get(Security.TYPE)).getObjectInstanceProfile(user, type, oid());
        List<String> named = Arrays.asList(answer).subList(1, answer.length);
        if (answer[0].equals("yes") != (named.contains("all") || named.contains(operation))) {
            throw new NO_PERMISSION(user + " may not " + operation + " on " + name);
        }
    }

    /** Puts child under this object with the wanted id (-2 or taken: the next free one). */
    <T extends Managed> T add(T child, short wanted) {
        short max = 0;
        boolean taken = false;
        for (Managed k : kids) {
            max = (short) Math.max(max, k.id);
            taken |= k.id == wanted;
        }
        child.id = wanted > 0 && !taken ? wanted : (short) (max + 1);
        child.parent = this;
        child.activate();
        kids.add(child);
        return child;
    }

    void activate() {
        POA poa = server().poa;
        servant = tie();
        try {
            ref = MObjectHelper.unchecked_narrow(poa.servant_to_reference(servant));
        } catch (Exception e) {
            throw new IllegalStateException("cannot activate " + name, e);
        }
    }

    Managed child(short id) {
        for (Managed k : kids) {
            if (k.id == id) {
                return k;
            }
        }
        return null;
    }

    String oidString() {
        StringBuilder sb = new StringBuilder();
        for (short s : oid()) {
            sb.append(sb.length() == 0 ? "" : ".").append(s);
        }
        return sb.toString();
    }

    /** Announces an event on this object: create, del, or avc with its changed attributes. */
    void announce(String kind, Property... attributes) {
        agent.channel.push(this, kind, attributes);
    }

    /** Announces that an attribute changed: its new value under its name, then its old one. */
    void changed(String attribute, Any now, Any before) {
        announce("avc", new Property(attribute, now), new Property(attribute + "_old", before));
    }

    /** Announces a changed string attribute and gives its new value back to be stored. */
    String set(String attribute, String old, String now) {
        changed(attribute, anyString(now), anyString(old));
        return now;
    }

    Any any() {
        return server().orb.create_any();
    }

    Any anyString(String s) {
        Any a = any();
        a.insert_string(s);
        return a;
    }

    Any anyShort(short s) {
        Any a = any();
        a.insert_short(s);
        return a;
    }

    Any anyLong(int i) {
        Any a = any();
        a.insert_long(i);
        return a;
    }

    Any anyDouble(double d) {
        Any a = any();
        a.insert_double(d);
        return a;
    }

    Any anyFloat(float f) {
        Any a = any();
        a.insert_float(f);
        return a;
    }

    Any anyBoolean(boolean b) {
        Any a = any();
        a.insert_boolean(b);
        return a;
    }

    // MObject

    public String name() {
        return name;
    }

    public void name(String name) {
        String old;
        synchronized (server()) {
            old = this.name;
            this.name = name;
        }
        changed("name", anyString(name), anyString(old));
    }

    public short[] oid() {
        if (parent == null) {
            return new short[0];
        }
        short[] up = parent.oid();
        short[] oid = new short[up.length + 1];
        System.arraycopy(up, 0, oid, 0, up.length);
        oid[up.length] = id;
        return oid;
    }

    public short type() {
        return type;
    }

    public short id() {
        return id;
    }

    public int childrenCount() {
        return kids.size();
    }

    public MO_Agent agent() {
        return MO_AgentHelper.unchecked_narrow(agent.ref);
    }

    public MObject[] children() {
        List<MObject> refs = new ArrayList<>();
        for (Managed k : kids) {
            refs.add(k.ref);
        }
        return refs.toArray(new MObject[0]);
    }

    public String[] fullName() {
        List<String> names = new ArrayList<>();
        for (Managed m = this; m.parent != null; m = m.parent) {
            names.add(0, m.name);
        }
        return names.toArray(new String[0]);
    }

    public MObject create(short moType, short moId, String moName) {
        Managed child;
        synchronized (server()) {
            child = make(moType, moName);
            if (child == null) {
                throw new BAD_PARAM(name + " holds no objects of type " + moType);
            }
            add(child, moId);
        }
        child.announce("create");
        return child.ref;
    }

    /** The state is kept in memory only, so there is nothing to write. */
    public void saveNow() {
    }

    public void remove() throws NotRemovable {
        if (!removable) {
            throw new NotRemovable(name + " belongs to the server and cannot be removed");
        }
        synchronized (server()) {
            drop();
        }
    }

    /** Takes this object and its subtree out of the tree, deepest first, announcing each. */
    void drop() {
        for (Managed k : kids) {
            k.drop();
        }
        parent.kids.remove(this);
        try {
            POA poa = server().poa;
            poa.deactivate_object(poa.servant_to_id(servant));
        } catch (Exception e) {
            // already gone
        }
        announce("del");
        removed();
    }
}
