package com.lorlelio.ems.client.uicomponents.field.model;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class IcomIPAdrsDocument extends IcomPlainDocument 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Number of dots in the text, kept up to date by insert and remove rather than recounted.
	 */
	private int dot_occurence=0;
	private final String SPECIAL_CHAR = ".";

	public IcomIPAdrsDocument(String content, Component parent) 
	{
		super(content,parent);
		// The given content is also the set of accepted characters.
		acceptedChars = content;
		this.addDocumentListener(this);
	}
        

	/**
	 * Override of the remove() method
	 */
	@Override
	public void remove(int position,int length) throws BadLocationException
	{
		String curr_text = this.getText(0, this.getLength());
		String left_edge="",right_edge="";

		/*
		 * If text is to be deleted all together,remove it and reset the dot_counter
		 */
			if (length == curr_text.length())
			{
				super.remove(position, length);
				dot_occurence=0;
				return;
			}
			
		if (position+length<curr_text.length()) 
		{
			// right_edge is the character just after the removed range, left_edge the one just
			// before it.
			right_edge = curr_text.substring(position+length, position+length+1);
		}
		if(position>0)
		{
			left_edge = curr_text.substring(position-1, position);
		}
			
		// Nothing is removed when the removal would leave a leading dot, e.g. removing "192" from
		// "192.168" would give ".168".
		if(left_edge.equals("") && right_edge.equals(SPECIAL_CHAR)) return;
		dot_occurence -= countDots(curr_text.substring(position,position+length));
		super.remove(position, length);
	}
	
	/**
	 * This is to check if the value we are trying to insert is valid.
	 * in our document.
	 */
	@Override
	public void insertString(int position, String value,
							AttributeSet attributes) throws BadLocationException 
	{
			String curr_text = this.getText(0, this.getLength());
			int value_len = value.length();
			int text_len = curr_text.length();
			// Length of the octet around the caret, counted up to the nearest dot on each side.
			int digits_before = getDigitCountBefore(curr_text, position);
			int digits_after = getDigitCountAfter(curr_text, position);
			
			//a single char that is not the special char counts as a digit
			boolean isDigit=false;
			String last_char="";
			
			if (position>0) last_char = curr_text.substring(position-1, position);
			
			if (value_len==1)
			{
				if(!value.equals(SPECIAL_CHAR)) isDigit=true;
			} 
			else if (value_len >1)
			{
				/*
				 * Pasted text is inserted as is; the dot counter is
				 * raised by the number of dots it contains.
				 */
				dot_occurence += countDots(value);
				super.insertString(position,value,attributes);
				return;
			}
				if(value==null) return;
				// An empty document accepts only a digit, so the text never starts with a dot.
				if (text_len<=0 && !isDigit) return;
				
				/*If last char in document and value we want to insert is one of ".". 
				* Takes care of every case where we write the same special char.
				*/
				if( last_char.equals(value) && last_char.equals(SPECIAL_CHAR)) return;
				
				//cant write past 15 char length
				if (text_len>=15)
				{
					JOptionPane.showMessageDialog(parentGUIField,"Maximum characters allowed reached");
					return;
				}
				//cant write more than 3 dots
					if (dot_occurence>=3 && !isDigit)
					{
						return;
					}
				//cant write more than 3 digits in a row
				if(digits_after+digits_before>=3 && isDigit)
				{
					return;
				}
			
				//if value to be inserted is not one of the acceptedChars,return
				for (int i=0;i<value.length();i++)
				if(acceptedChars.indexOf(String.valueOf(value.charAt(i)))== -1 ) return;
				
				/*
				 * If last digit in a set is being written,follow it up with a dot.
				 * Also,we cant have more dots than 3.
				 */
				if(isDigit)
				{
					// The third digit of an octet is followed by an automatic dot, e.g. typing "1"
					// after "19" gives "191.".
					if(digits_before==2 && dot_occurence<3)
					{
						super.insertString(position, value+SPECIAL_CHAR, attributes);
						dot_occurence++;
					}
					else super.insertString(position, value, attributes);
				}
				else super.insertString(position, value, attributes);
				// True only for a typed ".".
				if(!(value.length()!=1 || isDigit)) dot_occurence++;
	}
	
	/**
	 * A method that takes an Ip String and validates it on the fly
	 */
	public static boolean validateIP(String ip)
	{
		int num;
		// split drops trailing empty parts, so "1.2.3.4." also gives four parts.
		String[] quadrants = ip.split("\\.");
		if(quadrants.length != 4)return false;
		try
		{
        for(int i = 0; i < quadrants.length; i++)
        {
        		// A part that is empty or not a number throws, and the catch returns false.
        		num = Integer.valueOf(quadrants[i]);
                if(num < 0 || num > 255) return false;
        }

		}catch(Exception x){ return false; }
		return true;
	}
	
	/**
	 * Counts how many dots are in a string
	 */
	private int countDots(final String s)
	{
			int ans=0;
			for(int i=0;i<s.length();i++) 
			{
				if(s.charAt(i)=='.') ans++;
			}
			return ans;
	}
		
	/**
	 * Gets a count of how many digits are before a given document position
	 */
	private int getDigitCountBefore(final String s,int position)
	{
		int ans=0;
		if(s.equals("")) return ans;
		for(int i=position-1;i>=0;i--)
		{ if(s.charAt(i)!='.') ans++; else break; }
		return ans;
	}
	
	/**
	 * Gets a count of how many digits are after a given document position
	 */
	private int getDigitCountAfter(final String s,int position)
	{
		int ans=0;
		if(position==s.length()) return ans;
		for(int i=position;i<s.length();i++)
		{
			 if(s.charAt(i)!='.') ans++; else break;
		}
		return ans;
	}

}
