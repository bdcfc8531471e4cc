/*
 * Uses the same wait-for-completion loading as MapViewLoader, but over an array the caller
 * supplies, with no tree walk. Each VBObject in the array gets loadAllTGOAttributes with one
 * shared MultipleLockableImplementation, and other objects are only logged. doLoad then yields
 * until unlock stores the error, or null, and sets done.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.chfx.util.MultipleLockableImplementation;

class MapViewLoader2 implements Lockable {

    private volatile boolean done = false;

    private Exception e = null;

    private GUIModel model;

    private VMO[] vmos;

    public MapViewLoader2(GUIModel model, VMO[] vmos) {
        this.vmos = vmos;
        this.model = model;
    }

    public Exception doLoad() {

        VMO vmo;
        MultipleLockableImplementation multiLock;

        // Unlike MapViewLoader, the second constructor argument here is true.
        multiLock = new MultipleLockableImplementation(this, true);
        for (int i = 0; i < vmos.length; i++) {
            vmo = vmos[i];
            if (vmo instanceof VBObject) {
                VBObject bo = (VBObject) vmo;
                ChFxToolkit
                        .debugPrintln("Loading TGO attributes for "
                                + bo.getCaption());
                bo.loadAllTGOAttributes(multiLock);
                multiLock.increaseRef();
            } else {
                ChFxToolkit
                        .debugPrintln("CRITICAL ERROR: GUIModel.MapViewLoader.doLoad(): Got a non-BObject reference from ALU");
            }
        }
        multiLock.doRelease();

        while (!done) {
            Thread.yield();
        }
        return e;

    }

    /**
     * e is set before the volatile done, so the waiting loop in doLoad sees the error once it sees
     * done.
     */
    public void unlock(Exception error) {
        e = error;
        done = true;
    }

}
