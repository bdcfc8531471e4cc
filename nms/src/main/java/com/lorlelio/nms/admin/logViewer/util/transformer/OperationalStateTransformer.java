/*
 * Maps a LogOperationalState to a localized GUI label by its integer value. java2misc returns its
 * argument unchanged.
 */
package com.lorlelio.nms.admin.logViewer.util.transformer;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;
import com.lorlelio.nms.idl.LogOperationalState;

/**
 * Transformer that converts LogOperationalState from the CORBA
 * layer to the appropriate GUI lable
 * 
 */
public class OperationalStateTransformer implements ITransformer{

    public Object java2misc(Object value) {
        return value;
    }

    public Object misc2java(Object value) {
        LogOperationalState oper_state =
                        (LogOperationalState) value;
        // Value 0 gives the normal label and 1 the read-only label. Any other value falls through
        // to the unknown label.
        if (oper_state.value() == 0) {
            return ChFxToolkit.iString("GUI_LOG_VIEWER_NORMAL");
        } else if (oper_state.value() == 1) {
            return ChFxToolkit.iString("GUI_LOG_VIEWER_READONLY");
        } else {
            return ChFxToolkit.iString("GUI_LOG_VIEWER_UNKOWN");
        }
    }

}
