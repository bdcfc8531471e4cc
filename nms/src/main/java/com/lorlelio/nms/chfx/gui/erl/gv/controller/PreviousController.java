/*
 * Steps the map view back one level along the path held by the path view. Each action drops the
 * last path entry and shows the element that is now at the end of the path. When only the root
 * entry is left, it clears the network view and empties the path. The path view, GUI model and
 * network view are all reached through the manager passed to the constructor.
 */
package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.gui.erl.gv.view.PathView;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.ActionEvent;

/**
 * The Class PreviousController.
 */
public class PreviousController extends Controller {

    /**
     * Instantiates a new previous controller.
     *
     * @param mvwmanager the mvwmanager
     */
    public PreviousController(MVWManager mvwmanager) {
        super("GUI_MAP_MENU_ITEM_ELEM_PREVIOUS", "GUI_MAP_ICON_ELEM_PREVIOUS");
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
        ChFxToolkit.debugPrintln("MVW: PreviousController: onClick event");

        PathView pathview = mvwmanager.getMapFrame().getPathView();

        // With an earlier entry present, the current entry is removed first, so getLastItem then
        // returns the parent entry that is displayed next.
        if (pathview.isTherePreviousItem()) {
            pathview.removeLastItem();
            VMO vmo = mvwmanager.getGUIModel().getVMO(pathview.getLastItem());
            mvwmanager.getMapFrame().getNetworkView().changeView(vmo);
        }else { // no previous item, only the root may be left
            // An empty path means nothing is shown, so there is nothing to step back from.
            if (pathview.getLastItem() == null) { return; }
            VMO vmo = mvwmanager.getGUIModel().getVMO(pathview.getLastItem());
            // The last entry is removed only when it is the root; any other single entry stays,
            // and nothing happens. The view is cleared to null before the entry is dropped.
            if(vmo.getId().equals(mvwmanager.getGUIModel().getRoot().getId())){
                mvwmanager.getMapFrame().getNetworkView().changeView(null);
                pathview.removeLastItem();
            }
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
