package com.lorlelio.nms.erl.interfaces;

/**
 * Interface which gives the listener the ability to know when a view has been
 * repainted.
 * 
 */

public interface ERLRepaintListener {

    /**
     * Method to be performed when a component has been repainted.
     */
    void componentRepainted();

}
