// Stand-in for the network-management server (the real one is not rebuilt): a server's agent,
// the root of its tree, which hands out its services by type, and its resolver.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ChamNS.StructuredEvent;
import com.lorlelio.nms.idl.MO_AgentOperations;
import com.lorlelio.nms.idl.MO_AgentPOATie;
import com.lorlelio.nms.idl.MO_ResolverOperations;
import com.lorlelio.nms.idl.MO_ResolverPOATie;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildId;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildType;
import com.lorlelio.nms.idl.MObjectPackage.OIDnotFound;
import com.lorlelio.nms.idl.MOinfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.omg.CORBA.BAD_PARAM;
import org.omg.PortableServer.Servant;

/**
 * The agent is bound in the naming service under its server's name. Its children are the
 * server's top-level objects (oids {1}, {2}, ...); its services are top-level objects too, so the
 * resolver finds them like any other.
 */
class Agent extends Managed implements MO_AgentOperations {

    static final short TYPE = 1;

    final Server server;
    final Map<Short, Managed> services = new LinkedHashMap<>();
    /** The notification channel on which changes of this tree are announced. */
    Channel channel;
    private boolean persistent = true;

    Agent(Server server, String name) {
        super(null, TYPE, name);
        this.server = server;
        removable = false;
        activate();
    }

    Servant tie() {
        return new MO_AgentPOATie(this);
    }

    /** Adds a top-level object that the client cannot remove. */
    <T extends Managed> T root(T mo) {
        mo.removable = false;
        return add(mo, (short) -2);
    }

    /** Adds a service: a top-level object that locateService hands out by its type. */
    <T extends Managed> T service(T mo) {
        services.put(mo.type, root(mo));
        return mo;
    }

    Managed resolve(short[] oid) throws OIDnotFound {
        Managed mo = this;
        for (int i = 0; i < oid.length && mo != null; i++) {
            mo = mo.child(oid[i]);
        }
        if (mo == null) {
            throw new OIDnotFound();
        }
        return mo;
    }

    /** Offers an event of this server to its event logs. */
    void log(StructuredEvent event) {
        Managed logs = services.get(Logs.TYPE);
        if (logs != null) {
            ((Logs) logs).record(event);
        }
    }

    public boolean isPersistentServer() {
        return persistent;
    }

    public void isPersistentServer(boolean persistent) {
        this.persistent = persistent;
    }

    public String getVersion() {
        return Server.VERSION;
    }

    public MObject locateService(short moType, short moId) throws InvalidChildId, InvalidChildType {
        Managed mo = services.get(moType);
        if (mo == null) {
            throw new InvalidChildType();
        }
        if (moId != -2 && moId != mo.id) {
            throw new InvalidChildId();
        }
        return mo.ref;
    }

    public MObject getRoot(short rootoid) {
        Managed mo = child(rootoid);
        if (mo == null) {
            throw new BAD_PARAM(name + " has no root " + rootoid);
        }
        return mo.ref;
    }

    /** The resolver (service 300): objects and their children by oid. */
    static class Resolver extends Managed implements MO_ResolverOperations {

        static final short TYPE = 300;

        Resolver(Agent agent) {
            super(agent, TYPE, "Resolver");
        }

        Servant tie() {
            return new MO_ResolverPOATie(this);
        }

        public MObject resolveOID(short[] moid) throws OIDnotFound {
            return agent.resolve(moid).ref;
        }

        public MOinfo[] getChildrenInfo(short[] parent) throws OIDnotFound {
            Managed[] kids = agent.resolve(parent).kids.toArray(new Managed[0]);
            MOinfo[] infos = new MOinfo[kids.length];
            for (int i = 0; i < kids.length; i++) {
                infos[i] = new MOinfo(kids[i].oid(), kids[i].type, kids[i].name, !kids[i].kids.isEmpty());
            }
            return infos;
        }
    }
}
