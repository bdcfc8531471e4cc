package com.lorlelio.nms.chfx.event;

import java.util.EventListener;

/**
 * This is the listener interface for receiving network model change events.
 * It can be implemented by various classes to receive custom events,
 * such as a network database update component
 */

public interface NetworkModelListener extends EventListener{

    /**
     * invoked when a new object node is added to the tree model.
     * @param ev
     */
    public void nodeCreated(NetworkModelEvent ev);
    /**
     * invoked when a node is about to be deleted
     * from the network model.
     * @param ev
     */
    public void nodeWillBeRemoved(NetworkModelEvent ev);
    /**
     * invoked after a node has been deleted
     * from the network model.
     * @param ev
     */
    public void nodeRemoved(NetworkModelEvent ev);

}
