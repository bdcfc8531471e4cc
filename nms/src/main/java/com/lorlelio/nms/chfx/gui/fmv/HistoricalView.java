/*
 * Alarm view for historical data that sets controller states from the State column of the selected
 * rows. The constructor fixes the initial states of the four controllers and adds a refresh menu
 * item and a toolbar button that share one RefreshController. The two valueChanged methods enable
 * delete and acknowledge from the states they find, and removeListeners releases the refresh
 * controller after the base listeners.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.controller.ControllerEvent;
import com.lorlelio.nms.chfx.gui.fmv.controller.RefreshController;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

public class HistoricalView
    extends FMView {
    private RefreshController refresh_ctrl;
    private JMenuItem refresh_mi;
    private JButton refresh_b;

    public HistoricalView(String title, HistoricalTableModel model) {
        super(title, model);

        // These are the initial controller states before any row is selected, each marked by its
        // trailing comment.
        clear_ctrl.fireStateChanged(new ControllerEvent(this,
                                  9, 0)); // enable = false
        ack_ctrl.fireStateChanged(new ControllerEvent(this,
                                10, 1)); // enable = true
        suspend_ctrl.fireStateChanged(new ControllerEvent(this,
                                    7, 0)); // enable = false
        delete_ctrl.fireStateChanged(new ControllerEvent(this,
                                   5, 1)); // enable = true

        // add refresh item
        addRefreshItem();
    }

    private void addRefreshItem() {
        // refresh menu item
        refresh_ctrl = new RefreshController(this);
        refresh_mi = new JMenuItem();
        refresh_mi.setText(ChFxToolkit.iString(
            "GUI_ALARM_MENU_ITEM_REFRESH"));
        refresh_mi.setIcon(com.lorlelio.nms.chfx.ChFxGraphics.
                           makeIcon(null,
                                    ChFxToolkit.iString(
                                        "GUI_ALARM_MENU_ITEM_REFRESH_ICON")));
        refresh_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        refresh_mi.addActionListener(refresh_ctrl);
        getFMVMenu().addSeparator2ToolsMenu();
        getFMVMenu().add2ToolsMenu(refresh_mi);

        // refresh button
        refresh_b = new JButton();
        // The button shows only the icon; the menu label text serves as its tooltip.
        refresh_b.setText("");
        refresh_b.setIcon(com.lorlelio.nms.chfx.ChFxGraphics.
                          makeIcon(null,
                                   ChFxToolkit.iString(
                                       "GUI_ALARM_MENU_ITEM_REFRESH_ICON")));
        refresh_b.setToolTipText(ChFxToolkit.iString(
            "GUI_ALARM_MENU_ITEM_REFRESH"));
        refresh_b.addActionListener(refresh_ctrl);

        getFMVToolBar().addSeparator();
        getFMVToolBar().add2ToolBar(refresh_b);
    }

    /**
     * Single-row variant: delete is enabled only for CLEARED and acknowledge only for CEASED. So a
     * CEASED row gets acknowledge but not delete, unlike the multi-row rule below. The row index
     * is read through the model's sorter.
     */
    public void valueChanged(int row) {
        // check alarms' state
        boolean delete_active = false;
        boolean ack_active = false;

        String value = (String)model.getAlarmTableModelSorter().getValueAt(row,
            model.getColumnIndex(
                "State"));
        if (value.equals("CLEARED")) {
            delete_active = true;
        }

        if (value.equals("CEASED")) {
            ack_active = true;
        }

        // selection
        if (delete_active) { // enable = true
            delete_ctrl.fireStateChanged(new ControllerEvent(this,
                4, 1));
        } else { // enable = false
            delete_ctrl.fireStateChanged(new ControllerEvent(this,
                4, 0));
        }

        if (ack_active) {
            ack_ctrl.fireStateChanged(new ControllerEvent(this,
                2, 1));
        } else {
            ack_ctrl.fireStateChanged(new ControllerEvent(this,
                2, 0));
        }
    }

    /**
     * Enables delete when every selected row is CLEARED or CEASED, and acknowledge when every
     * selected row is CEASED; each loop stops at the first row that fails. Example: a CLEARED row
     * plus a CEASED row enables delete but not acknowledge. An empty selection leaves both flags
     * false, so both actions are disabled.
     */
    public void valueChanged(ListSelectionEvent e) {
        int[] selectedRows = table.getSelectedRows();
        int index = -1;
        String value = null;
        boolean delete_active = false;
        boolean ack_active = false;
        // delete is active only if all selected alarms are cleared or ceased
        for (int i = 0; i < selectedRows.length; i++) {
            index = model.getColumnIndex("State");
            value = (String)model.getAlarmTableModelSorter().getValueAt(
                selectedRows[i], index);

            if (value.equals("CLEARED") || value.equals("CEASED")) {
                delete_active = true;
            } else {
                delete_active = false;
                break;
            }

        }

        // ack is active only if all selected alarms are ceased
        for (int i = 0; i < selectedRows.length; i++) {
            index = model.getColumnIndex("State");
            value = (String)model.getAlarmTableModelSorter().getValueAt(
                selectedRows[i], index);

            if (value.equals("CEASED")) {
                ack_active = true;
            } else {
                ack_active = false;
                break;
            }
        }

        // selection
        if (delete_active) { // enable = true
            delete_ctrl.fireStateChanged(new ControllerEvent(this,
                4, 1));
        } else { // enable = false
            delete_ctrl.fireStateChanged(new ControllerEvent(this,
                4, 0));
        }

        if (ack_active) {
            ack_ctrl.fireStateChanged(new ControllerEvent(this,
                2, 1));
        } else {
            ack_ctrl.fireStateChanged(new ControllerEvent(this,
                2, 0));
        }
    }

    /**
     * The base listeners are removed first, then refresh_ctrl is cleaned up and dropped, so this
     * method must run at most once per view.
     */
    public void removeListeners() {
        super.removeListeners();
        refresh_ctrl.cleanup();
        refresh_ctrl = null;
    }
}
