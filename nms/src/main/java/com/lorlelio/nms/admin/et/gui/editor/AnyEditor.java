/*
 * Serves as both a property editor and a transformer for CORBA Any values. The editor holds one
 * Any in the public any field: setValue stores it, getValue returns it, and getAsString renders it
 * as text through extractFromAny. extractFromAny switches on the Any's TypeCode kind to pull out a
 * primitive or string. The transformer half logs each call, hands the Any back from misc2java and
 * answers java2misc with a fixed string. No custom component or painting is offered, so callers
 * only get text.
 */
package com.lorlelio.nms.admin.et.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class AnyEditor implements IPropertyEditor, ITransformer {

	public synchronized Object java2misc(Object _java) {
		
		ChFxToolkit.debugPrintln("TRANSFORMER java2misc Called "+_java.getClass());
		return "ee";
	} //java2misc
	
	/**
	 * The argument must be an Any. A null argument throws NullPointerException when getClass() is
	 * evaluated for the log line, and any other type throws ClassCastException at the cast. The
	 * same object is returned.
	 */
	public synchronized Object misc2java(Object _misc) {
		ChFxToolkit.debugPrintln("TRANSFORMER misc2java Called "+_misc.getClass());
		extractFromAny( (Any)_misc);
		return (Any)_misc;
	} //misc2java	
	
	 
	
	/**
	 * Returns "" for a null Any and "N/A" for a kind not listed below, such as a struct or
	 * sequence. Otherwise it reads the value with the accessor matching the kind, boxes it and
	 * converts it with toString().
	 */
	private String extractFromAny(final Any whatAny) {
		if (whatAny == null) {
			return "";
		}
		Object result = null;
		TypeCode tc = whatAny.type();
		TCKind tk = tc.kind();

		switch (tk.value()) {
		case TCKind._tk_boolean:
			result = new Boolean(whatAny.extract_boolean());
			break;
		case TCKind._tk_char:
			result = new Character(whatAny.extract_char());
			break;
		case TCKind._tk_wchar:
			result = new Character(whatAny.extract_wchar());
			break;
		case TCKind._tk_float:
			result = new Float(whatAny.extract_float());
			break;
		case TCKind._tk_double:
			result = new Double(whatAny.extract_double());
			break;
		case TCKind._tk_octet:
			result = new Byte(whatAny.extract_octet());
			break;
		case TCKind._tk_ulong:
			// IDL unsigned long arrives in a signed int, and masking it into a long restores its
			// value, so an int of -1 becomes 4294967295.
			result = new Long(whatAny.extract_ulong() & 0xFFFFFFFFL);
			break;
		case TCKind._tk_long:
			result = new Integer(whatAny.extract_long());
			break;
		case TCKind._tk_short:
			result = new Short(whatAny.extract_short());
			break;
		case TCKind._tk_ushort:
			// Same idea for unsigned short: a short of -1 masked with 0xFFFF gives 65535.
			result = new Integer(whatAny.extract_ushort() & 0xFFFF);
			break;
		case TCKind._tk_string:
			result = whatAny.extract_string();
			break;
		case TCKind._tk_wstring:
			result = whatAny.extract_wstring();
			break;
		case TCKind._tk_longlong:
			result = new Long(whatAny.extract_longlong());
			break;
		case TCKind._tk_ulonglong:
			result = new Long(whatAny.extract_ulonglong());
			break;
		default:
			result = "N/A";
			break;
		}

		return result.toString();
	}
	
	
	//-----------------------------------------------------------------
	//-----------       IPropertyEditor interface
	//-----------------------------------------------------------------
	
	/**
	 * This is needed for our editors plafond
	 */
	public boolean supportsCustomEditor() {
		return false;
	}
	
	/**
	 * This is needed for our editors plafond
	 */
	public Component getCustomEditor() {
		return null;
	}
	
	/**
	 * This is needed for our editors plafond
	 */
	public Object getValue() {
		return any;
	}

	/**
	 * Again, needed for our "plumbing"
	 * @param value the Any to hold
	 */
	public void setValue(Object value) {
		any = (Any)value;
	}
	

	/**
	 * Facility method for returning a String representation.
	 */
	public String getAsString() {
		return extractFromAny(any);
	}
	
	/**
	 * We do edit as text only (at least, intrinsically :-) )
	 */
	public void setAsString(String str) {
		extractFromAny(any);
	}
	
	/**
	 * May override in subclass for speed
	 */
	public void paintValue(Graphics gfx, Rectangle box) {
	}
	
	/**
	 * For paintValue
	 */
	public boolean isPaintable() {
		return false;
	}
	
	/**
	 * May be null, in which case getAsString yields an empty string.
	 */
	public Any any;
	
}
