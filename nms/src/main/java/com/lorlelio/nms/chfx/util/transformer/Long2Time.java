package com.lorlelio.nms.chfx.util.transformer;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Long2Time implements ITransformer {

    /**
     * Transforms the middleware object to java object of same type.
     * @param longg middleware object to transform.
     * @return transformation result.
     */
    public Object misc2java(Object longg) {

        // Uses GMT so the result does not depend on the host time zone.
        Calendar calendar =
                Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.UK);
        Date date = new Date(((Integer) longg).longValue() * 1000);
        calendar.setTime(date);

        // Gives the time of day only, without zero padding. For example, 3661 seconds gives
        // "1:1:1".
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":"
                + calendar.get(Calendar.SECOND);
    }

    /**
     * Transforms the java object to middleware object of same type.
     * @param date java object to transform.
     * @return transformation result.
     */
    public Object java2misc(Object date) {
        return null;
    }

}// class
