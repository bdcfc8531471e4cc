package com.lorlelio.nms.chfx.util.transformer;

import com.lorlelio.nms.chfx.enumeration.UsageState;

/**
 * transformer class for the usage state enumeration
 * 
 */
public class UsageStateTransformer extends Short2Enum {

    /**
     * get enum class
     * @return UsageState.class
     */
    protected Class getEnumClass() {
        // Short2Enum instantiates this class by reflection, so it needs a no-arg constructor.
        return UsageState.class;
    }
}
