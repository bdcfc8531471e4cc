package com.lorlelio.ems.client.uicomponents.field.model;

import java.awt.Component;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A Password Document in the MVC concept of the ICOM libraries. The IcomPwordDocument is 
 * responsible for receiving password text, displaying a masking of the text, and keeping
 * the text in cache.
 */
public class IcomPwordDocument extends IcomPlainDocument
{
	/**
	 * Real text; the document itself holds one "*" per character, so offsets in both stay aligned.
	 */
	private String value = "";
	private static final long serialVersionUID = 806815081211110843L;
	protected String acceptedChars;

	public IcomPwordDocument(String accChars, Component parent) 
	{
		super(accChars,parent);
		this.acceptedChars = accChars;
		this.addDocumentListener(this);
	}

	/**
	 * Inserts a String at position offset. The real text is kept in the
	 * cache, while the underlying document gets one * symbol for each
	 * inserted character.
	 * 
	 * @param offset
	 *            the position that symbolizes the start of the insertion
	 * @param text
	 *            the String to be inserted in the underlying document
	 * @param attributes 
	 */
	@Override
	public void insertString(int offset, String text, AttributeSet attributes) 
		throws BadLocationException 
	{
		if (acceptedChars != null)
			for (int i = 0; i < text.length(); i++)
				if (acceptedChars.indexOf(text.charAt(i)) == -1)
					return;
		// Offset clamped to the cache length, e.g. offset 9 on a 5-character value becomes 5.
		int at = Math.max(0, Math.min(offset, value.length()));
		value = value.substring(0, at) + text + value.substring(at);
		// Every "*" goes in at the same offset; they are identical, so the order does not matter.
		for (int i = 0; i < text.length(); i++)
			/*
			 * place * character instead of each symbol
			 */
			super.insertString(offset, "*",attributes);
	}

	/**
	 * Returns the HMI-selected value of the Document
	 * 
	 * @return the HMI-selected String
	 */
	public String getTrueText() {
		// getText returns only "*" characters; this is the typed text.
		return value;
	}

	/**
	 * Insertions already update the cache in insertString, so these listeners do nothing.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {}
	@Override
	public void insertUpdate(DocumentEvent e) {}

	/**
	 * Keeps the cached text in step with removals from the masked document.
	 * Failures are ignored.
	 */
	@Override
	public void removeUpdate(DocumentEvent e) 
	{
		int offset = e.getOffset();
		int len = e.getLength();
		try {
			if (getLength() == 0) {
				value = "";
			} else {
				/*
				 * if caret is at the edge of the String
				 */
				if (offset == getLength()) 
				{
					value = value.substring(0, offset);
				} else 
				{
				// Cuts the same range that was removed from the masked text. On an exception the
				// cache stays as it was.
				value = value.substring(0, offset)+ value.substring(offset + len);
				}
			}
		} catch (Exception ex) { }
	}
}
