package com.lorlelio.nms.chfx.gui.erl.gv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Class PathViewController.
 */
public class PathViewController implements ListSelectionListener, MouseListener {
    
    /** The mvwmanager. */
    protected MVWManager mvwmanager = null;
//----------------------------- Constructor

    /**
     * Instantiates a new path view controller.
     *
     * @param mvwmanager the mvwmanager
     */
    public PathViewController(MVWManager mvwmanager) {
        // Kept so mouseClicked can reach the path view, the network view and the GUI model.
        this.mvwmanager = mvwmanager;
    }

    /**
     * Cleanup.
     */
    public void cleanup(){
        // mouseClicked uses the manager without a null check, so no click may be delivered after
        // this call.
        mvwmanager = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event
     * .ListSelectionEvent)
     */
    /* implements ListSelectionListener */
    public void valueChanged(ListSelectionEvent e) {
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    /* implements MouseListener */
    public void mouseClicked(MouseEvent e) {
        // The selection is read on every click, but only a double click acts on it.
        String selectedItem = mvwmanager.getMapFrame().getPathView().getSelectedItem();
        // A triple click reports a count of 3 and does nothing.
        if (e.getClickCount() == 2) {
            // double click
            mvwmanager.getMapFrame().getNetworkView().changeView(mvwmanager.getGUIModel().getVMO(selectedItem));
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent
     * )
     */
    /* implements MouseListener */
    public void mouseEntered(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    /* implements MouseListener */
    public void mouseExited(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    /* implements MouseListener */
    public void mousePressed(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    /* implements MouseListener */
    public void mouseReleased(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#finalize()
     */
    /* overrides Object.finalize */
    protected void finalize() throws Throwable {
        // The collector calls this at most once per instance, so the message shows in the debug
        // output when this controller is released.
        ChFxToolkit.debugPrintln("MapViewWindow: PathViewController has been garbage collected");
        super.finalize();
    }
}
