/*
 * Inserts text only when every character is among the accepted characters, and re-validates its
 * field after each change.
 */
package com.lorlelio.ems.client.uicomponents.field.model;

import java.awt.Component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document of MTNM resource names: text holding only the accepted characters is inserted.
 */
public class IcomMTNMDocument extends IcomPlainDocument
{
	private static final long serialVersionUID = 1L;

	public IcomMTNMDocument(String accChars, Component parent)
	{
		super(accChars, parent);
		this.addDocumentListener(this);
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
	{
		if (text == null) return;
		// One rejected character drops the whole insertion: with accepted characters "abc",
		// pasting "abx" inserts nothing.
		for (int i = 0; i < text.length(); i++) if (acceptedChars.indexOf(text.charAt(i)) == -1) return;
		super.insertString(offset, text, attributes);
	}
}
