/*
 * Graphic managed object for a card carrier: it keeps the VMO and builds a GBO_CardHolder sized by
 * the carrier's slot count.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.model.network.VBO_CardCarrier;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBO_CardHolder;

public class DefaultGMOcardcarrier extends GraphicManagedObject {
    public DefaultGMOcardcarrier(String id, VMO vmo) {
        super(id);
        initDefaultGMOcardcarrier(vmo);
    }

    private void initDefaultGMOcardcarrier(VMO vmo) {
        this.vmo = vmo;
        // The cast requires vmo to be a VBO_CardCarrier, else a ClassCastException;
        // getNumberOfSlots is unboxed with intValue, so a null count would throw too.
        tgo = new GBO_CardHolder(vmo.getId(), vmo.getCaption(), false, true,
                ((VBO_CardCarrier) vmo).getNumberOfSlots().intValue());

        ChFxToolkit.debugPrintln("MVW: GBO_CardHolder has been created ( id = " +
            id + " )");
        ChFxToolkit.debugPrintln("     Number of slots: " +
            ((VBO_CardCarrier) vmo).getNumberOfSlots().intValue());
    }
}
