/*
 * Severity labels for AbstractEnumeration, and their display colours. Three parallel arrays share
 * positions: numbered labels, plain helper labels and colours. For example, position 3 pairs
 * "3_MAJOR", "MAJOR" and orange. The instance method takes a plain helper label and the static
 * method takes a numbered label. Both fall back to white when a label is not found.
 */
package com.lorlelio.nms.chfx.gui.fmv.enums;

import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

import java.awt.Color;

public class Severity extends AbstractEnumeration{
    private static String[] values = {
        "",
        "1_WARNING",
        "2_MINOR",
        "3_MAJOR",
        "4_CRITICAL",
        "5_INDETERMINATE"
    };
    
    private static String[] helperValues = {
        "",
        "WARNING",
        "MINOR",
        "MAJOR",
        "CRITICAL", 
        "INDETERMINATE"    
   };
    
    /**
     * Position 0, the empty label, and position 5, INDETERMINATE, both map to white.
     */
    private static Color[] severityColors = {
        Color.white,
        Color.green,
        Color.yellow,
        Color.orange,
        Color.red,
        Color.white,
    };
    
    public Severity(short _value){
        super(values, _value);
    }
    
    /**
     * The static getColor uses this shared code-0 instance for getIndex lookups. It is declared
     * after the three arrays, so they are already initialised when it is built.
     */
    static Severity sev = new Severity();
    
    public Severity() {
        this((short)0);
    }
    /**
     * The label is checked against helperValues first, because getActualStringFromHelperString
     * would index with -1 on an unknown label. A known label such as "MINOR" becomes "2_MINOR"
     * before the inherited getIndex gives the colour slot.
     */
    public Color getSeverityColor(String helperSeverity) {
        int index = -1;
        
        if(findIndex(helperValues, helperSeverity) == -1) {
            return Color.white;
        }
        index = getIndex(getActualStringFromHelperString(helperSeverity));
        if(index != -1) {
            return severityColors[index];
        }        
        return Color.white;
    }
    
    public static Color getColor(String severity){
      int i = 0;
      
      try{
        // If the inherited lookup throws IllegalArgumentException for an unknown numbered label,
        // the result is white.
        i = sev.getIndex(severity);
      }
      catch(IllegalArgumentException ex) {
          return Color.white;
      }
      
      return severityColors[i];
    }
        
    /**
     * An unknown label makes findIndex return -1, and the array access then throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getActualStringFromHelperString(String s) {
        return values[findIndex(helperValues, s)];
    }
    
    public String getHelperStringFromActualString(String s) {
        return helperValues[findIndex(values, s)];
    }
    
    /**
     * The scan stops at the first null entry and returns -1, the same result as no match.
     */
    private static int findIndex(String[] s, String arg) {
        for(int i = 0; i < s.length; i++){
            
            if (s[i] == null) {
                return -1;
            }
            
            if (s[i].equals(arg)) {
                return i;
            }
        }
        return -1;
    }    
}
