package com.lorlelio.nms.chfx.ccs;

import java.util.EventObject;

/**
 * Tells a ConnectionListener that the connection with a server was lost.
 */
public class ConnectionEvent extends EventObject {
    private String server;

    /**
     * @param source the notifier of the event.
     * @param server name of the server whose connection was lost.
     */
    public ConnectionEvent( Object source, String server ) {
        super( source );
        this.server = server;
    }

    public String getServer() {
        return server;
    }
}
