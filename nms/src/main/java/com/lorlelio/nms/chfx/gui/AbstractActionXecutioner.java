package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;

/**
 * This class is responsible for the proper initialization
 * and execution of an Action.
 *
 */

public abstract class AbstractActionXecutioner {

    /**
     * subclasses may initialize themselves with the params if needed
     * @param node
     * @param action
     */
    public AbstractActionXecutioner(VMO node, ActionDescriptor action) {

    }

    /**
     * The method to execute the action.
     *
     */
    abstract public void play();
}
