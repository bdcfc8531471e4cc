/*
 * Menu action that shrinks the map by calling the network view's zoom with a fixed factor of 0.8.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;

public class ZoomOutController extends Controller {
    public ZoomOutController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_NET_ZOOM_OUT", "GUI_MAP_ICON_ZOOM_OUT");
        this.mvwmanager = mvwmanager;
    }

    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("MVW: ZoomOutController : onClick event");
        // 0.8 × 1.25 = 1.0, so this factor is the reciprocal of the zoom-in one.
        mvwmanager.getMapFrame().getNetworkView().zoom(0.8);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
