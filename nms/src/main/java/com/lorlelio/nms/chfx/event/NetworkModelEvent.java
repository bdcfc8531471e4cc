package com.lorlelio.nms.chfx.event;

import com.lorlelio.nms.chfx.model.network.VMO;

import java.util.EventObject;

/**
 * This class implements the fired event when the network model is changed.
 * Changing the model is meant as adding/deleting VMOs and not as
 * editing their properties.
 * The getAffectedVMO() returns the affected VMO,
 * or the appeared one in nodeCreated
 */

public class NetworkModelEvent extends EventObject{

    private VMO vmo;
    /**
     * Stays null for events built with the two-argument constructor, so getParentVMO() can return
     * null.
     */
    private VMO parentVmo = null;

    public NetworkModelEvent(Object source, VMO node) {
        super(source);
        this.vmo = node;
    }

    /**
     * Used when the parent matters, such as a child being moved or inserted.
     */
    public NetworkModelEvent(Object source, VMO node, VMO parentNode) {
        super(source);
        this.vmo = node;
        parentVmo = parentNode;
    }

    /**
     * Get node of the affected VMO.
     * Returns the node VMO,
     * or the inserted into the network model in nodeCreated
     * @return 
     */
    public VMO getAffectedVMO() {
        return vmo;
    }

    /**
     * Get node of the parent VMO when child node 
     * is moved, inserted in network model .
     * 
     * @return 
     */
    public VMO getParentVMO() {
        return parentVmo;
    }
}
