package com.lorlelio.nms.util.dbvis;

/**
 * Constructing this object ends the program after before_exit runs.
 */
public class Exit {

    /** Creates a new instance of Exit */
    public Exit() {

        // exit procedure:
        before_exit();
        System.exit(0);
    }

    // Hook run right before the application exits
    public void before_exit() {
    }
}
