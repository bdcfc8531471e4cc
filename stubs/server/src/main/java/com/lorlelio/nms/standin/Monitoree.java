// Stand-in for the network-management server (the real one is not rebuilt): the connection
// monitoree (service 215), a TCP port the client connects to and watches; the connection ends
// when the server does.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.MO_ConnectionMonitoreeOperations;
import com.lorlelio.nms.idl.MO_ConnectionMonitoreePOATie;
import com.lorlelio.nms.idl.MO_ConnectionMonitoreePackage.NotInitialised;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.PortableServer.Servant;

class Monitoree extends Managed implements MO_ConnectionMonitoreeOperations {

    static final short TYPE = 215;

    Monitoree(Agent agent) {
        super(agent, TYPE, "Connection Monitor");
    }

    Servant tie() {
        return new MO_ConnectionMonitoreePOATie(this);
    }

    public void getIPAddressAndPort(StringHolder ip, IntHolder port) throws NotInitialised {
        Port p = server().monitorPort;
        if (p == null || p.socket.isClosed()) {
            throw new NotInitialised();
        }
        ip.value = server().host;
        port.value = p.socket.getLocalPort();
    }

    /** The listening port, shared by the agents of one server: each connection is held open. */
    static class Port implements Runnable {

        final ServerSocket socket;
        private final List<Socket> clients = new CopyOnWriteArrayList<>();

        Port(String host, int port) throws IOException {
            socket = new ServerSocket(port, 50, InetAddress.getByName(host));
            Thread t = new Thread(this, "connection monitor " + socket.getLocalPort());
            t.setDaemon(true);
            t.start();
        }

        public void run() {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    clients.add(s);
                    Thread t = new Thread(() -> hold(s), "monitored " + s.getRemoteSocketAddress());
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }

        /** Reads what the client sends, if anything, until it closes. */
        private void hold(Socket s) {
            try (InputStream in = s.getInputStream()) {
                byte[] buf = new byte[256];
                while (in.read(buf) >= 0) {
                    // nothing to answer
                }
            } catch (IOException e) {
                // closed
            }
            clients.remove(s);
        }

        void close() {
            try {
                socket.close();
                for (Socket s : clients) {
                    s.close();
                }
            } catch (IOException e) {
                // closing anyway
            }
        }
    }
}
