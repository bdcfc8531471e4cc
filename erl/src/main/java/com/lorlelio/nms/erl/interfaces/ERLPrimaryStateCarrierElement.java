package com.lorlelio.nms.erl.interfaces;

import com.lorlelio.nms.erl.exceptions.ERLInvalidPrimaryStateException;
import com.lorlelio.nms.erl.states.ERLPrimaryState;
import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Graphics;

/**
 * An interface declaring the methods that should be implemented so that a
 * n-geTUDE element can support and display primary state information.
 * 
 */

public interface ERLPrimaryStateCarrierElement {

    /**
     * The method uses the appropriate managers and algorithm in order to
     * update and confirm the color which indicates the new primary state of
     * the object.
     * 
     * @param graphics
     *            the plotting instance
     * @param scrollPanel
     *            the n-geTUDE view to which the active element belongs
     */
    void paintPrimaryState(Graphics graphics, ERLScrollPanel scrollPanel);

    /**
     * Sets the primary state of the object.
     * 
     * @param primaryState
     *            the primary state to be adopted by the object
     * @throws ERLInvalidPrimaryStateException
     *             when the state is invalid
     */
    void setPrimaryState(ERLPrimaryState primaryState)
            throws ERLInvalidPrimaryStateException;

    /**
     * Gives the active object's current primary state.
     * 
     * @return the primary state of the object as an enumeration type
     */
    ERLPrimaryState getPrimaryState();

}
