/*
 * Shows a value in a read-only text field and mirrors it as the tooltip. Both setText and
 * setOutputText end in the parent's setText, so text and tooltip stay in step. A focus listener
 * resets the caret on focus loss and restores the etched border on focus gain.
 */
package com.lorlelio.ems.client.uicomponents;

import com.lorlelio.ems.client.uicomponents.field.IcomTextField;
import com.lorlelio.ems.client.uicomponents.interfaces.IGuiComponent;
import com.lorlelio.ems.client.uicomponents.interfaces.IOutputComponent;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;

/**
 * Default Output Component
 *
 *
 */
public class IcomOutputComponent extends IcomTextField implements IOutputComponent, IGuiComponent {

    /**
     * Default serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default Constructor.
     */
    public IcomOutputComponent() {
        super(" ");
        setBorder(BorderFactory.createEtchedBorder());
        init();
    }

    /**
     * Sets the String value to the Component
     *
     * @param text
     *            Value
     */
    @Override
    public void setOutputText(final String text) {
        // Must call the parent's setText, because this class's setText calls back into this method
        // and would recurse without end.
        super.setText(text);
        setToolTipText(text);

    }

    @Override
    public void setText(final String text) {
        setOutputText(text);
    }

    private void init() {
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                super.focusLost(e);
                // Moving the caret to 0 shows the start of a long value again after the user
                // leaves the field.
                setCaretPosition(0);
            }

            @Override
            public void focusGained(final FocusEvent e) {
                super.focusGained(e);
                setBorder(BorderFactory.createEtchedBorder());
            }
        });
        setBackground(new Color(214, 217, 223));
        setEnabled(true);
        setFocusable(true);
        // The field stays focusable though not editable, so its text can still be selected.
        setEditable(false);
    }
}
