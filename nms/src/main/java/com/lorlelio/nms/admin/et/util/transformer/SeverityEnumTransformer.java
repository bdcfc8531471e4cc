package com.lorlelio.nms.admin.et.util.transformer;

import com.lorlelio.nms.admin.et.enumeration.SeverityEnum;
import com.lorlelio.nms.chfx.util.transformer.Short2Enum;

/**
 * <p>
 * Translates an integer to an eArtemis SeverityEnum.
 * </p>
 * 
 */
public class SeverityEnumTransformer extends Short2Enum {
    /**
     * This is the only difference from Short2Enum: it names the enumeration class the inherited
     * conversion uses.
     */
    protected Class getEnumClass() {
        return SeverityEnum.class;
    }
}
