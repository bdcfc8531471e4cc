/*
 * Turns an AvailabilityStatus struct from the CORBA layer into a localized display string. The
 * reverse direction returns its argument unchanged.
 */
package com.lorlelio.nms.admin.logViewer.util.transformer;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;
import com.lorlelio.nms.idl.AvailabilityStatus;

/**
 * Transforms the a AvailabilityStatus struct from CORBA layer to its equivalent GUI
 * display String
 * 
 */
public class AvailabilityStatusTransformer implements ITransformer {

    public Object java2misc(Object value) {
        return value;
        
    }

    public Object misc2java(Object value) {
        AvailabilityStatus avail_status = 
                                (AvailabilityStatus) value;
        
        // off_duty is tested first, so a status that is both off duty and full shows the off-duty
        // label. The active label appears only when neither flag is set.
        if (avail_status.off_duty) {
            return ChFxToolkit.iString("GUI_LOG_VIEWER_OFF_DUTY");
        } else if (avail_status.log_full) {
            return ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_FULL");
        } else {
            return ChFxToolkit.iString("GUI_LOG_VIEWER_ACTIVE");
        }
    }
}
