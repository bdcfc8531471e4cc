package com.lorlelio.nms.chfx.gui.editor;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

/**
 * Property editor for string arrays.
 */
public class StringArrEditor extends PropertyEditorSupport {

    /**
     * One panel, built with a reference to this editor, is returned on every getCustomEditor call.
     */
    final InterEditor editor   = new InterEditor(this);
    String[]          strArray = null;

    /** {@inheritDoc} */
    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Component getCustomEditor() {
        return editor;
    }

    /** {@inheritDoc} */
    @Override
    public Object getValue() {
        // This stays null until setValues runs, because setValue ignores its argument.
        return strArray;
    }

    /** {@inheritDoc} */
    @Override
    public String getAsText() {
        return new String(" ");
    }

    /** {@inheritDoc} */
    @Override
    public void setValue(final Object value) {
    }

    /** {@inheritDoc} */
    @Override
    public void setAsText(final String valAsStr) {
    }

    /**
     * Stores the strings of the given vector as the edited value.
     * 
     * @param vcr the strings to store
     */
    protected void setValues(final Vector vcr) {
        strArray = new String[vcr.size()];

        for (int k = 0; k < vcr.size(); k++) {
            // An element that is not a String makes the cast throw ClassCastException.
            strArray[k] = (String) vcr.elementAt(k);
        }
    }
}
