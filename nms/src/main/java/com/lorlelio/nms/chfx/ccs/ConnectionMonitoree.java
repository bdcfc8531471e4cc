package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * Singleton that listens on a local port and starts one SocketThread for each connection it
 * accepts. It is created when the class loads, and its constructor starts the selector thread.
 */
public class ConnectionMonitoree implements Runnable {

    private String IP; // Local IP

    private Selector selector = null;

    private static ServerSocket serverSocket = null;

    private ServerSocketChannel serverSocketChannel;

    private Thread conMonThread;

    /** Singleton pattern. Holds the one and only instance of the class. */
    private static ConnectionMonitoree instance = new ConnectionMonitoree();

    /**
     * Access the one and only instance of the ConnectionMonitoree.
     * 
     * @return the one and only instance of this class.
     */
    public static ConnectionMonitoree getInstance() {
        return instance;

    }

    /**
     * This is a singleton class. The constructor is private to avoid
     * instantiation through 'new'.
     */
    private ConnectionMonitoree() {

        try {
			System.out.println("ConnectionMonitoree.constructor");
			serverSocketChannel = ServerSocketChannel.open();
            // A channel must be non-blocking before it can be registered with a Selector.
            serverSocketChannel.configureBlocking(false);
            serverSocket = serverSocketChannel.socket();
            // Binding to null picks a free port on all local addresses. getPort() reports which
            // port was chosen.
            serverSocket.bind(null);

            selector = Selector.open();
            serverSocketChannel.register(selector, SelectionKey.OP_ACCEPT);

            ChFxToolkit.debugPrintln("ConnectionMonitoree.constructor : ConnectionMonitoree listening on port"
                    + getPort());
            conMonThread = new Thread(this);
            conMonThread.start();

        } catch (IOException e) {
            System.err.println("Unable to setup environment");
            // Setup failure ends the whole JVM, because this runs during class initialisation.
            System.exit(-1);
        }
    }

    public void run() {
        ChFxToolkit.debugPrintln("ConnectionMonitoree: ConnectionMonitoree.run()");
        // shutdown() drops the field; this thread keeps the selector until its closing ends the loop.
        Selector selector = this.selector;
        Iterator itor;
        try {
            for (;;) {
                int count = selector.select();
                // select() can return 0 without any key being ready; loop and wait again.
                if (count == 0) {
                    continue;
                }

                Set keySet = selector.selectedKeys();
                itor = keySet.iterator();

                ChFxToolkit.debugPrintln("ConnectionMonitoree: iterator=" + itor.toString());

                while (itor.hasNext()) {
                    SelectionKey selectionKey = (SelectionKey) itor.next();
                    ChFxToolkit.debugPrintln("ConnectionMonitoree: selectionKey="
                            + selectionKey.toString());
                    // The selector never clears its selected set itself. Without this remove, the
                    // same key would be handled again on the next pass.
                    itor.remove();

                    if (selectionKey.isAcceptable()) {
                        ChFxToolkit.debugPrintln("ConnectionMonitoree: Got acceptable key");
                        // The SocketThread constructor performs the accept on this thread.
                        new SocketThread(serverSocket);
                    }
                    ChFxToolkit.debugPrintln("ConnectionMonitoree: Next key...");
                }
			}
		} catch (IOException e) {
			System.err.println("ConnectionMonitoree: Error during select()");
			e.printStackTrace();
		} catch (ClosedSelectorException e) {
			// shutdown() closed the selector.
		}
		ChFxToolkit.debugPrintln("ConnectionMonitoree.run() - Terminated.");
        
        
    }

    /**
     * Closes the port and the selector, which ends the selector thread, and drops references.
     */
    public void shutdown() {
        ChFxToolkit.debugPrintln("ConnectionMonitoree.cleanup()");
        try {
            serverSocketChannel.close();
            selector.close();
        } catch (IOException e) {
            ChFxToolkit.debugPrintln("ConnectionMonitoree: " + e.getMessage());
        }
        serverSocket = null;
        serverSocketChannel = null;
        selector = null;
        conMonThread = null;
        System.gc();
    }
    
    /**
     * Valid only while serverSocket is set, which means before shutdown().
     */
    public static int getPort() {
        return serverSocket.getLocalPort();
    }
    
    public static String getIP() {
    	try {
    		return InetAddress.getLocalHost().getHostAddress();
    	} catch ( Exception ex ) {
    		// Used when the local host name cannot be resolved.
    		return serverSocket.getLocalSocketAddress().toString();
    	}
    }

    public static void main(String args[]) throws InterruptedException {
        System.out.println("ConnectionMonitoree start");
        // The instance's own thread runs the select loop; a second loop on it would race for each accept.
        ConnectionMonitoree conmon = getInstance();
        System.out.println("port=" + conmon.getPort());
        System.out.println("IP=" + conmon.getIP());
        conmon.conMonThread.join();
        System.out.println("ConnectionMonitoree stop");
    }
}
