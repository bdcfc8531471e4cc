package com.lorlelio.nms.chfx.ccs;

/**
 * Global count of the remote calls running on ExecThreads. The ThreadPool starts no new call while
 * the count is at its maximum.
 */
public class ActionCounter {
    private static int counter = 0;

    public static synchronized void incrActionCounter() {
        counter++;
    }

    public static synchronized void decrActionCounter() {
        counter--;
    }

    public static synchronized int getActionCounter() {
        return counter;
    }
}
