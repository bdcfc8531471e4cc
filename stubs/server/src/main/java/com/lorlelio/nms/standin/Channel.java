// Stand-in for the network-management server (the real one is not rebuilt): the notification
// channel (service 203) that pushes the tree's structured events to the client's consumers.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.ConstraintNotFound;
import com.lorlelio.nms.idl.ChamNS.EventHeader;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.FixedEventHeader;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.ChamNS.Property;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumer;
import com.lorlelio.nms.idl.CosEventComm.Disconnected;
import com.lorlelio.nms.idl.MO.MO_NSChannelOperations;
import com.lorlelio.nms.idl.MO.MO_NSChannelPOATie;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplier;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplierHelper;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplierPOA;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.omg.CORBA.Any;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;
import org.omg.PortableServer.Servant;

/**
 * Each consumer gets its own proxy supplier with its own constraints; an event reaches the
 * consumer when one of them passes it (a proxy without constraints passes nothing). Events go
 * out in order on the proxy's own thread; a consumer that cannot be reached any more, or says it
 * is disconnected, is dropped.
 *
 * <p>State events have domain "telecom" and type "create", "del" or "avc". Their filterable data:
 * 0 Source (oid "1.2.3"), 1 Type (short), 2 EventTime (ulong, seconds since the epoch),
 * 3 SourceName (string), 4 EventId (ulong), then for avc each changed attribute as two entries:
 * its new value under its name and its old value under its name with "_old".
 */
class Channel extends Managed implements MO_NSChannelOperations {

    static final short TYPE = 203;
    static final String DOMAIN = "telecom";

    private final List<Proxy> proxies = new CopyOnWriteArrayList<>();
    private int eventId;

    Channel(Agent agent) {
        super(agent, TYPE, "Notification Channel");
    }

    Servant tie() {
        return new MO_NSChannelPOATie(this);
    }

    public StructuredProxyPushSupplier obtain_TemporaryStructuredProxyPushSupplier(
            StructuredPushConsumer consumer) {
        Proxy proxy = new Proxy(consumer);
        try {
            StructuredProxyPushSupplier ref = StructuredProxyPushSupplierHelper.narrow(
                    server().poa.servant_to_reference(proxy));
            proxies.add(proxy);
            return ref;
        } catch (Exception e) {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
    }

    /** Sends a state event about mo to every consumer whose constraints pass it. */
    void push(Managed mo, String kind, Property... attributes) {
        Any time = any();
        time.insert_ulong((int) (System.currentTimeMillis() / 1000));
        Any seq = any();
        synchronized (this) {
            seq.insert_ulong(++eventId);
        }
        Property[] data = new Property[5 + attributes.length];
        data[0] = new Property("Source", anyString(mo.oidString()));
        data[1] = new Property("Type", anyShort(mo.type));
        data[2] = new Property("EventTime", time);
        data[3] = new Property("SourceName", anyString(mo.name));
        data[4] = new Property("EventId", seq);
        System.arraycopy(attributes, 0, data, 5, attributes.length);
        push(new StructuredEvent(new EventHeader(new FixedEventHeader(new EventType(DOMAIN, kind))), data));
    }

    void push(StructuredEvent event) {
        agent.log(event);
        for (Proxy p : proxies) {
            p.offer(event);
        }
    }

    /** The supplier end of one consumer's connection. */
    private class Proxy extends StructuredProxyPushSupplierPOA {

        private final StructuredPushConsumer consumer;
        private final Map<Integer, Constraint> constraints = new LinkedHashMap<>();
        private int lastId;
        private final ExecutorService out = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "push to a consumer of " + agent.name);
            t.setDaemon(true);
            return t;
        });

        Proxy(StructuredPushConsumer consumer) {
            this.consumer = consumer;
        }

        synchronized void offer(StructuredEvent event) {
            for (Constraint c : constraints.values()) {
                if (c.matches(event)) {
                    out.execute(() -> deliver(event));
                    return;
                }
            }
        }

        private void deliver(StructuredEvent event) {
            try {
                consumer.push_structured_event(event);
            } catch (Disconnected | COMM_FAILURE | TRANSIENT | OBJECT_NOT_EXIST e) {
                System.out.println("consumer of " + agent.name + " gone (" + e + "), disconnecting it");
                disconnect_structured_push_supplier();
            } catch (SystemException e) {
                System.out.println("consumer of " + agent.name + " failed on an event: " + e);
            }
        }

        public synchronized ConstraintInfo[] add_constraints(ConstraintExp[] exps) throws InvalidConstraint {
            Constraint[] parsed = new Constraint[exps.length];
            for (int i = 0; i < exps.length; i++) {
                parsed[i] = new Constraint(exps[i]);
            }
            ConstraintInfo[] infos = new ConstraintInfo[exps.length];
            for (int i = 0; i < exps.length; i++) {
                constraints.put(++lastId, parsed[i]);
                infos[i] = new ConstraintInfo(exps[i], lastId);
            }
            return infos;
        }

        public synchronized void modify_constraints(int[] delList, ConstraintInfo[] modifyList)
                throws InvalidConstraint, ConstraintNotFound {
            Constraint[] parsed = new Constraint[modifyList.length];
            for (int i = 0; i < modifyList.length; i++) {
                if (!constraints.containsKey(modifyList[i].constraint_id)) {
                    throw new ConstraintNotFound();
                }
                parsed[i] = new Constraint(modifyList[i].constraint_expression);
            }
            for (int id : delList) {
                if (!constraints.containsKey(id)) {
                    throw new ConstraintNotFound();
                }
            }
            for (int id : delList) {
                constraints.remove(id);
            }
            for (int i = 0; i < modifyList.length; i++) {
                constraints.put(modifyList[i].constraint_id, parsed[i]);
            }
        }

        public synchronized void remove_all_constraints() {
            constraints.clear();
        }

        public void disconnect_structured_push_supplier() {
            if (proxies.remove(this)) {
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
