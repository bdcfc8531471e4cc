package com.lorlelio.nms.erl.interfaces;

import com.lorlelio.nms.erl.graphics.GObject;

import java.awt.event.MouseEvent;

/**
 * 
 * Managers that wish to be notified when the user selects, double-clicks,
 * right-clicks or drags an element of the n-geTUDE view in any way must
 * declare that they implement the ERLElementAwareness interface.
 * 
 */
public interface ERLElementAwareness {

    /**
     * Methods to be performed if a single element is notified as selected.
     * 
     * @param event
     *            the corresponding mouse event
     * @param selectedElement
     *            the element hit
     */
    void elementSelected(MouseEvent event, GObject selectedElement);

    /**
     * Methods to be performed when the n-geTUDE view has been notified that no
     * element is selected.
     * 
     * @param event
     *            the corresponding mouse event
     */
    void noneSelected(MouseEvent event);

    /**
     * Methods to be performed if a single element is notified as right-clicked.
     * 
     * @param event
     *            the corresponding mouse event
     * @param selectedElement
     *            the element hit
     */
    void elementRightClicked(MouseEvent event, GObject selectedElement);

    /**
     * Methods to be performed if a single element is notified as double-clicked.
     * 
     * @param event
     *            the corresponding mouse event
     * @param selectedElement
     *            the element hit
     */
    void elementDoubleClicked(MouseEvent event, GObject selectedElement);

    /**
     * Methods to be performed if a single element is notified as dragged.
     * 
     * @param event
     *            the corresponding mouse event
     * @param dragElement
     *            the element dragged
     */
    void elementDragged(MouseEvent event, GObject dragElement);

}
