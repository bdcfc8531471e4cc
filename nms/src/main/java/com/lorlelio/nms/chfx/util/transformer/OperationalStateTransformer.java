package com.lorlelio.nms.chfx.util.transformer;

import com.lorlelio.nms.chfx.enumeration.OperationalState;

/**
 *
 * This class atomates operational state tranformation.
 *
 */
public class OperationalStateTransformer extends Short2Enum {

    /**
     * get enum class
     * @return OperationalState.class
     */
    protected Class getEnumClass() {
        // Short2Enum instantiates this class by reflection, so it needs a no-arg constructor.
        return OperationalState.class;
    }
}
