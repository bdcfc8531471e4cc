package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.model.network.VMO;

import javax.swing.JPanel;

/**
 * This class is responsible for the initialization
 * of the visual Action result.
 *
 */

public abstract class AbstractResultsBoard extends JPanel {

    /**
     * subclasses may initialize themselves with the params if needed
     * @param node
     * @param action
     * @param params
     */
    public AbstractResultsBoard(VMO node, String action, Object[] params) {
        // The arguments are ignored here; subclasses that need node, action or params must keep
        // them themselves.
        super();
    }

    /**
     * The method to execute the action.
     */
    abstract public void invoke();

}
