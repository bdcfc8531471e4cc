package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.gui.fmv.controller.ControllerEvent;

import javax.swing.event.ListSelectionEvent;

/*
 * Real-Time Frame MainPanel
 *  Class is used for representing FMTable.
 *  Specifically, it extends the FMView (MainPanel of FMTable)
 *  adding a SeverityCountView object to the south (bottom) section of 
 * the main Table.
 *
 */
public class RealTimeView extends FMView {
		
	/**
	 *  The view for presenting severity count information, 
	 * reflecting active alarms information per severity category  
	 */
	private SeverityCountView severityView =  null;
	
	/**
	 * Used to construct a Real-Time Table as a MainPanel in FMTable,
	 * containing the specified real time table model, with the supplied title
	 * displayed on the frame.
	 *   This function delegates the construction to the base class and
	 *  additionaly resets the delete and cancel controllers and adds
	 *  a SeverityCountView to the bottom of the frame.
	 */
	public RealTimeView(String title, RealTimeTableModel model) {
		// The base constructor must run first; the controllers and content pane used below come
		// from it.
		super(title, model);
		
		//re-initialize delete and cancel controllers
		delete_ctrl.fireStateChanged(new ControllerEvent(this, 5, 0));
		// State 0 is what this class sends whenever a controller is not to be active, so delete
		// and cancel start inactive.
		cancel_ctrl.fireStateChanged(new ControllerEvent(this, 6, 0));

		// With a RealTimeTableModel the view only registers itself with the model and starts no
		// periodic counting thread.
		severityView = new SeverityCountView(model);
        getContentPane().add(severityView, "South");
        
		// Packed again after the severity panel is added, so the frame size includes it.
		pack();
	}
		
	/**
	 *  Responsible for Real-Time Table's Select mechanism.
	 *   Enables or disables the Ack and Clear controllers according to
	 *  the state of the selected alarm.
	 *  Selection rules---> if : alarms state is ACTIVE/CEASED then : ack is enabled
	 *                     if : alarm state is ACTIVE/ACKNOWLEDGED then : clear is enabled
	 */
	@Override
	public void valueChanged(int row) {
		// Any state other than the three named ones disables both. The State cell must hold a
		// non-null String, or the cast or equals call throws.
		boolean ack_active = false;
		boolean clear_active = false;
		String value=(String)model.getAlarmTableModelSorter().
				getValueAt(row, model.getColumnIndex("State"));
		if (value.equals("ACTIVE")) {
			ack_active = true;
			clear_active = true;
		}
		else if (value.equals("CEASED")) {
			ack_active = true;
			clear_active = false;
		}
		else if (value.equals("ACKNOWLEDGED")) {
			ack_active = false;
			clear_active = true;
		}		
		else {
			ack_active = false;
			clear_active = false;
		}
		if (ack_active)
			ack_ctrl.fireStateChanged(new ControllerEvent(this, 2, 1));
		else
			ack_ctrl.fireStateChanged(new ControllerEvent(this, 2, 0));
		if (clear_active)
			clear_ctrl.fireStateChanged(new ControllerEvent(this, 3, 1));
		else
			clear_ctrl.fireStateChanged(new ControllerEvent(this, 3, 0));
	}

	/**
	 *  Responsible for Real-Time Table's multiple selection mechanism.
	 *   Enables or disables the Ack and Clear controllers according to
	 *  the states of all the selected alarms.
	 *  Applicaton rules---> if: no Alarm is selected, or even one is not Active/Ceased 
	 *                      then : Acknowledge is Disabled
	 *                     if : no Alarm is selected, or even one is not Active/Acknowledged 
	 *                      then : Clear is Disabled
	 */
	@Override
	public void valueChanged(ListSelectionEvent e){
		// With nothing selected neither loop runs, so both stay disabled. A flag is true only if
		// every row passes. For example, ACTIVE plus CEASED enables Ack but not Clear.
		int[] selectedRows=this.table.getSelectedRows();
		int index=-1;
		String value=null;
		boolean ack_active=false;
		boolean clear_active=false;
		
		int i=0;
		for (i=0; i<selectedRows.length; i++) {
			index=this.model.getColumnIndex("State");
			value=(String)model.getAlarmTableModelSorter().getValueAt(selectedRows[i],index);
		    if (!value.equals("ACTIVE") && !value.equals("CEASED")) {
		    	ack_active=false;
		    	break;
		    }
		    else
		    	ack_active=true;
		}
		
		for (i=0; i<selectedRows.length; i++) {
			index=this.model.getColumnIndex("State");
			value=(String)model.getAlarmTableModelSorter().getValueAt(selectedRows[i],index);
		    if (!value.equals("ACTIVE") && !value.equals("ACKNOWLEDGED")) {
		    	clear_active=false;
		    	break;
		    }
		    else
		    	clear_active=true;
		}	
		if (ack_active)
			ack_ctrl.fireStateChanged(new ControllerEvent(this, 2, 1));
		else
			ack_ctrl.fireStateChanged(new ControllerEvent(this, 2, 0));
		if (clear_active)
			clear_ctrl.fireStateChanged(new ControllerEvent(this, 3, 1));
		else
			clear_ctrl.fireStateChanged(new ControllerEvent(this, 3, 0));
	}
	
	@Override
	public void removeListeners() {
		// Also stops the severity counting thread, if one is running.
		super.removeListeners();
		severityView.cleanup();
	}
}
