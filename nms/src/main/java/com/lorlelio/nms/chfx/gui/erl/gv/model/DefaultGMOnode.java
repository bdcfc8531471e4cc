/*
 * Graphic managed object for a network element: it builds a GBO_NetworkElement at origin (0, 0)
 * with either a given icon or the VMO's map-view icon.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.model;

import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBO_NetworkElement;

import java.awt.geom.Point2D;

import javax.swing.ImageIcon;

public class DefaultGMOnode extends GraphicManagedObject {
    public DefaultGMOnode(String id, VMO vmo) {
        super(id);

        initDefaultGMOnode(vmo);
        // Only this constructor calls addStates; the icon constructor does not.
        addStates();
    }

    public DefaultGMOnode(String id, VMO vmo, ImageIcon icon) {
        super(id);

        initDefaultGMOnode(vmo, icon);
    }

    private void initDefaultGMOnode(VMO vmo, ImageIcon icon) {
        this.vmo = vmo;
        // A null icon falls back to the VMO's map-view icon.
        tgo = new GBO_NetworkElement(vmo.getId(), vmo.getCaption(), true, true,
                new Point2D.Double(0, 0),
                (icon == null) ? vmo.getMapViewImageIcon() : icon);
    }

    private void initDefaultGMOnode(VMO vmo) {
        initDefaultGMOnode(vmo, null);
    }
}
