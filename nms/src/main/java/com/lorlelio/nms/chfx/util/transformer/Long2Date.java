package com.lorlelio.nms.chfx.util.transformer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Long2Date implements ITransformer {

    /**
     * Transforms the middleware object to java object of same type.
     * 
     * @param integ
     *            middleware object to transform.
     * @return transformation result.
     */
    public Object misc2java(Object integ) {
        // Formats in the default locale and time zone.
        SimpleDateFormat formater = new SimpleDateFormat("EEE dd MMM yyyy 'at' HH:mm:ss zzzz");
        // The argument is an Integer holding signed seconds, scaled by 1000 to milliseconds.
        Date date = new Date(((Integer) integ).longValue() * 1000);
        return formater.format(date);
    }

    /**
     * Transforms the java object to middleware object of same type.
     * 
     * @param date
     *            java object to transform.
     * @return transformation result.
     */
    public Object java2misc(Object date) {
        return null;
    }

}// class
