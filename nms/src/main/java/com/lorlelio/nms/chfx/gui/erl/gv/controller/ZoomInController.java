/*
 * Menu action that enlarges the map by calling the network view's zoom with a fixed factor of
 * 1.25.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;

public class ZoomInController extends Controller {

    public ZoomInController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_NET_ZOOM_IN", "GUI_MAP_ICON_ZOOM_IN");
        this.mvwmanager = mvwmanager;
    }

    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("MVW: ZoomInController: onClick event");
        // 1.25 × 0.8 = 1.0, so this factor is the reciprocal of the zoom-out one.
        mvwmanager.getMapFrame().getNetworkView().zoom(1.25);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
