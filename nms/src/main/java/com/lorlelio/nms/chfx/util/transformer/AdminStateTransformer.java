package com.lorlelio.nms.chfx.util.transformer;

import com.lorlelio.nms.chfx.enumeration.AdminState;

/**
 * the class transforms from java to misc and vice versa the admin_state
 * communication enumeration to semantic admin_state enumeration.
 */
public class AdminStateTransformer extends Short2Enum {

    /**
     * get enum class
     * @return AdminState.class
     */
    protected Class getEnumClass() {
        // Short2Enum creates instances of this class by reflection, so it needs a no-arg
        // constructor.
        return AdminState.class;
    }
}
