/*
 * Inserts text only if all of it passes the character check and the result stays within maxLength,
 * and re-validates its field after each change.
 */
package com.lorlelio.ems.client.uicomponents.field.model;

import java.awt.Component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Text document limited to maxLength characters. A null set of accepted characters takes any
 * character.
 */
public class IcomTextDocument extends IcomPlainDocument
{
	private static final long serialVersionUID = 1L;
	protected boolean openToAllChars;
	protected int maxLength;

	public IcomTextDocument(String accChars, int maxLength, Component parent)
	{
		super(accChars, parent);
		this.openToAllChars = (accChars == null);
		this.maxLength = maxLength;
		this.addDocumentListener(this);
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
	{
		if (text == null) return;
		if (!openToAllChars)
			for (int i = 0; i < text.length(); i++) if (acceptedChars.indexOf(text.charAt(i)) == -1) return;
		// An insertion that would overflow is dropped, not cut: with maxLength 5 and 3 characters
		// present, pasting "abc" (3+3=6) inserts nothing.
		if (getLength() + text.length() > maxLength) return;
		super.insertString(offset, text, attributes);
	}
}
