package com.lorlelio.nms.chfx.ccs;

import java.util.EventListener;

/**
 * Registered with Communicator.addConnectionListener to learn of lost server connections.
 */
public interface ConnectionListener extends EventListener {
    public void lostConnection( ConnectionEvent event );
}
