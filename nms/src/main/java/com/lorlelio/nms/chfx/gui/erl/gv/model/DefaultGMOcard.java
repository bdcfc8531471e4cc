/*
 * Graphic managed object for a card: it keeps the VMO and builds a GBO_Card from the VMO's id and
 * caption as its drawable element.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.model;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.erl.graphics.GBO_Card;

public class DefaultGMOcard extends GraphicManagedObject {
    public DefaultGMOcard(String id, VMO vmo) {
        super(id);

        initDefaultGMOcard(vmo);
        addStates();

        ChFxToolkit.debugPrintln("MVW: DefaultGMOcard has been created ( id = " +
            id + " )");
    }

    public DefaultGMOcard(String id, VMO vmo, String typeName, Class baseclass,
        String gifFileName) {
        // Builds the same GBO_Card as the two-argument constructor but, unlike it, does not call
        // addStates.
        super(id);

        initDefaultGMOcard(vmo);

        ChFxToolkit.debugPrintln("MVW: DefaultGMOcard has been created ( id = " +
            id + " )");
    }

    private void initDefaultGMOcard(VMO vmo) {
        this.vmo = vmo;
        tgo = new GBO_Card(vmo.getId(), vmo.getCaption(), false, true);
    }
}
