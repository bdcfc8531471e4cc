package com.lorlelio.nms.chfx.ccs;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.util.Vector;

/** Holds a pool of applicative threads. Conveys actions into the threads. */
public class ThreadPool {
    /**
     * A single Worker per pool polls the queue every 5 ms. It starts at most one ExecThread per
     * pass, and the thread never ends.
     */
    private class Worker extends Thread {
        public Worker() {
            super("Worker");
            start();
        }

        public void run() {
            while( true ){
                work();
            }
        }

        private void work(){
            if ( ( action_queue.isEmpty() == false) &&
                    ( ActionCounter.getActionCounter() < max_actions ) ) {
                // FIFO order. The head is removed only after its ExecThread has been created and
                // started.
                ActionData data = (ActionData)action_queue.firstElement();
				new ExecThread( data.getCalldata(), data.getCallback(),
				        data.getConsumer(), data.getTimeout() );
				action_queue.removeElementAt( 0 );
            }
            try{
                sleep(5);
            }catch(InterruptedException e){}
        }
    }

    /** Determines the max number of action running at the same time. */
    private int max_actions = 60;

    /** Holds the actions to be performed. */
    Vector action_queue;

    public ThreadPool( int max_actions ) {
        init( max_actions );
    }

    public ThreadPool() {
        init( 60 );
    }

    private void init( int max_actions ) {
        this.max_actions = max_actions;
        action_queue = new Vector();
        new Worker();
    }

    
    /**
     * Sets the maximum number of actions running at the same time.
     *
     * @param new_max_actions The number of actions.
     */
    public void setMaxActions( int new_max_actions ) {
        // Zero or negative values are ignored, and the previous limit stays.
        if ( new_max_actions > 0 )
            max_actions = new_max_actions;
    }

    /**
     * Returns the max number of actions running at the same time.
     * @return	int The max number of actions.
     */
    public int getMaxActions() {
        return max_actions;
    }

    /**
     * Requests the synchronous remote access of <code>action</code>.
     * The requested action is added into the queue of the actions to be performed.
     */
    public void requestSyncAction( Calldata calldata, Callback callback, int timeout ) {
        ChFxToolkit.debugPrintln("ThreadPool.requestSyncAction()");
        // A null provider is what marks the action as sync in ExecThread.
        addAction( calldata, callback, null, timeout );
    }

    /**
     * Requests the asynchronous remote access of <code>action</code>.
     * The requested action is added into the queue of the actions to be performed.
     *
     * @param consumer an <code>ActionProvider</code> to get actions from.
     * @see ActionProvider
     */
    public void requestAsyncAction( Calldata calldata, Callback callback, ActionProvider consumer, int timeout ) {
        ChFxToolkit.debugPrintln("ThreadPool.requestAsyncAction()");        
        addAction( calldata, callback, consumer, timeout );
    }

    /**
     * Creates a new <code>ActionData</code> instance from the incoming details
     * and adds it to the <code>action_queue</code>.
     */
    private void addAction( Calldata calldata, Callback callback, ActionProvider consumer, int timeout ) {
        ChFxToolkit.debugPrintln("ThreadPool.addAction()");
        action_queue.addElement( new ActionData( calldata, callback, consumer, timeout ) );
    }
}
