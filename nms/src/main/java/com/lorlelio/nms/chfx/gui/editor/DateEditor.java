/*
 * Edits a Date as text in one fixed day/month/year, 24-hour format. Text that parses replaces the
 * held date and fires a property change, getAsText formats the date back, and caret updates push
 * the text field's contents through the same parse.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class DateEditor extends PropertyEditorSupport implements CaretListener {

	private JTextField textField = new JTextField();
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	/**
	 * Starts at the current time until a text parses or a date value is set.
	 */
	private Date date = new Date(System.currentTimeMillis());

	public DateEditor() {
		super();
		ChFxToolkit.addFontComponent(textField);
	}

	@Override
	public boolean supportsCustomEditor() {
		return false;
	}

	@Override
	public void setAsText(String txt) throws IllegalArgumentException {

		try {
			date = sdf.parse(txt);

			firePropertyChange();
		} catch (Exception ex) {
			// Any parse failure becomes an IllegalArgumentException carrying the rejected text,
			// and the held date stays as it was.
			throw new IllegalArgumentException(txt);
		}

	}

	@Override
	public void setValue(Object value) {
		if (value instanceof Date) {
			date = (Date) value;
		}
		// A non-Date value still reaches the superclass, but the held date that getValue returns
		// stays unchanged.
		super.setValue(value);
	}

	@Override
	public Object getValue() {
		return date;
	}

	@Override
	public String getAsText() {

		String str = "PIPA"; //NOI18N

		try {
			str = sdf.format(date).toString();
		} catch (Exception ex) {
			str = ex.toString();
		}

		return str;
	}

	public void caretUpdate(CaretEvent e) {

		try {
			setAsText(textField.getText());
		} catch (IllegalArgumentException exe) {
		}

		// Fires even when parsing failed, so after a successful parse listeners are notified
		// twice.
		firePropertyChange();

	}

	@Override
	public Component getCustomEditor() {
		return textField;
	}

}
