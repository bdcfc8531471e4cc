package com.lorlelio.ems.client.uicomponents.field.model;

import com.lorlelio.ems.client.uicomponents.field.IcomField;

import java.awt.Component;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

/**
 * Base document of the ICOM fields. It keeps the accepted characters and the field it belongs to,
 * and, registered as its own listener, re-validates that field after every change.
 */
public class IcomPlainDocument extends PlainDocument implements DocumentListener
{
	private static final long serialVersionUID = 1L;
	protected String acceptedChars;
	protected Component parentGUIField;

	public IcomPlainDocument(String accChars, Component parent)
	{
		this.acceptedChars = accChars;
		this.parentGUIField = parent;
	}

	/**
	 * Marks the field valid or invalid by its own validateField.
	 */
	protected void validateParent()
	{
		if (parentGUIField instanceof IcomField)
			((IcomField) parentGUIField).setValid(((IcomField) parentGUIField).validateField());
	}

	@Override
	public void changedUpdate(DocumentEvent e) { validateParent(); }
	@Override
	public void insertUpdate(DocumentEvent e) { validateParent(); }
	@Override
	public void removeUpdate(DocumentEvent e) { validateParent(); }
}
