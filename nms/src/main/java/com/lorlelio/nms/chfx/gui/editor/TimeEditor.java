/*
 * Edits a Date property through a custom panel that has a date component and a time component.
 * setValue stores the Date, and getCustomEditor builds a new panel whose shared GregorianCalendar
 * is seeded from that Date in the user's time zone. After that, getValue reads the panel's
 * calendar, not the stored Date. The text form is produced by one zone-aware formatter, and
 * setAsString leaves the value unchanged.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.java.gui.DateComponent;
import com.lorlelio.nms.java.gui.TimeComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JPanel;

public class TimeEditor extends PropertyEditorSupport implements IPropertyEditor {

    private Integer dateAsint;
    private CustomEditor customEdit;
    private Date dateValue;
    /**
     * The pattern gives 24-hour time, then day/month/year, then the full time zone name;
     * getAsString and the debug parse in getValues both use this one instance.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy zzzz");
    /**
     * The zone comes from the user.timezone system property and is set on both the formatter and
     * the panel's calendar, so the text form and the edited fields show the same wall-clock time.
     */
    TimeZone timeZone = TimeZone.getTimeZone(System.getProperty("user.timezone"));

    public TimeEditor() {
        simpleDateFormat.setTimeZone(timeZone);
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
        // A new panel is built on every call. setValue must have run first, because CustomEditor
        // reads dateValue.
        customEdit = new CustomEditor(dateAsint);
        return customEdit;
    }

    @Override
    public boolean isPaintable() {
        return false;
    }

    @Override
    public void paintValue(Graphics gfs, Rectangle box) {

    }

    @Override
    public Object getValue() {
        // Once a custom editor exists, the value comes from its date and time components and no
        // longer from dateValue.
        if (customEdit != null) {
            return customEdit.getValues();
        }
        return dateValue;
    }

    @Override
    public void setValue(Object obj) {
        // obj is a Date or null. A null leaves the value unset.
        dateValue = (Date) obj;
        if (dateValue == null) {
            dateAsint = null;
            return;
        }
        Long l = new Long(dateValue.getTime());
        dateAsint = l.intValue();
    }

    @Override
    public String getAsString() {
        // Formats the stored dateValue, so edits made in the panel show up through getValue and
        // not here.
        return simpleDateFormat.format(dateValue);
    }

    @Override
    public void setAsString(String asText) {
    }

    /**
     * Panel with the time component on the west and the date component on the east, both driven by
     * one calendar that belongs to this panel.
     */
    class CustomEditor extends JPanel {

        DateComponent dateComp;
        TimeComponent timeComp;
        Date date;
        GregorianCalendar calendar;
        Integer intDate;

        public CustomEditor(Integer itegerDate) {
            intDate = itegerDate;
            init();
            setLayout(new BorderLayout());
            add(dateComp, BorderLayout.EAST);
            add(timeComp, BorderLayout.WEST);
        }

        private void init() {
            dateComp = new DateComponent();
            timeComp = new TimeComponent();
            // The calendar is built in the editor's zone, so HOUR_OF_DAY, MINUTE and SECOND read
            // below match what the formatter prints.
            calendar = new GregorianCalendar(timeZone);
            // The calendar is loaded from a copy of dateValue, so edits change the calendar and
            // never the Date held by the editor.
            date = new Date(dateValue.getTime());
            calendar.setTime(date);
            dateComp.setCalendar(calendar);
            // The time component gets only the hour, minute and second fields; the date part
            // reaches the panel through setCalendar.
            timeComp.setInitialTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        }

        public Date getValues() {

            System.out.println("NO FORMAT " + timeComp.getTime().toString());
            try {
                System.out.println("Format " + simpleDateFormat.parse(timeComp.getTime().toString()));
            } catch (Exception e) {
                System.out.println(e);
            }

            // The date component edits calendar itself, so only the time fields are set into it.
            calendar.set(Calendar.HOUR_OF_DAY, timeComp.getHour());
            calendar.set(Calendar.MINUTE, timeComp.getMin());
            calendar.set(Calendar.SECOND, timeComp.getSeconds());
            // Each call builds a new Date from the calendar, combining the date fields changed
            // through dateComp with the time fields just set.
            return calendar.getTime();
        }
    }
}
