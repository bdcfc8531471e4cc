/*
 * Window listener that, when the map window is closing, runs the same teardown as the close menu
 * action: record the close, dispose the frame, clean up the object manager, then clear references
 * in the frame, the manager and itself before requesting garbage collection.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.toolkit;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * <b>MVWWindowListener</b> implements a default window listener that reacts to the {@code WindowClosing} event.
 */
class MVWWindowListener extends WindowAdapter {
    private MVWFrame f;
    private MVWManager mvwmanager;

    public MVWWindowListener(MVWFrame f, MVWManager mvwmanager) {
        this.f = f;
        this.mvwmanager = mvwmanager;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        ChFxToolkit.debugPrintln("MVWWindowListener: windowClosing");
        ChFxToolkit.registerClose(mvwmanager.getMapFrame().getTitle());
        mvwmanager.getMapFrame().dispose();
        mvwmanager.getGMOmanager().cleanup();

        mvwmanager.getMapFrame().cleanObjectReferences();
        mvwmanager.cleanObjectReferences();

        mvwmanager = null;
        f = null;

        // System.gc only asks the JVM to collect; finalize logs when this listener is actually
        // reclaimed.
        System.gc();
    }

    @Override
    protected void finalize() throws Throwable {
        ChFxToolkit.debugPrintln(
            "MVWWindowListener: MVWWindowListener has been garbage collected");
        super.finalize();
    }
}
