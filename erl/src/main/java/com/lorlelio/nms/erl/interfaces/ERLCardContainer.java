package com.lorlelio.nms.erl.interfaces;

import com.lorlelio.nms.erl.widgets.ERLScrollPanel;

import java.awt.Rectangle;

/**
 *
 * Interface is used by the n-geTUDE tool in order to access information
 * of card containers such as subracks or shelves of a Network Element.
 *
 */

public interface ERLCardContainer {

    /**
     * Returns the dimensions along with the location of a card as it is
     * displayed in the n-geTUDE application.
     *
     * @param cardNumber
     *          the card number for which the dimensions need to be returned
     * @param scrollPanel
     *          the n-geTUDE view in which the location is ascertained
     *
     * @return a java.awt.Rectangle object having all the location and
     *         dimensional info of the requested card number
     */
    Rectangle getCardOuterRectangle(int cardNumber, ERLScrollPanel scrollPanel);

    /**
     * Function indicating whether the container has any installed cards or
     * not.
     *
     * @return a boolean indicating whether the shelf is empty or not
     */
    boolean isEmpty();

}
