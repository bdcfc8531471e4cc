/*
 * Holds an Integer property that starts at 0. It is replaced from parsed text, which also fires a
 * property change, or from an Integer passed to setValue.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.beans.PropertyEditorSupport;

import javax.swing.JTextField;

public class IntegerEditor  extends PropertyEditorSupport {

	private Integer integ;
	private JTextField tx; 
	
	public IntegerEditor() {
		super();
		ChFxToolkit.addFontComponent(tx);
		// The value is 0 until setAsText or setValue succeeds.
		integ = new Integer(0);
	}
	
	@Override
	public boolean supportsCustomEditor() {
		return false;
	}
	
	@Override
	public void setAsText(String asText) throws IllegalArgumentException{
		
		try {
			integ = new Integer(asText);
			firePropertyChange();
		}
		catch (NumberFormatException nex) {
			// NumberFormatException is a subclass of IllegalArgumentException, so callers catching
			// the declared type still see it. The previous value is kept.
			throw new NumberFormatException("Not an Integer Value"); //NOI18N
		}
		
	}
	
	@Override
	public String getAsText() {
		return integ.toString();
	}
	
	@Override
	public void setValue(Object value) {
		if (value instanceof Integer) {
			integ = (Integer) value;
		}
		super.setValue(value);
	}
	
	@Override
	public Object getValue() {
		return integ;
	}
}
