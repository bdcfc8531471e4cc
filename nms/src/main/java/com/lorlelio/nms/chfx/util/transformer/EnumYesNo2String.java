package com.lorlelio.nms.chfx.util.transformer;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.YesNo;

public class EnumYesNo2String implements ITransformer {

    /**
     * Transforms the middleware object to java object of same type.
     * @param ob middleware object to transform.
     * @return transformation result.
     */
    public Object misc2java(Object ob) {

        ChFxToolkit.debugPrintln("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        return "olw";
    }

    /**
     * Transforms the java object to middleware object of same type.
     * @param enum_ java object to transform.
     * @return transformation result.
     */
    public Object java2misc(Object enum_) {
        // arg must be a YesNo. The middleware value is its toString text.
        YesNo yesno = (YesNo) enum_;
        ChFxToolkit.debugPrintln("XXXXjjjjjjjjjjjjjjjjaaaaaaaaaaaavvvvvvvvvvvvaaaaaaaa2misc");
        return yesno.toString();
    }

}
