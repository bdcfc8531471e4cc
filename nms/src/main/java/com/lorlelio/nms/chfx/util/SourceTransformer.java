/*
 * Joins short values with dots once, in the constructor, so {1, 3, 6} gives "1.3.6", and toString
 * returns that text.
 */
package com.lorlelio.nms.chfx.util;

public class SourceTransformer {

    private StringBuffer sb=new StringBuffer();

    /*
     * Joins the parts into a dot-separated string
     */
    public SourceTransformer(short[] parts)
    {
        int i;
        for (i=0;i<parts.length-1;i++) {
            sb.append(String.valueOf(parts[i])+'.');
        }
        // After the loop i is the last index; an empty array throws ArrayIndexOutOfBoundsException
        // here.
        sb.append(String.valueOf(parts[i]));
    }


    public String toString()
    {
        return sb.toString();
    }
}
