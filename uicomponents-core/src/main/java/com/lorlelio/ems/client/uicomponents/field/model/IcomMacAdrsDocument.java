package com.lorlelio.ems.client.uicomponents.field.model;

import com.lorlelio.ems.client.uicomponents.field.IcomMacAdrsField;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Mac Address Document extended from IcomPlainDocument
 */
public class IcomMacAdrsDocument extends IcomPlainDocument 
{
	private static final long serialVersionUID = -706658182092434784L;
	/**
	 * Number of colons in the text.
	 */
	private int dot_occurence=0;
	private final String SPECIAL_CHAR = ":";

	public IcomMacAdrsDocument(String content, Component parent) 
	{
		super(content,parent);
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
			/*
			 * If total removal all together,then remove it,and reset the dot counter.
			 */
			if (length == curr_text.length())
			{
				super.remove(position, length);
				dot_occurence=0;
				return;
			}
			
			String rem_val = curr_text.substring(position,position+length);
			// A multi-character removal is done only when the range contains no colon, otherwise
			// nothing is removed.
			if(!(length == 1))
			{
			if(!rem_val.contains(SPECIAL_CHAR)) super.remove(position, length);
			}
			else
			{
				if (rem_val.equals(SPECIAL_CHAR)) 
				{
					// Deleting a single colon also deletes the character before it, e.g. the colon
					// in "AB:CD" gives "ACD".
					super.remove(position-1, length+1);
					dot_occurence--;
				}
				else super.remove(position, length);
			}
	}
	
	/**
	 * This is to check if the value we are trying to insert.
	 * is valid.
	 * 
	 */
	@Override
	public void insertString(int position, String value,
							AttributeSet attributes) throws BadLocationException
	{
		if(value==null) return;
		String curr_text = this.getText(0, this.getLength());
			int value_len = value.length();
			int text_len = curr_text.length();
			int digits_before = getDigitCountBefore(curr_text, position);
			int digits_after = getDigitCountAfter(curr_text, position);
			
			//a single char that is not the special char counts as a digit
			boolean isDigit=false;
			String last_char="",following_char="";
			
			if(position>0) last_char = curr_text.substring(position-1, position);
			if(position<curr_text.length()) following_char = curr_text.substring(position, position+1);
			
			if (value_len==1)
			{
				if(!value.equals(SPECIAL_CHAR)) isDigit=true;
			} 
			else if (value_len >1)
			{
				//MAC needs to be pasted as whole
				if(IcomMacAdrsField.validateMac(value))
				{
					dot_occurence = countColonsInMac(value);
				}
				else 
				{
					JOptionPane.showMessageDialog(parentGUIField,"Invalid Paste operation. \nCan only paste complete, valid MAC addresses");
					return;
				}
				super.insertString(position,value,attributes);
				return;
			}
				if (text_len<=0 && !isDigit) return;
				
				//Cant write 2 colons in a row
				if( last_char.equals(value) && last_char.equals(SPECIAL_CHAR)) return;
				
				//cant write past 17 char length
				if (text_len>=17)
				{
					JOptionPane.showMessageDialog(parentGUIField,"Maximum characters allowed reached");
					return;
				}
				//cant write more than 5 colons
					if (dot_occurence>=5 && !isDigit)
					{
						return;
					}
				//cant write more than 2 digits in a row
				if(digits_after+digits_before>=2 && isDigit)
				{
					// Let through: two before and none after, where a colon is put ahead of the
					// new character below, and one before with two after.
					if((digits_after==2 && digits_before==1) || (digits_after==0 && digits_before==2)); else return;
				}
				//if value to be inserted is not one of the acceptedChars,return
				for (int i=0;i<value.length();i++)
				if(acceptedChars.indexOf(String.valueOf(value.charAt(i)))== -1 ) return;
				
				//MUST make Text to Uppercase
				if("abcdef".indexOf(value)>-1) value = value.toUpperCase();
				
				/*
				 * Write ":" after every second digit. We need exactly 5 of them
				 */
				if(isDigit)
				{
					// The second character of a pair gets a colon after it unless one already
					// follows, e.g. "A" then "B" gives "AB:".
					if(digits_before==1 && dot_occurence<5 && !following_char.equals(":")) 
					{
						super.insertString(position, value+SPECIAL_CHAR, attributes);
						dot_occurence++;
					}
					else if(digits_after == 0 && digits_before == 2)
					{
						// A full pair with nothing after starts a new pair, e.g. "AB" then "C"
						// gives "AB:C".
						super.insertString(position, SPECIAL_CHAR+value, attributes);
						dot_occurence++;
					}
					else super.insertString(position, value, attributes);
				} 
				else super.insertString(position, value, attributes);
				// Recounted from the document so the counter matches the text whatever branch ran
				// above.
				dot_occurence = countColonsInMac(this.getText(0, this.getLength()));
	}
	
	/**
	 * Gets the count of digits before a document position
	 */
	private int getDigitCountBefore(final String s,int position)
	{
		int ans=0;
		if(s.equals("")) return ans;
		for(int i=position-1;i>=0;i--)
		{
			if(s.charAt(i)!=':') ans++; else break;
		}
		return ans;
	}
	
	/**
	 * Gets the count of digits after a document position
	 */
	private int getDigitCountAfter(final String s,int position)
	{
		int ans=0;
		if(position==s.length()) return ans;
		for(int i=position;i<s.length();i++)
		{
			 if(s.charAt(i)!=':') ans++; else break;
		}
		return ans;
	}
	
	/**
	 * Counts the number of colons found in a string
	 */
	private int countColonsInMac(final String s)
	{
			int ans=0;
			for(int i=0;i<s.length();i++) 
			{
				if(s.charAt(i)==':') ans++;
			}
			return ans;
	}
}
