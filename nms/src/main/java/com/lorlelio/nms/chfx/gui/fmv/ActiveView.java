package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.gui.fmv.controller.ControllerEvent;

import java.awt.BorderLayout;

import javax.swing.event.ListSelectionEvent;

/**
  * This view contains the Active/Acknowledged Alarm Table.
  *
  */
public class ActiveView extends FMView {

    /**
      * The SeverityCountView of the Active Alarm Table.
      */
    private SeverityCountView severityView = null;

    /**
      * The Active Alarm View constructor. Calls the super constructor
      * to construct the components of this object. Additionally, disables
      * the delete controller and creates a new SeverityCountView object
      * and adds it to the lower part of the ActiveView.
      *
      * @param title The title that appears on the table view internal frame.
      * @param model The table model associated with this table.
      */
    public ActiveView(String title, ActiveTableModel model) {

        super(title, model);

        // Sent once at construction; nothing in this view sends a later event to delete_ctrl.
        delete_ctrl.fireStateChanged(new ControllerEvent(this, 5, 0));

        // add the severity count component
        severityView = new SeverityCountView(model);
        // Added after the superclass has built the content; pack then resizes the frame to fit it.
        getContentPane().add(severityView, BorderLayout.SOUTH);

        pack();
    }

    /**
      * Changes the state of the Acknowledge and the Clear
      * buttons of the Main Menu accordingly, depending on the state
      * of the selected alarm.
      *
      * @param row the row that is selected.
      */
    public void valueChanged(int row) {

        // Only ACTIVE enables acknowledge. ACTIVE and ACKNOWLEDGED both enable clear. Any other
        // state disables both.
        boolean ack_active = false;
        boolean clear_active = false;

        // get the state of the alarm
        String value = (String)model.getAlarmTableModelSorter().getValueAt(row, model.getColumnIndex("State"));

        // the alarm state is active
        if (value.equals("ACTIVE")) {
            ack_active = true;
            clear_active = true;
        }
            // the alarm state is acknowledged
        else if (value.equals("ACKNOWLEDGED")) {
            ack_active = false;
            clear_active = true;
        } else {
            ack_active = false;
            clear_active = false;
        }

        // Enable or disable the Acknowledge button
        if (ack_active)
            ack_ctrl.fireStateChanged(new ControllerEvent(this, 2, 1));
        else
            ack_ctrl.fireStateChanged(new ControllerEvent(this, 2, 0));

        // Enable or disable the Clear button of the Main Menu
        if (clear_active)
            clear_ctrl.fireStateChanged(new ControllerEvent(this, 3, 1));
        else
            clear_ctrl.fireStateChanged(new ControllerEvent(this, 3, 0));
    }

    /**
      * Changes the state of the Acknowledge and the Clear
      * buttons of the Main Menu accordingly, depending on the state
      * of the selected alarms.
      *
      * @param e ListSelectionEvent object.
      */
    public void valueChanged(ListSelectionEvent e) {

        int[] selectedRows = table.getSelectedRows();
        boolean ack_active = false;
        boolean clear_active = false;
        int i;
        int index = -1;
        String value = null;

        // Acknowledge is enabled only when every selected row is ACTIVE; the first row in any
        // other state ends the scan.
        for (i = 0; i < selectedRows.length; i++) {
            index = model.getColumnIndex("State");
            value = (String)model.getAlarmTableModelSorter().getValueAt(selectedRows[i], index);

            if (!value.equals("ACTIVE")) {
                ack_active = false;
                break;
            } else {
                ack_active = true;
            }

        }

        // Clear is enabled only when every selected row is ACTIVE or ACKNOWLEDGED. For example,
        // rows ACTIVE and ACKNOWLEDGED enable clear but not acknowledge, and an empty selection
        // disables both.
        for (i = 0; i < selectedRows.length; i++) {
            index = model.getColumnIndex("State");
            value = (String)model.getAlarmTableModelSorter().getValueAt(selectedRows[i], index);
            if (!value.equals("ACTIVE") && !value.equals("ACKNOWLEDGED")) {
                clear_active = false;
                break;
            } else {
                clear_active = true;
            }
        }

        // Enable or disable the Acknowledge button
        if (ack_active)
            ack_ctrl.fireStateChanged(new ControllerEvent(this, 2, 1));
        else
            ack_ctrl.fireStateChanged(new ControllerEvent(this, 2, 0));

        // Enable or disable the Clear button of the Main Menu
        if (clear_active)
            clear_ctrl.fireStateChanged(new ControllerEvent(this, 3, 1));
        else
            clear_ctrl.fireStateChanged(new ControllerEvent(this, 3, 0));
    }

    /**
      * Removes the listeners of this view and cleans up the severity count view.
      */
    public void removeListeners() {

        // The superclass listeners are removed first, then the severity view is cleaned up.
        super.removeListeners();
        severityView.cleanup();
    }
}
