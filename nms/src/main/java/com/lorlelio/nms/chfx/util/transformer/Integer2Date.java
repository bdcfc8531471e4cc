package com.lorlelio.nms.chfx.util.transformer;

import java.util.Date;

public class Integer2Date implements ITransformer {

    /**
     * Transforms the middleware object to java object of same type.
     * 
     * @param integ
     *            middleware object to transform.
     * @return transformation result.
     */
    public Object misc2java(Object integ) {
        long thous = 1000;
        // Reads the int as unsigned seconds: its bits are parsed as a base-2 long, so -1 becomes
        // 4294967295. The result is then scaled to milliseconds.
        long inAslo = Long.parseLong(Integer.toBinaryString(((Integer) integ).intValue()), 2);
        Date date = new Date(inAslo * thous);

        System.out.println("\n\n" + date + " = Integer2Date.misc2java(" + inAslo + ") \n\n");

        return date;

    }

    /**
     * Transforms the java object to middleware object of same type.
     * 
     * @param date
     *            java object to transform.
     * @return transformation result.
     */
    public Object java2misc(Object date) {
        long thous = 1000;
        long datein = ((Date) date).getTime();
        // Milliseconds are truncated to whole seconds. Anything beyond int range keeps only its
        // low 32 bits, which matches the unsigned read above.
        Integer integ = new Integer((int) (datein / thous));
        System.out.println("\n\n" + integ + " = Integer2Date.java2misc(" + date
                + ") \n but date.getTime() = [" + ((Date) date).getTime() + "] \n\n");
        return integ;
    }

}// class
