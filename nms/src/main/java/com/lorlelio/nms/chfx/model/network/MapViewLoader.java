/*
 * Loads TGO attributes for everything a map view shows and blocks the calling thread until the
 * load reports it has finished. doLoad gathers the leader, its loaded ancestors and its expandable
 * descendants. It then calls loadAllTGOAttributes on each VBObject with one shared
 * MultipleLockableImplementation built around this loader, and spins until unlock records the
 * outcome. The returned value is the error passed to unlock, or null.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.chfx.util.MultipleLockableImplementation;

import java.util.Stack;
import java.util.Vector;

class MapViewLoader implements Lockable {

    private volatile boolean done = false;

    private Exception e = null;

    private GUIModel model;

    private VMO leader;

    public MapViewLoader(GUIModel model, VMO leader) {
        this.leader = leader;
        this.model = model;
    }

    public Exception doLoad() {

        Stack stack = new Stack();
        VMO elem, vmo;
        Vector viewable = new Vector(40);
        Vector child;
        MultipleLockableImplementation multiLock;

        viewable.addElement(leader);

        // Climbs through getLoadedParent until it returns null, so only ancestors that are already
        // loaded are added.
        vmo = leader;
        while ((vmo = model.getLoadedParent(vmo)) != null) {
            viewable.addElement(vmo);
        }

        if ((child = model.getChildren(leader)) != null) {
            stack.push(child);
        }

        // This is a depth-first walk. Every child is added, but only shelves and card carriers
        // (doRecursivelyLoadChildren) have their own children pushed.
        while (!stack.empty()) {
            Vector cur = (Vector) stack.pop();
            for (int i = 0; i < cur.size(); i++) {
                elem = (VMO) cur.elementAt(i);
                viewable.addElement(elem);
                if (GUIModel.doRecursivelyLoadChildren(elem)) {
                    if ((child = model.getChildren(elem)) != null) {
                        stack.push(child);
                    }

                }

            }
        }

        multiLock = new MultipleLockableImplementation(this, false);
        for (int i = 0; i < viewable.size(); i++) {
            vmo = (VMO) viewable.elementAt(i);
            if (vmo instanceof VBObject) {
                VBObject bo = (VBObject) vmo;
                ChFxToolkit
                        .debugPrintln("Loading TGO attributes for "
                                + bo.getCaption());
                bo.loadAllTGOAttributes(multiLock);
                // The count is raised once for each load started; objects that are not VBObjects
                // are only logged and not counted.
                multiLock.increaseRef();
            } else {
                ChFxToolkit
                        .debugPrintln("CRITICAL ERROR: GUIModel.MapViewLoader.doLoad(): Got a non-BObject reference from ALU");
            }
        }
        multiLock.doRelease();

        // done is volatile, so the write made by unlock on another thread is seen here. e is
        // written before done and becomes visible with it.
        while (!done) {
            Thread.currentThread().yield();
        }
        return e;

    }

    public void unlock(Exception error) {
        e = error;
        done = true;
    }

}
