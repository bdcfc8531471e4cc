package com.lorlelio.nms.chfx;

import com.lorlelio.nms.chfx.gui.LoginController;
import com.lorlelio.nms.standin.Server;

import java.net.ServerSocket;

/**
 * The network-management server stand-in for the client's tests: started once per test JVM on a
 * free local port, with the client's communicator pointed at its naming service (the client keeps
 * one communicator for its whole life) and the seeded administrator logged in, as the client is
 * once its login window has done its work.
 */
public final class StandIn {

    private static Server server;

    private StandIn() {
    }

    public static synchronized void start() throws Exception {
        if (server == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            server = new Server("localhost", port);
            if (!ChFxToolkit.initCommunicator("localhost:" + port + "/NameService")) {
                throw new IllegalStateException("no communicator");
            }
            LoginController.setProfileServerAndHost(Server.PROFILE, "localhost");
            if (!LoginController.loginUser("admin", "admin")) {
                throw new IllegalStateException("admin cannot log in");
            }
        }
    }
}
