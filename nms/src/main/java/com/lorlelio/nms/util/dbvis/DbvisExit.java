/*
 * Ends the JVM with status 0, and confirmExit approves every exit request.
 */
package com.lorlelio.nms.util.dbvis;

public class DbvisExit {

    public void startDbvisExit() {
        System.exit(0);
    }

    public boolean confirmExit() {
        return true;
    }
}
