/*
 * Builds a StatusEnum from a number by reflection, and returns null after a debug line if the
 * instance cannot be created.
 */
package com.lorlelio.nms.admin.et.util.transformer;

import com.lorlelio.nms.admin.et.enumeration.StatusEnum;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;
import com.lorlelio.nms.chfx.util.transformer.Short2Enum;

/**
 * <p>
 * Translates an integer to an eEvent's StatusEnum.
 * </p>
 * 
 */
public class StatusEnumTransformer extends Short2Enum {
    protected Class getEnumClass() {
        return StatusEnum.class;
    }

    public synchronized Object misc2java(Object arg) {
        // Any Number is accepted and truncated by intValue, so 2.9 gives 2; a non-Number argument
        // fails with a cast error before the try is reached.
        int value = ((Number) arg).intValue();
        AbstractEnumeration instance = null;

        try {
            Class c = getEnumClass();
            instance = (AbstractEnumeration) c
                    .newInstance();
            instance.setValue(value);
        } catch (Exception e) {
            ChFxToolkit
                    .debugPrintln("Cannot create instance of enumeration (Short2Enum): "
                            + e);
        }

        return instance;
    }
}
