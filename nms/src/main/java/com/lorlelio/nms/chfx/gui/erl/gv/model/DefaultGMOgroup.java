/*
 * Graphic managed object for a group: it keeps the VMO and wraps it in a GBO_Region built from the
 * VMO's id and caption.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.model;

import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.model.network.VBO_Group;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBO_Region;

public class DefaultGMOgroup extends GraphicManagedObject {
    /**
     * Creates a new DefaultGMOgroup object.
     */
    public DefaultGMOgroup(String id, VMO vmo) {
        super(id);
        initDefaultGMOgroup(vmo);
    }

    /**
     * Initiates the internal state of the GMO model instance.
     */
    private void initDefaultGMOgroup(VMO vmo) {
        this.vmo = vmo;
        // The cast requires vmo to be a VBO_Group and throws ClassCastException otherwise.
        VBO_Group vbo_group = (VBO_Group) vmo;
        tgo = new GBO_Region(vmo.getId(), vmo.getCaption(), true, true, true);
    }
}
