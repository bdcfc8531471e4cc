package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.controller.ControllerEvent;
import com.lorlelio.nms.chfx.gui.fmv.controller.RefreshController;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

/**
 * Fault management view for deprecated alarms, with a refresh action.
 */
public class DeprecatedView extends FMView {
    private RefreshController refresh_ctrl = null;
    private JMenuItem refresh_mi = null;
    private JButton refresh_b = null;
    
    /**
     * @param title the Frame's title
     * @param model the Alarm Table Model
     */
    public DeprecatedView(String title, DeprecatedTableModel model) {
        super(title, model);
                
        // These calls run after super(), which must already have created these controllers.
        clear_ctrl.fireStateChanged(new ControllerEvent(this, 9, 0));
        ack_ctrl.fireStateChanged(new ControllerEvent(this, 10, 0));
        
        suspend_ctrl.fireStateChanged(new ControllerEvent(
                          this, 7, 0));
        
        delete_ctrl.fireStateChanged(new ControllerEvent(
            this, 5, 1));
                        
        // The refresh controls are added after the base menu and tool bar exist.
        addRefreshItem();        
    }
    
    /**
     * Adds a "Refresh" menu item and tool bar button to this FMVView's menu.
     */
    private void addRefreshItem() {
        // One controller serves both the menu item and the button, so both trigger the same
        // refresh.
        refresh_ctrl = new RefreshController(this);
        
        refresh_mi = new JMenuItem();
        refresh_mi.setText(
                ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_REFRESH"));
        refresh_mi.setIcon(ChFxGraphics.makeIcon(
                null, ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_REFRESH_ICON")));
        refresh_mi.setHorizontalTextPosition(SwingConstants.LEFT);
        refresh_mi.addActionListener(refresh_ctrl);        
        getFMVMenu().addSeparator2ToolsMenu();
        getFMVMenu().add2ToolsMenu(refresh_mi);
                
        refresh_b = new JButton();
        // The button shows only the icon, and the tooltip carries the localized label.
        refresh_b.setText("");
        refresh_b.setIcon(ChFxGraphics.makeIcon(
                                null, ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_REFRESH_ICON")));
        refresh_b.setToolTipText(
                ChFxToolkit.iString("GUI_ALARM_MENU_ITEM_REFRESH"));
        refresh_b.addActionListener(refresh_ctrl);
        getFMVToolBar().addSeparator();
        getFMVToolBar().add2ToolBar(refresh_b);
    }
    
    /**
     * Update the state of the JMenu Items and buttons
     * according to the state of the Table
     *
     * @param row the selected row of the table
     */
    @Override
    public void valueChanged(int row) {
        // Delete is enabled for this row only when its State reads exactly "DEPRECATED".
        boolean delete_active = false;
        String value = null;
        
        // check value at State
        value = (String) model.getAlarmTableModelSorter().getValueAt(
            row, model.getColumnIndex("State"));
        
        if (value.equals("DEPRECATED")) {
            delete_active = true;
        }
        
        if (delete_active) {
            delete_ctrl.fireStateChanged(new ControllerEvent(
                    this, 4, 1));
        } else {        
            delete_ctrl.fireStateChanged(new ControllerEvent(
                    this, 4, 0));
        }
                
    }      
    
    /**
     * Update the state of the JMenu Items and buttons
     * according to the state of the Table
     *
     * @param e the list selection event
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
                
        // getSelectedRows gives view indices, and reading through the sorter keeps them matched to
        // displayed rows.
        int[] selectedRows = table.getSelectedRows();
        int index = -1;
        String value = null;
        boolean delete_active = false;
        
        // With an empty selection the loop does not run, so delete stays disabled.
        int i = 0;
        
        for (i = 0; i < selectedRows.length; i++) {
            // check value at State
            index =
                model.getColumnIndex("State");
            
            value = (String) model.getAlarmTableModelSorter().getValueAt(
                selectedRows[i], index);
            
            
            // A single row that is not DEPRECATED disables delete for the whole selection.
            if (!(value.equals("DEPRECATED"))) {
                delete_active = false;
                break;
            }    
            
            delete_active = true;
            
        }
        
        
        if (delete_active) {
            delete_ctrl.fireStateChanged(new ControllerEvent(
                    this, 4, 1));
        } else {                
            delete_ctrl.fireStateChanged(new ControllerEvent(
                    this, 4, 0));
        }
        
    }
    
    /**
     * Perform cleanup for all listeners and handlers, so when all
     * listeners terminate the Alarm Table Model can be released by the
     * Garbage Collector.
     */
    @Override
    public void removeListeners() {
        super.removeListeners();
        
        // The controller is cleaned up and dropped so it no longer holds this view.
        refresh_ctrl.cleanup();
        refresh_ctrl = null;
    }
    
}
