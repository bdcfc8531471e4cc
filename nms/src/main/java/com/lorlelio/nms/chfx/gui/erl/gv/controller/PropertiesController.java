/*
 * Opens one properties window for each item currently selected in the map view, or shows a warning
 * when nothing is selected. The manager supplies the selection as string keys. Each key is
 * resolved through the graphic object manager to its graphic object, and then to the underlying
 * object that the window is built from.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.VMOPropertiesFrame;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The Class PropertiesController.
 */
public class PropertiesController extends Controller {

    /**
     * Instantiates a new properties controller.
     *
     * @param mvwmanager the mvwmanager
     */
    public PropertiesController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_ELEM_PROPERTIES", "GUI_MAP_ICON_ELEM_PROPERTIES");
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
        ChFxToolkit.debugPrintln("MVW: PropertiesController: onClick event");
        Vector v = mvwmanager.getSelectedItemsVector();

        if (v.size() > 0) { // display VMOPropertiesFrame for selected Item(s)

            // Each key is cast to String and looked up in turn, and a separate frame is packed and
            // shown for it, so selecting three items opens three windows.
            for (Enumeration en = v.elements(); en.hasMoreElements();) {
                VMOPropertiesFrame f = new VMOPropertiesFrame(this.mvwmanager.getGMOmanager().getGMO((String) en.nextElement()).getVMO());
                f.pack();
                f.show();
            }
        } else {
            // The warning reuses the localized properties label text as its message.
            ChFxToolkit.showWarningMessage(ChFxToolkit.iString("GUI_MAP_LABEL_PROPERTIES_OF"));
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
