package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.util.Date;

/**
 * Times requests of activities.
 * The main purpose of a Timer is to warn the remote access of a specific request
 * that time has been expired and it must disengage.
 */
public class Timer extends Thread {

    /** Indicates when the timer has expired. */
    private volatile boolean done = false;
    /** Determines the length (in milliseconds) of thetimer trial. */	
    private int timeout;
    /** Specifies what to warn in case of expiration. */
	private volatile TimerTarget target;
    
	/**
	 * Creates a <code>Timer</code> instance that will notify
	 * a Timer target if it is expired.
	 * @param target The <code> Timer </code>'s target.
	 * @param timeout The <code> Timer </code>'s timeout value.
	 */
	public Timer( TimerTarget target, int timeout )  {
	    super("Timer (target=" + target + " timeout=" + timeout + ")" );
		ChFxToolkit.debugPrintln( "Timer.Timer: new Timer on " + target + " for " + timeout + " ms.");
		this.timeout	= timeout;
		this.target	= target;
		start();
	}

	/**
	 * While the <code>Timer</code> is active, it checks for timeout.
	 * Upon timeout occurence, the the target of the <code>Timer</code> gets notified.
	 */
	public void run ()  {
		Date d = new Date();
		long ts = d.getTime();		
		
		try{
			// Polls every 100 ms, so expiry can fire up to about 100 ms late. For example, a 250
			// ms timeout fires at about 300 ms.
			while( !done ){
				d = new Date();
				// Uses wall-clock time, so changing the system clock moves the deadline.
				if (  d.getTime() >= ts + timeout )
					done = true;
				else
					sleep( 100 );
			}
			ChFxToolkit.debugPrintln( "Timer.run: timeout for " + target);
			// cleanup() clears target. If it lands before this check, no timeout() is delivered.
			TimerTarget t = target;
			if ( t != null )
			    t.timeout();
		}catch ( InterruptedException ie ){
			ChFxToolkit.debugPrintln( "Timer.run: Timer of " + target + " interrupted.");
		}
	}

	public void cleanup() {
		ChFxToolkit.debugPrintln("Timer.cleanup()");
		target = null;
        // The loop ends at its next wake-up. run() then finds target null and notifies no one.
        done = true;
	}

	/**
	 * Makes sure that all of <code>Timer</code>'s resources
	 * have been really freed.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	    ChFxToolkit.debugPrintln("Timer.finalize()");
	}
}
