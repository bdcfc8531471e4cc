package com.lorlelio.nms.chfx.ccs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlelio.nms.chfx.gui.LoginController;
import com.lorlelio.nms.chfx.gui.fmv.AlarmAdapter;
import com.lorlelio.nms.idl.AS.AlarmSupplierHelper;
import com.lorlelio.nms.idl.AS.AlarmSupplierManager;
import com.lorlelio.nms.idl.AS.AlarmSupplierManagerHelper;
import com.lorlelio.nms.idl.AS.AlarmSupplierManagerOperations;
import com.lorlelio.nms.idl.AS.AlarmSupplierManagerPOATie;
import com.lorlelio.nms.idl.AS.AlarmSupplierOperations;
import com.lorlelio.nms.idl.AS.AlarmSupplierPOATie;
import com.lorlelio.nms.idl.AS.SupplierContextUninitialised;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.ConstraintInfo;
import com.lorlelio.nms.idl.ChamNS.EventHeader;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.FixedEventHeader;
import com.lorlelio.nms.idl.ChamNS.Property;
import com.lorlelio.nms.idl.ChamNS.SequencePushConsumer;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;
import com.lorlelio.nms.idl.ChamNS.StructuredPushConsumer;
import com.lorlelio.nms.idl.MO.MO_NSChannel;
import com.lorlelio.nms.idl.MO.MO_NSChannelHelper;
import com.lorlelio.nms.idl.MO.MO_NSChannelOperations;
import com.lorlelio.nms.idl.MO.MO_NSChannelPOATie;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplierHelper;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplierOperations;
import com.lorlelio.nms.idl.MO.StructuredProxyPushSupplierPOATie;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * The client's consumers against a small notification channel and alarm supplier served by a
 * second ORB: action results and alarms reach the client, and every request carries the login
 * principal.
 */
class ProvidersTest {

