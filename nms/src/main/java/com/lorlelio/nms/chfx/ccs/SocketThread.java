/*
 * Accepts one pending connection from a server socket, as ConnectionMonitoree asks for each
 * acceptable key, then reads from it on a new thread. Lines are read and dropped until the peer
 * closes the stream or reading fails, after which shutdown closes the socket and clears the
 * fields.
 */
package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketThread  implements Runnable {
	
	 private Thread socketThread;
	 private ServerSocket serverSocket;
	 private Socket socket;
	
	public SocketThread(ServerSocket  servSocket){
		try {
			ChFxToolkit.debugPrintln("SocketThread.constructor") ;
			socketThread = new Thread(this);
			serverSocket=servSocket;
			socket= new Socket();
			// The accept happens on the caller's thread before the new thread starts, so run
			// always has a connected socket.
			socket= serverSocket.accept ();
			ChFxToolkit.debugPrintln("SocketThread: Connection from: "+ socket);
			
			socketThread.start();
			
		}catch (IOException e) {
            // If accept fails the thread is never started, so nothing reads.
            ChFxToolkit.debugPrintln("SocketThread: Unable to start socket");
        }
	}

	public void run(){
		System.out.println("SocketThread.run() started ");
		try  
		{
			InputStream in;
			
			in = socket.getInputStream() ;
			BufferedReader reader = new BufferedReader(new InputStreamReader(in)) ;
			// Read until the peer closes the connection
			while ( reader.readLine() !=null){
				System.out.println("SocketThread.run() in while") ;
			}
			ChFxToolkit.debugPrintln("SocketThread.run() out of while") ;
		}
		catch (IOException ioex)
		{
			ChFxToolkit.debugPrintln(" SocketThread: "+ioex.getMessage());
		}
		System.out.println("SocketThread.run() out of run") ;
		// Closes the accepted socket and drops references.
		shutdown();
	}
	
	public void shutdown() {
		ChFxToolkit.debugPrintln("SocketThread.cleanup()") ;
		// Since socket is cleared below, a second call skips the close.
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				ChFxToolkit.debugPrintln(" SocketThread: "+e.getMessage());
			}
		}
		serverSocket = null ;
		socket = null ;
		socketThread = null ;	
		System.gc();
	}
}
