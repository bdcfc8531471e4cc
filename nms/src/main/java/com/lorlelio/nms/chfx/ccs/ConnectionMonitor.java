package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Watches the connection with one server. It opens a TCP connection to the address and port that
 * the server's MO_ConnectionMonitoree gives, on its own thread, which the constructor starts, and
 * keeps it open. Whatever the server sends is discarded; when nothing has come for the connection
 * monitor timeout (ChFxToolkit.getConMonTimeout) it sends a line, so a dead peer shows up. When
 * the connection closes or fails, the Communicator's CloseCallBack is told.
 */
public class ConnectionMonitor extends Thread {

    private String server;
    private String ip;
    private int port;

    public ConnectionMonitor( String server, String ip, int port ) {
        super( "ConnectionMonitor (server=" + server + " " + ip + ":" + port + ")" );
        ChFxToolkit.debugPrintln( "ConnectionMonitor( " + server + ", " + ip + ", " + port + " )" );
        this.server = server;
        this.ip = ip;
        this.port = port;
        setDaemon( true );
        start();
    }

    public void run() {
        Communicator comm = ChFxToolkit.getCommunicator();
        int timeout = ChFxToolkit.getConMonTimeout();
        Socket socket = new Socket();
        try {
            socket.connect( new InetSocketAddress( ip, port ), timeout );
            socket.setSoTimeout( timeout );
            comm.OpenCallBack( server, socket );
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] buf = new byte[256];
            for (;;) {
                try {
                    if ( in.read( buf ) < 0 )
                        break; // closed by the server
                } catch ( SocketTimeoutException quiet ) {
                    out.write( '\n' );
                    out.flush();
                }
            }
        } catch ( IOException e ) {
            ChFxToolkit.debugPrintln( "ConnectionMonitor: connection with " + server
                    + " failed - " + e );
        }
        try {
            socket.close();
        } catch ( IOException e ) {
        }
        comm.CloseCallBack( server, socket );
    }
}
