package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.java.gui.TimeComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JPanel;

/**
 * TimeEditor class used to show a TimeComponent for the editing of the inner
 * Property.It is designed for showing a time value, given in seconds as a
 * java.lang.Short object, in a TimeComponent.
 * 
 * 
 */
public class Time2Editor extends PropertyEditorSupport implements IPropertyEditor {

    private CustomEditor customEdit;
    /**
     * Seconds, the Short given to setValue read as unsigned, so up to 65535 (18:12:15).
     */
    private Long         timeLong;

    /**
     * Constructs an instance.
     */
    public Time2Editor() {
        super();
    }

    /**
     * Returns true if this editor has a custom editor It returns true, as there
     * is a custom editor
     */
    public boolean supportsCustomEditor() {
        return true;
    }

    /** {@inheritDoc} */
    public Component getCustomEditor() {

        // Each call builds a fresh panel. Once one exists, getValue reads its time instead of
        // timeLong.
        customEdit = new CustomEditor(timeLong);
        return customEdit;
    }

    /** {@inheritDoc} */
    public boolean isPaintable() {
        return false;
    }

    /** {@inheritDoc} */
    public void paintValue(final Graphics gfs, final Rectangle box) {
    }

    /** {@inheritDoc} */
    public Object getValue() {
        Long ret = timeLong;
        if (customEdit != null) {
            ret = customEdit.getValues();
        }
        System.out.println("Time2Edior.getValue() called ... and I will return " + ret);
        if (ret == null) {
            return null;
        }
        // The cast keeps only the low 16 bits. For example, 40000 seconds becomes -25536, which
        // setValue reads back as 40000.
        return new Short((short) ret.longValue());
    }

    /** {@inheritDoc} */
    public void setValue(final Object obj) {
        System.out.println("Time2Edior.setValue() called ... with [" + obj + "]");
        if (obj == null) {
            timeLong = null;
        } else {
            timeLong = new Long(((Short) obj).shortValue() & 0xFFFF);
        }
    }

    /** {@inheritDoc} */
    public String getAsString() {
        String time = " ";
        if (timeLong != null) {
            // Seconds are scaled to milliseconds. The calendar uses the UTC time zone, and
            // fields are not zero-padded. For example, 3661 shows "1:1:1".
            Date d = new Date(timeLong.longValue() * 1000);
            GregorianCalendar calen = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            calen.setTime(d);
            time = calen.get(Calendar.HOUR_OF_DAY) + ":"
                    + calen.get(Calendar.MINUTE) + ":"
                    + calen.get(Calendar.SECOND);
        }
        System.out.println("Time2Edior.getAsString() called ... and I will return " + time);
        return time;
    }

    /** {@inheritDoc} */
    public void setAsString(final String asText) {
    }

    ///////////////////////////////////////////////////////////////////////

    /**
     * The CustomEditor Class is used to construct the components needed to
     * manage the Date Value.
     */
    class CustomEditor extends JPanel {

        TimeComponent     timeComp;
        Date              date;
        GregorianCalendar calendar;
        Long              timeL;

        public CustomEditor(final Long longFromDate) {
            timeL = longFromDate;
            // A null value starts the panel at 0 seconds.
            if (timeL == null) {
                timeL = new Long(0);
            }

            init();
            setLayout(new BorderLayout());
            add(timeComp, BorderLayout.WEST);
        }

        private void init() {

            timeComp = new TimeComponent(1);

            calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            // This uses the same seconds-to-date conversion and UTC zone as getAsString, so
            // the panel and the text agree.
            date = new Date(timeL.longValue() * 1000);
            calendar.setTime(date);
            timeComp.setInitialTime(calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));

        }

        /**
         * Returns a Long instance from TimeComponent current Time
         */
        public Long getValues() {
            System.out.println("Time from TimeComponent (as Long) = " + timeComp.getTime());
            // getValue narrows this Long to a short.
            return timeComp.getTime();
        }
    }
}
