/*
 * Graphic managed object for a link: it builds a GBO_Link with no endpoints, which setFrom and
 * setTo then attach to the drawable elements of other managed objects.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.model;

import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBO_Link;
import com.lorlelio.nms.erl.interfaces.ERLMovableElement;

public class DefaultGMOlink extends GraphicManagedObject {
    /**
     * Creates a new DefaultGMOlink object.
     */
    public DefaultGMOlink(String id, VMO vmo) {
        super(id);
        initDefaultGMOlink(vmo);
    }

    private void initDefaultGMOlink(VMO vmo) {
        this.vmo = vmo;
        tgo = new GBO_Link(vmo.getId(), vmo.getCaption(), false, true, null,
                null);
    }

    /**
     * The other object's tgo must be an ERLMovableElement, or the cast throws; setTo relies on the
     * same rule.
     */
    public void setFrom(GraphicManagedObject gmo) {
        ((GBO_Link) tgo).setFrom((ERLMovableElement) gmo.getTGO());
    }

    public void setTo(GraphicManagedObject gmo) {
        ((GBO_Link) tgo).setTo((ERLMovableElement) gmo.getTGO());
    }
}
