/*
 * Converts between the GUI's localized administrative-state labels and LogAdministrativeState
 * values. java2misc maps a label to a state, and misc2java maps a state back to a label. Both use
 * the label array read from the toolkit.
 */
package com.lorlelio.nms.admin.logViewer.util.transformer;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;
import com.lorlelio.nms.idl.LogAdministrativeState;

/**
 * Tranforms between Strings for the GUI and LogAdministrativeState
 * for the CORBA layer
 * 
 */
public class AdministrativeStateTransformer implements ITransformer {

    /**
     * Read once per instance, when it is constructed. Index 0 and index 1 are the only entries
     * used.
     */
    private String[] admin_types = (String[]) ChFxToolkit
            .iObject("GUI_LOG_VIEWER_ADMIN_TYPES");

    public Object java2misc(Object value) {
        LogAdministrativeState state = null;

        String text = value.toString();
        // Only an exact match with the first label gives locked. Any other text, including the
        // second label or an unknown string, gives unlocked.
        if (text.equals(admin_types[0])) {
            state = LogAdministrativeState.locked;
        } else {
            state = LogAdministrativeState.unlocked;
        }

        return state;

    }

    public Object misc2java(Object value) {

        LogAdministrativeState admin_state = (LogAdministrativeState) value;
        try {
            // State value 0 gives the first label and any other value gives the second. A null
            // argument makes value() throw, and the catch below turns that into an empty string.
            if (admin_state.value() == 0) {
                return admin_types[0];
            } else {
                return admin_types[1];
            }
        } catch (NullPointerException e) {
            return "";
        }
    }
}
