/*
 * Converts between the CORBA numeric kinds and Java values. Each method handles the same eight
 * kinds: short, long and long long, their unsigned variants, float and double. Under the standard
 * Java mapping each unsigned kind uses the signed Java type of the same width, so ushort 65535
 * comes back as Short -1. Values outside these kinds map to Object.class, an empty Any or "N/A".
 */
package com.lorlelio.nms.chfx.util;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class CorbaMappings {

    public CorbaMappings() {
	
    }
    
    /**
     * A null kind, or one outside the eight numeric kinds, maps to Object.class.
     */
    public static Class getTCKindMapping(TCKind myKind) {
	if(myKind == null)
	    return Object.class;
	
	switch (myKind.value()) { 
	case TCKind._tk_ushort:
	    return short.class; 
	case TCKind._tk_short:
	    return short.class; 
	case TCKind._tk_ulong:
	    return int.class;
	case TCKind._tk_long:
	    return int.class;
	case TCKind._tk_float:
	    return float.class;
	case TCKind._tk_double:
	    return double.class;
	case TCKind._tk_ulonglong:
	    return long.class;
	case TCKind._tk_longlong:
	    return long.class;
	}	

	return Object.class;
    }
    
    /**
     * A null value gives null. Otherwise the value must be the wrapper matching the kind, e.g.
     * Integer for long or ulong, or the cast throws ClassCastException.
     */
    public static Any createAnyFromJava(TCKind myType, Object value) {
	
	if (value == null)
	    return null;
	
	// A fresh Any is created from the default ORB on every call.
	Any any = ORB.init().create_any();
	
	switch (myType.value()) {
	case TCKind._tk_ushort:
	    any.insert_ushort(((Short) value).shortValue());
	    break;
	case TCKind._tk_short:
	    any.insert_short(((Short) value).shortValue());
	    break;
	case TCKind._tk_ulong:
	    any.insert_ulong(((Integer) value).intValue());
	    break;
	case TCKind._tk_long:
	    any.insert_long(((Integer) value).intValue());
	    break;
	case TCKind._tk_float:
	    any.insert_float(((Float) value).floatValue());
	    break;
	case TCKind._tk_double:
	    any.insert_double(((Double) value).doubleValue());
	    break;
	case TCKind._tk_ulonglong:
	    any.insert_ulonglong(((Long) value).longValue());
	    break;
	case TCKind._tk_longlong:
	    any.insert_longlong(((Long) value).longValue());
	    break;
	}	
	
	// For kinds not listed above, the Any is returned with nothing inserted.
	return any;
    }

    /**
     * A null Any gives null and unlisted kinds give the string "N/A", so callers must check the
     * type before casting.
     */
    public static Object extractFromAny(Any value) {
	
	if (value == null)
	    return null;
	
	Object obj = null;	
	TypeCode typeCode = value.type();
	TCKind kind = typeCode.kind();
	
	switch(kind.value()) {
	case TCKind._tk_short:
	    obj = new Short(value.extract_short());
	    break;
	case TCKind._tk_long:
	    obj = new Integer(value.extract_long());
	    break;
	case TCKind._tk_ushort:
	    obj = new Short(value.extract_ushort());
	    break;
	case TCKind._tk_ulong:
	    obj = new Integer(value.extract_ulong());
	    break;
	case TCKind._tk_float:
	    obj = new Float(value.extract_float());
	    break;
	case TCKind._tk_double:
	    obj = new Double(value.extract_double());
	    break;
	case TCKind._tk_longlong:
	    obj = new Long(value.extract_longlong());
	    break;
	case TCKind._tk_ulonglong:
	    obj = new Long(value.extract_ulonglong() );
	    break;
	default:
	    obj = "N/A";
	}	
	
	return obj;
    }
    
}
