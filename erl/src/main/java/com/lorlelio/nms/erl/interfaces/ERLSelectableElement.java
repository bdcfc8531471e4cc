package com.lorlelio.nms.erl.interfaces;

/**
 * An interface declaring the methods that should be implemented so that a
 * n-geTUDE element can be selectable.
 * 
 */

public interface ERLSelectableElement {

    /**
     * Select the element.
     */
    void select();

    /**
     * Deselect the element.
     */
    void deselect();

    /**
     * A flag that must be updated for an element selected.
     * 
     * @return the boolean value of the selected flag
     */
    boolean isSelected();

}
