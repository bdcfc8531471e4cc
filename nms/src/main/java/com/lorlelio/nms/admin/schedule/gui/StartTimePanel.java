/*
 * Swing panel for picking a schedule's start date and time, or for taking the current moment
 * instead, with the value passed in and out through a shared Hashtable. setDataValues stores the
 * table and, when it holds a "startTime", initPanel loads that Date into the date and time
 * pickers. getDataValues writes back either the current instant or the pickers' combined value.
 * The checkbox listener flips blnnow and greys out the pickers, and that flag decides which branch
 * getDataValues takes.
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
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class StartTimePanel extends CardPanel {
	DateComponent dateComp = new DateComponent();
	TimeComponent timeComp = new TimeComponent(1);
	GregorianCalendar calen = new GregorianCalendar();
	/**
	 * This is refreshed in getDataValues, so "now" means the moment the data is read and not the
	 * panel's creation time.
	 */
	Calendar calennow = Calendar.getInstance();
	JLabel startLabel = new JLabel(ChFxToolkit.iString("GUI_SCHEDULER_STARTTIME_LABEL"));
	JCheckBox NowCheckbox = new JCheckBox("Get current date/time as Schedule start");
	Font font = startLabel.getFont();
	/**
	 * Holds both Components and TitledBorders; setFont checks the type of each entry to decide
	 * whether to call setFont or setTitleFont.
	 */
	Vector fontComps = new Vector();
	Border dateBorder;
	Border timeBorder;
	/**
	 * Null until setDataValues supplies a table or getDataValues creates one; later calls read and
	 * write this same table.
	 */
	Hashtable hash;
	CheckBoxListener myListener = new CheckBoxListener();
	/**
	 * True while the "now" checkbox is selected; it makes getDataValues store the moment of the
	 * call instead of the picker values.
	 */
	boolean blnnow = false;		

	
	public StartTimePanel() {
		setLayout(new BorderLayout());

		// Seeds the time picker from the date component's own date, so both pickers show the same
		// moment before any data arrives.
		Date date = dateComp.getDate();
		calen.setTime(date);
        
		timeComp.setInitialTime(calen.get(Calendar.HOUR_OF_DAY), calen.get(Calendar.MINUTE),
			calen.get(Calendar.SECOND));
				
		Border line = BorderFactory.createLineBorder(Color.black);
	
		timeComp.setBorder(timeBorder = BorderFactory.createTitledBorder(line,
			ChFxToolkit.iString("GUI_SCHEDULER_TIME_BORDER_TITLE")));

		dateComp.setBorder(dateBorder = BorderFactory.createTitledBorder(line,
			ChFxToolkit.iString("GUI_SCHEDULER_DATE_BORDER_TITLE")));
			
		fontComps.addElement(timeComp);
		// The titled borders are listed beside the components so their title fonts follow setFont;
		// dateComp itself is not in the list.
		fontComps.addElement(dateBorder);
		fontComps.addElement(timeBorder);
		fontComps.addElement(startLabel);
		
		add(startLabel, BorderLayout.NORTH);
		add(timeComp, BorderLayout.WEST);
		add(dateComp, BorderLayout.CENTER);
		add(NowCheckbox, BorderLayout.SOUTH);
		
		NowCheckbox.addItemListener(myListener);
	}

	public void setDataValues(Object obj) {
		hash = (Hashtable) obj;
		if (hash.get("startTime") != null) {
			// A missing "adapted" key is filled in here because initPanel calls equals on that
			// value and would fail on null.
			if (hash.get("adapted") == null) {
				hash.put("adapted","not adapted");
			}
			initPanel();
		}
	}

	public void setFont(Font f) {
		// Guards against a call before the list exists; a null font below updates the field but
		// leaves every component unchanged.
		if ( fontComps != null ) {
			int k = fontComps.size();
			font = f;
			int t;
			
			if ( font != null ) {
				for (t=0; t<k; t++) { 
					if (fontComps.elementAt(t) instanceof Component) {
						((Component)fontComps.elementAt(t)).setFont(font);
					} else if (fontComps.elementAt(t) instanceof TitledBorder) {
						((TitledBorder)fontComps.elementAt(t)).setTitleFont(font);
					}
				}
			}
		}
	}

	public Font getFont() {
		return font;
	}
	
	public void removeFonts() {
		ChFxToolkit.debugPrintln("StartTimePanel : removeFonts");
		this.dateComp.removeFonts();
	}

	private void initPanel() {
		Date date = (Date) hash.get("startTime");
		calen.setTime(date);
		TimeZone.getDefault();
		
		// Adds one hour when the stored time was not daylight-adapted but the date component
		// reports "adapted"; for example, a stored 10:00 is shown as 11:00.
		if (hash.get("adapted").equals("not adapted") && dateComp.getDaylight().equals("adapted")) {
			calen.add(Calendar.HOUR, 1);
		}
		
		dateComp.setCalendar(calen);
		timeComp.setInitialTime(calen.get(Calendar.HOUR_OF_DAY), calen.get(Calendar.MINUTE),
			calen.get(Calendar.SECOND));
	}

	public Object getDataValues() {
		if (blnnow == true) {
			if (hash == null) {
				hash = new Hashtable();
			}
			// Read at call time, so "now" is when the data is collected. This branch leaves any
			// earlier "startCalen" and "adapted" entries in the table untouched.
			calennow = Calendar.getInstance();
		    hash.put("startTime", calennow.getTime());
		    ChFxToolkit.debugPrintln("StartTimePanel.\tgetDataValues() ---> setting startTime = ["
				    + calennow.getTime() + "]");
			
		} else {
			// The time picker's hour, minute and second are written into the date component's
			// calendar before its date is read.
			dateComp.getCalendar().set(Calendar.HOUR_OF_DAY, timeComp.getHour());
			dateComp.getCalendar().set(Calendar.MINUTE, timeComp.getMin());
			dateComp.getCalendar().set(Calendar.SECOND, timeComp.getSeconds());
			if (hash == null) {
				hash = new Hashtable();
			}
			hash.put("startTime", dateComp.getDate());
			ChFxToolkit.debugPrintln("StartTimePanel.\tgetDataValues() ---> setting startTime = ["
				    + dateComp.getDate() + "]");
			hash.put("startCalen", dateComp.getCalendar());
			// Records the daylight marker so that a later setDataValues/initPanel pass does not
			// add the hour a second time.
			hash.put("adapted",dateComp.getDaylight());
		}
		return hash;
	}
	class CheckBoxListener implements ItemListener {
	      @SuppressWarnings("deprecation")
		public void itemStateChanged(ItemEvent e) {
	        Object o = e.getItemSelectable();

	        if (o == NowCheckbox) {
	        	
	        }
		    // Every item event first disables the pickers and sets the flag; only a DESELECTED
		    // event then re-enables them and clears it.
		    timeComp.EnableComp(false);
			dateComp.EnableDateComp(false);
			blnnow = true;
	    	
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				timeComp.EnableComp(true);
				dateComp.EnableDateComp(true);
				blnnow = false;
				}
	      	}
	      }
}
