/*
 * Formats and parses float values for a jbcl VariantFormatter. format turns the Variant's float
 * into Float.toString text, e.g. 1.5f gives "1.5", and parse reads text such as "2.25" into the
 * Variant. Malformed text throws NumberFormatException to the caller.
 */
package com.lorlelio.nms.chfx.util;

import borland.jbcl.model.VariantFormatter;
import borland.jbcl.util.Variant;

public class FloatFormatter extends VariantFormatter {

    public String  format( Variant floatt )  {
        try {
            Float floa = new Float(floatt.getFloat());
	    return floa.toString();
        } catch (NumberFormatException nex) {
            throw nex ;
        }
    }
    
    public int getVariantType() {
	return 6;
    }
    
    public void parse( String floatt, Variant variant )  {
        try {
            Float flo = new Float(floatt);
	    variant.setFloat(flo);	 
	} catch (NumberFormatException nex) {
            throw nex;
        }	
    }
}
