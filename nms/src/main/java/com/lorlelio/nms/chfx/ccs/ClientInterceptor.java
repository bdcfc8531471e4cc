package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.gui.LoginController;

import java.nio.charset.StandardCharsets;

import org.omg.CORBA.LocalObject;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.ForwardRequest;

/**
 * Sends the login principal (LoginController.getPrincipal) with every request the client makes,
 * as the service context PRINCIPAL_CONTEXT_ID holding the name in UTF-8. Installed by the
 * Initializer.
 */
public class ClientInterceptor extends LocalObject implements ClientRequestInterceptor {

    /** Service context id of the principal. */
    public static final int PRINCIPAL_CONTEXT_ID = 0x4C4C0001;

    public String name() {
        return "ClientInterceptor";
    }

    public void destroy() {
    }

    public void send_request( ClientRequestInfo ri ) throws ForwardRequest {
        String principal = LoginController.getPrincipal();
        if ( principal == null )
            return;
        ri.add_request_service_context( new ServiceContext( PRINCIPAL_CONTEXT_ID,
                principal.getBytes( StandardCharsets.UTF_8 ) ), true );
    }

    public void send_poll( ClientRequestInfo ri ) {
    }

    public void receive_reply( ClientRequestInfo ri ) {
    }

    public void receive_exception( ClientRequestInfo ri ) throws ForwardRequest {
    }

    public void receive_other( ClientRequestInfo ri ) throws ForwardRequest {
    }
}
