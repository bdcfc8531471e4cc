package com.lorlelio.nms.util.dbvis;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/**
 * The Interface ChartInterface.
 */
public interface ChartInterface {

   /**
     * Gets the button panel.
     *
     * @return the buttons that should be included on the user interface
     */
    JPanel getButtonPanel();

   /**
     * Do action.
     *
     * @param e the event triggering the action
     */
    void doAction(ActionEvent e);
}
