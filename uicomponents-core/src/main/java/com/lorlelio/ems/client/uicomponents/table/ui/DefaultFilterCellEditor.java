package com.lorlelio.ems.client.uicomponents.table.ui;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * @Project EMS Text field of the filter header. Every change of its text is fired as the
 * "filter" property, with the new text as the new value.
 */
public class DefaultFilterCellEditor extends JTextField implements FilterCellEditor {

	private static final long serialVersionUID = 1L;
	private static final String FILTER_PROPERTY = "filter";
	private String last = "";

	public DefaultFilterCellEditor() {
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { fireFilterChange(); }
			public void removeUpdate(DocumentEvent e) { fireFilterChange(); }
			public void changedUpdate(DocumentEvent e) { fireFilterChange(); }
		});
	}

	private void fireFilterChange() {
		String old = last;
		last = getText();
		firePropertyChange(FILTER_PROPERTY, old, last);
	}

	public void setValue(Object value) {
		setText(value == null ? "" : value.toString());
	}

	public Object getValue() {
		return getText();
	}

	public String getFilterChangePropertyName() {
		return FILTER_PROPERTY;
	}
}
