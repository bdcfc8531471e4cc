package com.lorlelio.nms.admin.et.util.transformer;

import com.lorlelio.nms.admin.et.enumeration.CrossDirectionEnum;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;
import com.lorlelio.nms.idl.ET_Thres_EscalatePackage.CrossDirection;

/**
 * <p>
 * A simple 1-1 map of a java enumeration to a miscellaneous variable's enum values.
 * </p>
 * 
 */
public class AbEnum2CrossDirection implements ITransformer {
    /**
     * Relies on CrossDirectionEnum and CrossDirection using the same integer for each constant. A
     * null argument fails at getValue().
     */
    public synchronized Object java2misc(Object arg) {
        CrossDirectionEnum lte = (CrossDirectionEnum) arg;

        return CrossDirection.from_int(lte.getValue());
    }

    public synchronized Object misc2java(Object arg) {
        CrossDirection tol = (CrossDirection) arg;

        // Builds a new enumeration object on every call rather than reusing a shared one.
        CrossDirectionEnum lte = new CrossDirectionEnum();
        lte.setValue(tol.value());
        return lte;
    }

}
