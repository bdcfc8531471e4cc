package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;

/**
 * Runs one remote call on its own thread, which the constructor starts, and guards it with a
 * Timer. A non-null provider marks the call as async.
 */
public class ExecThread extends Thread implements TimerTarget {

    private Calldata calldata;
    
    private Callback callback;

    /** ActionProvider that will provide the remote call with actions */
    private ActionProvider provider;

    private Timer timer;
    private int timeout;
    private boolean done;
 
    public ExecThread( Calldata calldata, Callback callback, ActionProvider provider, int timeout ) {
        super("ExecThread (calldata=" + calldata + " callback=" + callback
        		+ "action provider=" + provider + " timeout=" + timeout + ")" );
    	
        ChFxToolkit.debugPrintln ("ExecThread()");
        this.calldata = calldata;
        this.callback = callback;
        this.provider = provider;
        this.timeout = timeout;
        
        // The thread starts here, so every field must be assigned above this line.
        start();
    }
    
    public void timeout() {
        ChFxToolkit.debugPrintln("ExecThread.timeout()");
        ActionProvider provider;
        Callback callback;
        synchronized ( this ) {
            if ( done )
                return;
            done = true;
            provider = this.provider;
            callback = this.callback;
        }
        
        // The ActionProvider is no more waiting for any actions.
        if ( provider != null )
            provider.shutdownActionProvider();
        
        if ( callback != null ) {
            // Async or sync is decided only by whether a provider is present.
            if ( provider != null )
                callback.callback( new AsyncActionTimeoutException("Timed out waiting for an " +
                "async remote call to finish."));
            else
                callback.callback( new SyncActionTimeoutException("Timed out waiting for a " +
                "sync remote call to finish."));
        }
        
        // Decrease the global counter of running actions.
        ActionCounter.decrActionCounter();

        // timeout() runs on the Timer's thread. stop() ends this ExecThread from that thread.
        stop();
        cleanup();
    }
    
    public void run() {
        ChFxToolkit.debugPrintln("ExecThread: run!");
        
        // Increase the global counter of running actions.
        ActionCounter.incrActionCounter();

        Object result = null;
        
        ChFxToolkit.debugPrintln ("Running new ExecThread: calldata=" + calldata 
                + " callback=" + callback + " provider=" + provider );

        /** Time the remote access */
        timer = new Timer ( this, timeout );
        try{
            // The ActionProvider is now ready to send actions.
            if ( provider != null )
                provider.registerActionProvider();

            ChFxToolkit.debugPrintln ("ExecThread.run: about to call call()...");

            // Call the action over remote access.
            result = calldata.call();
            if ( !markDone() )
                return;

            ChFxToolkit.debugPrintln ("ExecThread.run: called - result=" + result );

            // Remote access successful.
            timer.cleanup();				
            timer.stop();
            timer = null;

            // Sync calls and failed calls report their result to the callback.
            if ( ( callback != null ) && ( (result instanceof Exception) || 
        			provider == null )  )
                callback.callback( result );
        } catch( Exception e ) {
            ChFxToolkit.debugPrintln("ExecThread.run: exception caught setting constraints or making "
					+ "remote call - will call callback passing the exception: "
					+ e + ". Stack trace follows:");
            e.printStackTrace();
            if ( timer != null && !markDone() )
                return;

            // timer is already null here if the exception came after the success path stopped it,
            // for example from the callback.
            if ( timer != null ){
                timer.cleanup();
                timer.stop();
                timer = null;
            }

            if ( provider != null )
                // The ActionProvider is no more needed.
                provider.shutdownActionProvider();

            // Call user callback passing the exception.
            if ( callback != null ) { 
                callback.callback( e );
            }
        } finally {
            // This runs on success and on failure. After it, timeout() finds no provider or
            // callback.
            cleanup();
        }
        // Decrease the global counter of finished actions.
        ActionCounter.decrActionCounter();
    }

    private synchronized boolean markDone() {
        if ( done )
            return false;
        done = true;
        return true;
    }

    public void cleanup() {
        ChFxToolkit.debugPrintln("ExecThread.cleanup()");
        provider = null;
        calldata = null;
        callback = null;
    }
    
    /**
     * Makes sure that all of <code>ExecThread</code>'s resources
     * have been really freed.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("ExecThread.finalize()");
    }
}
