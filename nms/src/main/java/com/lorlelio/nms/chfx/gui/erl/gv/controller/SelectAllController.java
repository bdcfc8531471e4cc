/*
 * Marks every selectable graphic element in the map view as selected, then repaints the view so
 * the selection shows. The graphic object manager supplies all managed objects, and only those
 * whose graphic implements ERLSelectableElement are selected. Any others, including objects with
 * no graphic, are passed over.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gmo.GraphicManagedObject;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.erl.interfaces.ERLSelectableElement;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * The Class SelectAllController.
 */
public class SelectAllController extends Controller {

    /**
     * Instantiates a new select all controller.
     *
     * @param mvwmanager the mvwmanager
     */
    public SelectAllController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_EDIT_SELECT_ALL", "GUI_MAP_ICON_SELECT_ALL");
        this.mvwmanager = mvwmanager;
    }

    /* (non-Javadoc)
     * @see com.lorlelio.nms.chfx.gui.erl.gv.controller.Controller#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        ChFxToolkit.debugPrintln("MVW: SelectAllController: onClick event");
        for(Enumeration en = mvwmanager.getGMOmanager().elements() ; en.hasMoreElements() ;){
            GraphicManagedObject gmo = (GraphicManagedObject) en.nextElement();
            // instanceof is false for a null graphic, so objects without one need no separate null
            // check.
            if (gmo.getTGO() instanceof ERLSelectableElement) {
                ((ERLSelectableElement)gmo.getTGO()).select();
            }
        }
        // A single repaint after the loop draws every new selection together instead of repainting
        // once per element.
        mvwmanager.getMapFrame().getNetworkView().getView().repaint();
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
