// Stand-in for the network-management server (the real one is not rebuilt): how it learns who
// calls, from the login principal that the client sends with every request.
package com.lorlelio.nms.standin;

import java.nio.charset.StandardCharsets;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.PortableInterceptor.Current;
import org.omg.PortableInterceptor.CurrentHelper;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * Keeps each request's principal (service context 0x4C4C0001, the name in UTF-8, as the client's
 * ClientInterceptor sends it) in a slot of the request, where the servant reads it with user().
 */
public class Callers extends LocalObject implements ORBInitializer, ServerRequestInterceptor {

    static final int PRINCIPAL_CONTEXT_ID = 0x4C4C0001;

    private static int slot;

    public void pre_init(ORBInitInfo info) {
        slot = info.allocate_slot_id();
        try {
            info.add_server_request_interceptor(new Callers());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void post_init(ORBInitInfo info) {
    }

    /** The user of the request being served, or null when it names none. */
    static String user(ORB orb) {
        try {
            Current current = CurrentHelper.narrow(orb.resolve_initial_references("PICurrent"));
            Any a = current.get_slot(slot);
            return a.type().kind() == TCKind.tk_string ? a.extract_string() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void receive_request_service_contexts(ServerRequestInfo ri) {
        try {
            byte[] data = ri.get_request_service_context(PRINCIPAL_CONTEXT_ID).context_data;
            Any a = ORB.init().create_any();
            a.insert_string(new String(data, StandardCharsets.UTF_8));
            ri.set_slot(slot, a);
        } catch (BAD_PARAM none) {
            // the request names no user
        } catch (Exception e) {
            throw new IllegalStateException(e);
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

    public String name() {
        return "Callers";
    }

    public void destroy() {
    }
}
