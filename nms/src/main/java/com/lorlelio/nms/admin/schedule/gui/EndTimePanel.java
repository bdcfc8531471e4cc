/*
 * Collects a schedule's end date and time in a wizard card and writes it into a shared Hashtable.
 * setDataValues must run first: it stores the table and, when the table holds an endTime, loads
 * that value into the date and time components. getDataValues then takes one of two paths. If the
 * checkbox listener has set blnforever, it writes a fixed far-off endTime. Otherwise it combines
 * the date component's calendar with the time component's fields, and accepts the result only if
 * it falls at least 500 ms after the table's startTime.
 */
package com.lorlelio.nms.admin.schedule.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.java.gui.CardPanel;
import com.lorlelio.nms.java.gui.DateComponent;
import com.lorlelio.nms.java.gui.TimeComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class EndTimePanel extends CardPanel{


  DateComponent dateComp = new DateComponent();
  TimeComponent timeComp = new TimeComponent(1);
  /**
   * Created directly as a GregorianCalendar, whatever calendar type the default locale uses.
   */
  GregorianCalendar calen = new GregorianCalendar();
  Calendar calenforever=Calendar.getInstance();//to set the Time to Infinity
  JLabel label = new JLabel(ChFxToolkit.iString("GUI_SCHEDULER_ENDTIME_LABEL"));
  JCheckBox ForeverCheckbox=new JCheckBox("Do not set schedule end Date/Time");
  Font font = label.getFont();
  /**
   * Holds both Components and TitledBorders; setFont picks the matching setter for each entry by
   * its type.
   */
  Vector fontComps = new Vector();
  

    Border timeBorder, dateBorder, line;
    
    Hashtable hash;
    CheckBoxListener myListener=new CheckBoxListener();
  
    /**
     * Set and cleared only by the checkbox listener; while true, getDataValues ignores the date
     * and time components.
     */
    boolean blnforever=false;
    
  public EndTimePanel(){
    setLayout(new BorderLayout());
    // Seeds the time component from the date component's current date, so both show the same
    // moment until setDataValues supplies an endTime.
    Date date = dateComp.getDate();
    calen.setTime(date);//Set the date in the H to Calendar
      
      timeComp.setInitialTime(calen.get(Calendar.HOUR_OF_DAY), calen.get(Calendar.MINUTE), calen.get(Calendar.SECOND));    
      
    line = BorderFactory.createLineBorder(Color.black);
    timeComp.setBorder(timeBorder = BorderFactory.createTitledBorder(line, ChFxToolkit.iString("GUI_SCHEDULER_TIME_BORDER_TITLE")));
    dateComp.setBorder(dateBorder = BorderFactory.createTitledBorder(line, ChFxToolkit.iString("GUI_SCHEDULER_DATE_BORDER_TITLE")));
    fontComps.addElement(timeComp);
    fontComps.addElement(dateBorder);
    fontComps.addElement(timeBorder);      
    fontComps.addElement(label);

    add(label, BorderLayout.NORTH);
    add(timeComp,BorderLayout.WEST);
    add(dateComp, BorderLayout.CENTER);
    add(ForeverCheckbox,BorderLayout.SOUTH);
    ForeverCheckbox.addItemListener(myListener);
    
  
  }//EOM

  public void setDataValues(Object obj){
    hash = (Hashtable) obj;
    // Without an endTime key, the components keep the values set by the constructor.
    if(hash.containsKey("endTime")){
      initPanel();
    }
    
  }
  
  
  public void setFont(Font f) {
    System.out.println("SETFONTTTTTTTT");
    // fontComps is still null if this runs from the superclass constructor, before the field
    // initializers.
    if (fontComps != null) {
      int k = fontComps.size();
      font = f;

      if (font != null) {
	for (int t = 0; t < k; t++) {
	  if (fontComps.elementAt(t) instanceof java.awt.Component) {
	    ((java.awt.Component)fontComps.elementAt(t)).setFont(font);
	  }
	  else if (fontComps.elementAt(t) instanceof TitledBorder) {
	    ((TitledBorder)fontComps.elementAt(t)).setTitleFont(font);
	  }
	}//end for
      }//end fonteqnull

    }//end fontcomps == null
  }//end method setFont





   public Font getFont() {
     return font;
   }


  public void removeFonts() {
    dateComp.removeFonts();
  }

private void initPanel(){
  // The stored value must be a Date; calen is shared with the constructor and is overwritten on
  // each call.
  Date date = (Date)hash.get("endTime");
  calen.setTime(date);
  dateComp.setCalendar(calen);//Set time..
  timeComp.setInitialTime(calen.get(Calendar.HOUR_OF_DAY), calen.get(Calendar.MINUTE), calen.get(Calendar.SECOND));
}
  
public Object getDataValues(){
// Check if the checkbox is selected,if so,then set the end date to infinity
  if(blnforever){
    // clear() drops every field, including milliseconds, so the stored endTime depends only on the
    // fixed values set next and is the same on every call.
    calenforever.clear();
    calenforever.set(2037, 0, 1,12,0,0);
   hash.put("endTime",  calenforever.getTime());
    ChFxToolkit.debugPrintln("EndTimePanel.\t" + "getDataValues() ---> setting endTime = [" + calenforever.getTime() + "]");
    return hash;
  }
  
   // Copies the time component's hour, minute and second onto the date component's calendar before
   // the start-time checks read it.
   dateComp.getCalendar().set(Calendar.HOUR_OF_DAY,timeComp.getHour());
   dateComp.getCalendar().set(Calendar.MINUTE,timeComp.getMin());
   dateComp.getCalendar().set(Calendar.SECOND,timeComp.getSeconds());

   // Returns null, rejecting the input, when the end is at or before startTime; hash must already
   // hold a startTime Date.
   if (dateComp.getCalendar().getTime().before((Date)hash.get("startTime"))||dateComp.getCalendar().getTime().equals((Date)hash.get("startTime"))){
     ChFxToolkit.showErrorMessage("The ending time of the schedule must be after the start time !!!!");
     return null;
   }
  
   // A later end can still fail because the gap is measured in milliseconds: an end of
   // 10:00:00.300 against a start of 10:00:00.000 gives 300, which is below 500 and is rejected.
   if (dateComp.getCalendar().getTime().after((Date)hash.get("startTime"))){
     //CHECK IF THE MILLISECONDS OF THE DIFFERENCE ARE AT LEAST 500ms
if (dateComp.getCalendar().getTime().getTime()-((Date)hash.get("startTime")).getTime() < 500) {
       ChFxToolkit.showErrorMessage("The ending time of the schedule must be at least a second after the start time !!!!");
       return null;
       }
   hash.put("endTime",  dateComp.getDate());
   hash.put("endCalen",  dateComp.getCalendar());
    
    ChFxToolkit.debugPrintln("EndTimePanel.\t" + "getDataValues() ---> setting endTime = [" + dateComp.getDate() + "]");
      return hash; 
   }else{
      return null;
    }
}

  
  //INNER CLASS THAT CHECKS THE STATUS OF THE CHECKBOX
   class CheckBoxListener implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      Object o=e.getItemSelectable();
      if(o ==   ForeverCheckbox);
      timeComp.EnableComp(false);
      dateComp.EnableDateComp(false);
      blnforever=true;
           
      // On deselect the components are re-enabled and blnforever is cleared; on select, the lines
      // above leave them disabled with blnforever set.
      if (e.getStateChange() == ItemEvent.DESELECTED) {
       timeComp.EnableComp(true);
       dateComp.EnableDateComp(true);
       blnforever=false;
     
      }
    }
  }
  
  
}//EON
