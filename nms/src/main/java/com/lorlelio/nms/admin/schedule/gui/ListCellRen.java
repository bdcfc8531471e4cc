/*
 * Draws each VMO_Schedule list entry as a label that shows its caption, with an icon chosen from
 * its executionState string and a red line border while selected. For any other value the label is
 * returned unchanged, keeping the text, icon and border of the last schedule drawn.
 */
package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.admin.schedule.model.VMO_Schedule;
import com.lorlelio.nms.chfx.ChFxGraphics;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This class implements the ListCellRenderer interface, thus allowing 
 * the customization of the Schedule Icon depending on the Schedules 
 * execution status.
 */

	
	class ListCellRen extends JLabel implements ListCellRenderer {


	/**
	 * The "go_icon" ImageIcon object
	 */
	private ImageIcon go_icon = ChFxGraphics.makeIcon(SchedulerGUI.class, "images/schedule_go.gif");

	/**
	 * The "idle_icon" ImageIcon object
	 */
	private ImageIcon idle_icon = ChFxGraphics.makeIcon(SchedulerGUI.class, "images/schedule_idle.gif");
    
	/**
	 * The "nogo_icon" ImageIcon object
	 */
    private ImageIcon nogo_icon = ChFxGraphics.makeIcon(SchedulerGUI.class, "images/schedule_no_go.gif");
   
	/**
	 * The "suspended_icon" ImageIcon object
	 */
	private ImageIcon suspended_icon = ChFxGraphics.makeIcon(SchedulerGUI.class, "images/schedule_suspend.gif");
	
	/**
	 * The "suspend_requested_icon" ImageIcon object
	 */
	private ImageIcon suspend_requested_icon = ChFxGraphics.makeIcon(SchedulerGUI.class, "images/schedule_suspend_requested.gif");

	
	  /**
     * No-argument constructor
     */
    public ListCellRen() {
    // The placeholder text and no-go icon show only until a schedule is rendered.
    super(" EMPTY", JLabel.LEFT);
    setIcon(nogo_icon);
    // A JLabel paints its white background only when it is opaque.
    setOpaque(true);
    setForeground(Color.black);
    setBackground(Color.white);
    setHorizontalTextPosition(JLabel.RIGHT);
    setIconTextGap(20);
    setToolTipText("Schedule");
	  }//EOM
  
  
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		   if(value instanceof VMO_Schedule) {

		  if (isSelected) {
            setBorder(BorderFactory.createLineBorder(Color.red));
			} else {
			    setBorder(BorderFactory.createEmptyBorder());
			}

		  // Stays Error if the get call throws, which selects the no-go icon below.
		  String state = "Error";
		  try {
		     state = (String)((VMO_Schedule)value).get("executionState");
		  }
		  catch (Exception e) {
		  	System.out.println("Exception getting the state from the Renderer " + e);
		  }
		  // When no state is cached yet, it loads executionState and reads it again; a result that
		  // is still null falls back to Error.
		  if (state == null){
		   try {
		      ((VMO_Schedule)value).load("executionState", null);
		      
		      state = (String)((VMO_Schedule)value).get("executionState");
		   }
		   catch (Exception e) {
		  	System.out.println("Exception getting the state from the Renderer " + e);
		  }
		   if (state == null) state = "Error";
		 
		}
		  	  // Done and any unrecognised state, including Error, share the no-go icon.
		  	  if(state.equals("Idle")) setIcon(idle_icon);
		  	  else if(state.equals("Executing")) setIcon(go_icon);
		  	  else if(state.equals("Suspended")) setIcon(suspended_icon);
		  	  else if(state.equals("Done")) setIcon(nogo_icon);
		  	else if(state.equals("Suspend Requested")) setIcon(suspend_requested_icon);
		  	  else setIcon(nogo_icon);


		  		   setText(((VMO_Schedule)value).getCaption());

	    }  return this;

	}
}
