/*
 * Menu action that closes a map window: it records the close under the frame's title, disposes the
 * frame, then has the object manager, the frame and the manager drop their references.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;

public class WinCloseController extends Controller {

    public WinCloseController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_WINDOW_CLOSE", "GUI_MAP_ICON_CLOSE");
        this.mvwmanager = mvwmanager;
    }

    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("MVW: WinCloseController: onClick event");
        ChFxToolkit.registerClose(mvwmanager.getMapFrame().getTitle());
        mvwmanager.getMapFrame().dispose();

        mvwmanager.getGMOmanager().cleanup();
        mvwmanager.getMapFrame().cleanObjectReferences();
        mvwmanager.cleanObjectReferences();
        // Cleared last, since each step above reaches the frame through this inherited field.
        mvwmanager = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
