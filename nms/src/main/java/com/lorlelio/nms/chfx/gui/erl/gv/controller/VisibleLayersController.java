/*
 * Shows or hides a map view layer when a checkbox menu item changes state. The item's label, with
 * its first five characters removed, names the layer, which is looked up through the graphic
 * object manager's layer manager. The layer's visibility follows the new check state, and the view
 * is repainted. Plain action events are received but do nothing.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Class VisibleLayersController.
 */
public class VisibleLayersController extends Controller implements ItemListener {
    
    /**
     * Instantiates a new visible layers controller.
     *
     * @param mvwmanager the mvwmanager
     */
    public VisibleLayersController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_NET_MAP_SHOW", "GUI_MAP_ICON_SHOW_MAP");
        this.mvwmanager = mvwmanager;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public void actionPerformed(ActionEvent e) {

    }

    /* implements ItemListener */
    public void itemStateChanged(ItemEvent e) {
        ChFxToolkit.debugPrintln("MVW: VisibleLayersController: onClick event");
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // The layer name is the label without its first five characters; a label shorter than
            // five characters makes substring throw.
            mvwmanager.getGMOmanager().getLayerManager().getLayer(((CheckboxMenuItem) e.getSource()).getLabel().substring(5)).setVisible(true);
            mvwmanager.getMapFrame().getNetworkView().getView().repaint();
        } else {
            // Any state other than SELECTED hides the layer, and both branches repaint so the
            // change appears at once.
            mvwmanager.getGMOmanager().getLayerManager().getLayer(((CheckboxMenuItem) e.getSource()).getLabel().substring(5)).setVisible(false);
            mvwmanager.getMapFrame().getNetworkView().getView().repaint();
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#finalize()
     */
    /* overrides Object.finalize */
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
