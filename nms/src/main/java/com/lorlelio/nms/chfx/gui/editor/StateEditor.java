package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.gui.fmv.enums.State;

/**
 * Combo editor for {@link State} values.
 */
public class StateEditor extends EnumComboEditor {

    /**
     * {@inheritDoc}
     * 
     * @see com.lorlelio.nms.chfx.gui.editor.EnumComboEditor#getEnumClass()
     */
    @Override
    protected Class getEnumClass() {
        // Supplies State as the enum type whose values this combo edits.
        return State.class;
    }
}