    private static ORB serverOrb;
    private static ORB clientOrb;
    private static POA serverPoa;
    /** What the server saw, in order. */
    private static final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    /** Server side: records the principal each request carries. */
    public static class PrincipalRecorder extends LocalObject implements ORBInitializer, ServerRequestInterceptor {
        public void pre_init(ORBInitInfo info) {
            try {
                info.add_server_request_interceptor(new PrincipalRecorder());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public void post_init(ORBInitInfo info) {
        }

        public String name() {
            return "PrincipalRecorder";
        }

        public void destroy() {
        }

        public void receive_request_service_contexts(ServerRequestInfo ri) {
            try {
                byte[] data = ri.get_request_service_context(ClientInterceptor.PRINCIPAL_CONTEXT_ID).context_data;
                seen.add(ri.operation() + " by " + new String(data, StandardCharsets.UTF_8));
            } catch (BAD_PARAM none) {
                seen.add(ri.operation() + " by nobody");
            }
        }

        public void receive_request(ServerRequestInfo ri) {
        }

        public void send_reply(ServerRequestInfo ri) {
        }

        public void send_exception(ServerRequestInfo ri) {
        }

        public void send_other(ServerRequestInfo ri) {
        }
    }

    @BeforeAll
    static void startOrbs() throws Exception {
        Properties sp = new Properties();
        sp.setProperty("org.omg.PortableInterceptor.ORBInitializerClass." + PrincipalRecorder.class.getName(), "");
        serverOrb = ORB.init(new String[0], sp);
        serverPoa = POAHelper.narrow(serverOrb.resolve_initial_references("RootPOA"));
        serverPoa.the_POAManager().activate();

        // Registered as Communicator.init registers it.
        Properties cp = new Properties();
        cp.setProperty("org.omg.PortableInterceptor.ORBInitializerClass.com.lorlelio.nms.chfx.ccs.Initializer", "");
        clientOrb = ORB.init(new String[0], cp);
        Communicator.rootPOA = POAHelper.narrow(clientOrb.resolve_initial_references("RootPOA"));
        Communicator.rootPOA.the_POAManager().activate();
        LoginController.setPrincipal("alice");
    }

    @AfterAll
    static void stopOrbs() {
        clientOrb.shutdown(false);
        serverOrb.shutdown(false);
    }

    /** A servant whose operations are answered by the handler; the others return null. */
    private static org.omg.CORBA.Object serve(Class<?> ops, Class<?> tie, InvocationHandler h) throws Exception {
        Object impl = Proxy.newProxyInstance(ProvidersTest.class.getClassLoader(), new Class<?>[] { ops }, h);
        return serverPoa.servant_to_reference((Servant) tie.getConstructor(ops).newInstance(impl));
    }

    private static org.omg.CORBA.Object toClient(org.omg.CORBA.Object serverRef) {
        return clientOrb.string_to_object(serverOrb.object_to_string(serverRef));
    }

    private static StructuredEvent event(String type, String source, String value) {
        org.omg.CORBA.Any src = serverOrb.create_any();
        src.insert_string(source);
        org.omg.CORBA.Any val = serverOrb.create_any();
        val.insert_string(value);
        return new StructuredEvent(new EventHeader(new FixedEventHeader(new EventType("telecom", type))),
                new Property[] { new Property("Source", src), new Property("result", val) });
    }

    private static void later(Runnable r) {
        new Thread(() -> {
            try {
                Thread.sleep(100);
                r.run();
            } catch (Exception e) {
                seen.add("push failed: " + e);
            }
        }).start();
    }

    /** A channel whose suppliers push one result for each constraint added. */
    private static MO_NSChannel channel() throws Exception {
        return MO_NSChannelHelper.narrow(toClient(serve(MO_NSChannelOperations.class, MO_NSChannelPOATie.class, (p, m, a) -> {
            if (!m.getName().equals("obtain_TemporaryStructuredProxyPushSupplier"))
                return null;
            StructuredPushConsumer consumer = (StructuredPushConsumer) a[0];
            return StructuredProxyPushSupplierHelper.narrow(serve(StructuredProxyPushSupplierOperations.class,
                    StructuredProxyPushSupplierPOATie.class, (p2, m2, a2) -> {
                        seen.add("supplier " + m2.getName());
                        if (!m2.getName().equals("add_constraints"))
                            return null;
                        ConstraintExp[] c = (ConstraintExp[]) a2[0];
                        later(() -> {
                            try {
                                consumer.push_structured_event(event("avc", "1.2", c[0].constraint_expr));
                            } catch (Exception e) {
                                throw new IllegalStateException(e);
                            }
                        });
                        return new ConstraintInfo[] { new ConstraintInfo(c[0], 1) };
                    }));
        })));
    }

    @Test
    void asyncActionResultsArriveThroughItsProvider() throws Exception {
        seen.clear();
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(8);
        ConstraintExp[] constraints = { new ConstraintExp(new EventType[] { new EventType("^telecom", "avc") },
                "'1.2'==$.filterable_data(Source)") };
        ActionProvider provider = new ActionProvider(channel(), results::add, constraints, 60000);
        new ThreadPool().requestAsyncAction(() -> null, results::add, provider, 5000);

        StructuredEvent result = (StructuredEvent) results.poll(5, TimeUnit.SECONDS);
        assertEquals("'1.2'==$.filterable_data(Source)", result.filterable_data[1].value.extract_string());
        provider.shutdownActionProvider();
        provider.shutdownActionProvider();
        assertEquals(1, seen.stream().filter(s -> s.equals("supplier disconnect_structured_push_supplier")).count());
        assertTrue(seen.contains("add_constraints by alice"), seen.toString());
        assertTrue(seen.stream().noneMatch(s -> s.endsWith("by nobody")), seen.toString());
    }

    @Test
    void providerOutlivingItsTimeoutTellsTheCallback() throws Exception {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(8);
        ActionProvider provider = new ActionProvider(channel(), results::add,
                new ConstraintExp[] { new ConstraintExp(new EventType[0], "") }, 300);
        provider.registerActionProvider();

        assertInstanceOf(StructuredEvent.class, results.poll(5, TimeUnit.SECONDS));
        assertInstanceOf(AsyncActionTimeoutException.class, results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    void suspendedAlarmProviderHoldsBatchesUntilResumed() throws Exception {
        AlarmSupplierManager manager = AlarmSupplierManagerHelper.narrow(toClient(serve(AlarmSupplierManagerOperations.class,
                AlarmSupplierManagerPOATie.class, (p, m, a) -> {
                    if (!m.getName().equals("obtain_AlarmSupplier"))
                        return null;
                    SequencePushConsumer consumer = (SequencePushConsumer) a[0];
                    return AlarmSupplierHelper.narrow(serve(AlarmSupplierOperations.class, AlarmSupplierPOATie.class, (p2, m2, a2) -> {
                        if (m2.getName().equals("subscribe"))
                            throw new SupplierContextUninitialised();
                        if (m2.getName().equals("add_constraints")) {
                            later(() -> {
                                try {
                                    consumer.push_structured_events(new StructuredEvent[] { event("alarm", "1.1", "a"), event("alarm", "1.2", "b") });
                                    consumer.push_structured_events(new StructuredEvent[] { event("ackAlm", "1.1", "c") });
                                } catch (Exception e) {
                                    throw new IllegalStateException(e);
                                }
                            });
                            return new ConstraintInfo[0];
                        }
                        return null;
                    }));
                })));
        List<String> shown = Collections.synchronizedList(new ArrayList<>());
        AlarmAdapter adapter = new AlarmAdapter() {
            public void push(StructuredEvent event) {
            }

            public void push(StructuredEvent[] packet) {
                for (StructuredEvent e : packet)
                    shown.add(e.header.fixed_header.event_type.type_name + " " + e.filterable_data[0].value.extract_string());
            }

            protected boolean extractKeys(StructuredEvent event) {
                return true;
            }

            protected Object[] extractEvent(StructuredEvent event) {
                return null;
            }
        };
        AlarmProvider provider = new AlarmProvider(manager, adapter);
        provider.suspend();
        provider.addConstraints(new ConstraintExp[] { new ConstraintExp(new EventType[0], "") });
        Thread.sleep(800);
        assertEquals(List.of(), shown);

        provider.resume();
        assertEquals(List.of("alarm 1.1", "alarm 1.2", "ackAlm 1.1"), shown);
        // A subscription the supplier cannot take without its context gives no constraints.
        assertNull(provider.subscribe(new ConstraintExp[0]));
    }
}
