package com.lorlelio.nms.chfx.gui.erl.gmo;

import java.beans.PropertyChangeEvent;

/**
 * The <code>GMOstateHandler</code> receives a <code>propertychangeevent</code> (<code>e</code>) and using 
 * <code>e.getPropertyName()</code> and <code>e.getNewValue()</code> should
 * take the suitable actions in the <code>GMO</code> and <code>TGO</code>.
 * There is also the <code>update</code> function that is used to set the initial states.
 */

public interface GMOstateHandler {

    /**
     * Gets a notification and should change whatever is required in the
     * <code>GraphicManagedObject</code>.
     */
    public void update(GraphicManagedObject gmo, PropertyChangeEvent event);

    /**
     * This method is used to set the initial states of the
     * <code>GraphicManagedObject</code>.
     */
    public void update(GraphicManagedObject gmo);

}
