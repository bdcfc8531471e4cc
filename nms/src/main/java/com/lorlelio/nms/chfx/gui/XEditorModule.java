/*
 * Shows one action parameter as a label plus a property editor and returns the edited value.
 * Callers set the name first, since setEditor builds the label text from it, and then the editor.
 * After that, the label tracks the value through property change events. Editors without a custom
 * component get a text field, and each caret move pushes its text into the editor.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class XEditorModule
				extends JPanel
				implements PropertyChangeListener, CaretListener {

	BorderLayout borderLayout = new BorderLayout();
	JLabel label = new JLabel();
	String name = "Empty";
	private PropertyEditor editor;
	JTextField textField;

	public XEditorModule() {
		this.setLayout(borderLayout);
	}

	public void setParamName(String name) {
		this.name = name;
		label.setText(name);
		this.add(label, BorderLayout.NORTH);
	}

	public void setEditor(Class claz, PropertyEditor edit) {
		editor = edit;

		// With no explicit editor, the PropertyEditorManager search path decides by parameter
		// class; if that also fails, a No Editor label is shown.
		if (editor == null)
			editor = PropertyEditorManager.findEditor(claz);

		if (editor != null) {

			if (editor.supportsCustomEditor()) {

				this.add(editor.getCustomEditor(), BorderLayout.CENTER);

			} else {

				this.add(textField = new JTextField(), BorderLayout.CENTER);
				textField.addCaretListener(this);

			}

			editor.addPropertyChangeListener(this);

			String str = editor.getAsText();

			if (str != null)
				label.setText(name + " : " + str);
			else label.setText(name + " : ");
		} else {

			this.add(
							new JLabel("No Editor")
							);
		}
		ChFxToolkit.addFontComponent(label);
		if (textField != null)
			ChFxToolkit.addFontComponent(textField);

	}

	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		if (editor.getAsText() != null)
			label.setText(name + " : " + editor.getAsText());
		else label.setText(name + " : " + editor.getValue());
	}

	public Object getValue() {
		// Any failure, including a missing editor, yields null, which the caller treats as an
		// invalid argument.
		try {
			ChFxToolkit.removeFontComponent(label);
			if (textField != null)
				ChFxToolkit.removeFontComponent(textField);
			if (editor.supportsCustomEditor())
				return editor.getValue();
			else {
				editor.setAsText(textField.getText());
				return editor.getValue();
			}
		} catch (Exception ex) {
			ChFxToolkit.debugPrintln("XEditorModule.getValue() will return null --> " + ex);
			return null;
		}
	}

	public void caretUpdate(CaretEvent ce) {
		try {
			editor.setAsText(textField.getText());

		} catch (IllegalArgumentException iaex) {
			// Rejected text is reported in the label, with the editor's message when it has one.
			if(iaex.getMessage() == null)
				label.setText(name+" : "+"Invalid Value");
			else
			label.setText(name+" : "+"Invalid Value ="+iaex.getMessage());
		}
	}

}
