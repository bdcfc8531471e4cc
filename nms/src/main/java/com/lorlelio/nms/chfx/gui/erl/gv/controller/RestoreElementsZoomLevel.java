package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;

/**
 * The Class RestoreElementsZoomLevel.
 */
public class RestoreElementsZoomLevel extends Controller {

    /**
     * Instantiates a new restore elements zoom level.
     *
     * @param mvwmanager the mvwmanager
     */
    public RestoreElementsZoomLevel(MVWManager mvwmanager){
        super("GUI_MAP_MENU_ITEM_NET_RESTORE_ZOOM", "GUI_MAP_ICON_NET_RESTORE_ZOOM");
        this.mvwmanager = mvwmanager;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Only the session zoom level is reset to 1.0; nothing is saved here.
        mvwmanager.getMapFrame().getNetworkView().setSessionZoomLevel(1.0);
        // Repaint so the view is drawn at the reset zoom.
        mvwmanager.getMapFrame().getNetworkView().getView().repaint();
    }
}
