package com.lorlelio.nms.erl.interfaces;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;

/**
 * Declares the methods which must be performed by the n-geTUDE elements as soon
 * as they are hit as active elements.
 * 
 */
public interface ERLFaultStateCarrierElement {

    /**
     * The method uses the appropriate managers and algorithm in order to update
     * and confirm the color which indicates the new fault status of the active
     * element.
     * 
     * @param graphics
     *            the plotting instance
     * @param scrollPanel
     *            the n-geTUDE view to which the active element belongs
     */
    void paintFaultState(Graphics graphics, ERLScrollPanel scrollPanel);

    /**
     * Gets the current fault state of the corresponding element belonging to
     * the n-geTUDE view passed as argument.
     * 
     * @param scrollPanel
     *            the n-geTUDE view to which the active element belongs
     * @return the integer value carrying the fault state information
     */
    int getFaultState(ERLScrollPanel scrollPanel);

    /**
     * Method to be performed in order to mark the colour for the element about
     * to illustrate a newly received fault state change in the n-geTUDE view.
     * 
     * @param graphics
     *            the plotting instance
     * @param scrollPanel
     *            the n-geTUDE view in which the element is being displayed
     */
    void paintNewFaultState(Graphics graphics, ERLScrollPanel scrollPanel);

    /**
     * Gets the newly received fault state as an integer value.
     * 
     * @return the integer value carrying the fault state information
     */
    int getNewFaultState();

    /**
     * Sets the new fault state to be displayed.
     * 
     * @param newFaultState
     *            the new fault state to be displayed
     * @param faultDisplayState
     *            the state of the display from the fault state displaying
     *            combo box
     */
    void setNewFaultState(int newFaultState, int faultDisplayState);

    /**
     * Flag that needs to be updated so that an active element can display a
     * newly received fault state.
     */
    void acknowledgeNewFaultState();

    /**
     * Method to return the new fault state to be displayed.
     * 
     * @return the new fault state to be displayed
     */
    int getNewFaultStateToDisplay();

}
