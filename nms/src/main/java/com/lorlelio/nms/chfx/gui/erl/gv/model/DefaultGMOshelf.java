/*
 * Graphic managed object for a shelf: it logs its layout inputs, then builds a GBO_Shelf at origin
 * (0, 0) from the VMO's id and caption, per-slot widths, one shared slot height and a logical
 * first index.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBO_Shelf;

import java.awt.geom.Point2D;

public class DefaultGMOshelf extends GraphicManagedObject {
    public DefaultGMOshelf(String id, VMO vmo, int[] slotWidths,
        int slotHeight, int logicalFirstIndex) {
        super(id);

        ChFxToolkit.debugPrintln("MVW: DefaultGMOshelf has been created ( id = " +
            id + " )" + " VMO = " + vmo.getCaption());
        // Reads slotWidths[0], so an empty array throws ArrayIndexOutOfBoundsException and a null
        // array a NullPointerException before the shelf is built.
        ChFxToolkit.debugPrintln("     slotWidths1: " + slotWidths[0]);
        ChFxToolkit.debugPrintln("     slotHeight: " + slotHeight);
        ChFxToolkit.debugPrintln("     logicalFirstIndex: " + logicalFirstIndex);

        initDefaultGMOshelf(vmo, slotWidths, slotHeight, logicalFirstIndex);
    }

    private void initDefaultGMOshelf(VMO vmo, int[] slotWidths,
        int slotHeight, int logicalFirstIndex) {
        this.vmo = vmo;
        tgo = new GBO_Shelf(vmo.getId(), vmo.getCaption(), true, true,
                new Point2D.Double(0, 0), slotWidths, slotHeight,
                logicalFirstIndex);
    }
}
