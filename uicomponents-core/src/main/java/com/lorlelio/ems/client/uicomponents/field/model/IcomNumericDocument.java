package com.lorlelio.ems.client.uicomponents.field.model;

import com.lorlelio.ems.client.uicomponents.field.IcomNumericField;

import java.awt.Component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class IcomNumericDocument extends IcomPlainDocument
{
	private static final long serialVersionUID = -7956246749533834065L;
	
	private double max_value;
	private double min_value;
	/**
	 * Hides the inherited acceptedChars; the methods here read this field.
	 */
	protected String acceptedChars;
	private Component parent;

	public IcomNumericDocument(String accChars,double min_value,double max_value,Component parent) 
	{
		super(accChars,parent);
		this.acceptedChars = accChars;
		this.max_value = max_value;
		this.min_value = min_value;
		this.parent = parent;
		this.addDocumentListener(this);
	}


	/**
	 * Returns the minimum allowed value of this document
	 * @return minimum limit value allowed in this document
	 */
	public double getMinValue() {
		return min_value;
	}

	/**
	 * Returns the maximum allowed value in this document
	 * @return maximum limit value allowed in this document
	 */
	public double getMaxValue() {
		return max_value;
	}
	
	/**
	 * Changes (ONLY the minimum limit) value of this document
	 * @param value minimum limit value 
	 */
	public void setMinValue(double value) {
		min_value = value;
	}

	/**
	 * Changes (ONLY the maximum limit) value of this document
	 * @param value maximum limit value 
	 */
	public void setMaxValue(double value) {
		max_value = value;
	}
	
	/**
	 * @see javax.swing.text.PlainDocument#insertString(int, String, AttributeSet)
	 * @param offset
	 * @param text
	 * @param attributes 
	 */
	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException 
	{
		if(text==null) return;
			String value = this.getText(0, this.getLength());
			// test for acceptedChars
			for (int i=0;i<text.length();i++) if(acceptedChars.indexOf(String.valueOf(text.charAt(i)))== -1 ) return;
				
			 //a second "." or a leading "." is rejected
			 if (text.equals(".") && (value.endsWith(".") || (value.split("\\.").length > 1) || value.equals("")))
				 return;


			((IcomNumericField) parent).setToolTipText("range: {" + min_value + " , " + max_value + "}");
				
			double new_value=0;
			// A "-" is taken only at offset 0 and only when min_value is negative.
			if (text.equals("-"))
			{
				 if (value.length() > 0) 
				 {
					if (offset > 0 || min_value>=0)
					{
						return;
					}
					else 
						new_value = getNewValue(offset,text,value);	

				  } else  {
						
						// "-" alone is not a number; min_value - 1 sends it down the below-minimum
						// path.
						new_value = min_value - 1;
						if (min_value >= 0)
							 return;	 
					}
			}
			else new_value = getNewValue(offset,text,value);	
					
			// Out-of-range text is still inserted; the field is only marked invalid and the
			// tooltip says why.
			if ((new_value <= max_value) && (new_value >= min_value)) 
			{
				((IcomNumericField) parent).setValid(true);
				super.insertString(offset, text,attributes);
				}
			else 
			{
				((IcomNumericField) parent).setValid(false);
				super.insertString(offset, text,attributes);
				if(new_value > max_value)
					((IcomNumericField) parent).setToolTipText("value trying to set (" +
							this.getText(0, this.getLength()) + ") is bigger than allowed maximum (" + max_value + ")");
				else
					((IcomNumericField) parent).setToolTipText("value trying to set (" +
							this.getText(0, this.getLength()) + ") is smaller than allowed minimum (" + min_value + ")");
			}
	}
	
	public double getNewValue(int offset, String text, String val)
	{
		// Text with the insertion in place, e.g. "3" at offset 1 of "12" gives "132".
		// NumberFormatException goes to the caller and nothing is inserted.
		return Double.parseDouble(val.substring(0, offset) + text
				+ val.substring(offset, val.length()));
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {

		// Removal happens first, then the remaining text is checked.
		super.remove(offs, len);
		
		/*
		 * If user removes the whole text,do not change color/something.
		 * 
		 * An empty text cannot be parsed as a number.
		 */
		if (this.getText(0, this.getLength()).equals(""))
		{
			return;
		}
	
		double val;
		((IcomNumericField) parent).setToolTipText("range: {" + min_value + "," + max_value + "}");
		
		// A lone "-" is rated below the minimum, as in insertString.
		if (this.getText(0, this.getLength()).equals("-"))
		{
			val = min_value - 1;
		} else {
			try {
				val = Double.valueOf(this.getText(0, this.getLength()));
			} catch (NumberFormatException e) {
				// Text that is not yet a number (e.g. "." or "-.") is rated like a lone "-".
				val = min_value - 1;
			}
		}
	
		if ((val <= max_value) && (val >= min_value)) {
			((IcomNumericField) parent).setValid(true);
		} else {

			((IcomNumericField) parent).setValid(false);
			if(val > max_value)
				((IcomNumericField) parent).setToolTipText("value in numeric field (" + this.getText(0, this.getLength()) + 
					") is bigger than allowed maximum (" + max_value + ")");
			else
				((IcomNumericField) parent).setToolTipText("value in numeric field (" + this.getText(0, this.getLength()) + 
						") is smaller than allowed minimum (" + min_value + ")");
			
		}
	}

}
