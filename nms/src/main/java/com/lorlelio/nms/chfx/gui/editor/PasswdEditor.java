package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JPasswordField;

/**
 * Property editor that edits a password in a {@link JPasswordField}.
 */
public class PasswdEditor extends PropertyEditorSupport {

    private JPasswordField passField = new JPasswordField();

    public PasswdEditor() {
        ChFxToolkit.addFontComponent(passField);
    }

    /**
     * {@inheritDoc} Returns <code>true</code>, since the editor provides a
     * custom one.
     */
    public boolean supportsCustomEditor() {
        return true;
    }

    /** {@inheritDoc} */
    public Component getCustomEditor() {
        // The same field is returned every time, so typed text stays between openings.
        return passField;
    }

    /** {@inheritDoc} */
    public void setValue(Object value) {
        super.setValue(value);
        passField.setText(value == null ? "" : value.toString());
    }

    /** {@inheritDoc} */
    public Object getValue() {
        return passField.getText();
    }

    /** {@inheritDoc} */
    public String getAsText() {
        // The text form is always a single space, so the password never appears.
        return new String(" ");
    }
}
