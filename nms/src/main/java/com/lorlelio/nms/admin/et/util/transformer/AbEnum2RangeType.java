package com.lorlelio.nms.admin.et.util.transformer;

import com.lorlelio.nms.admin.et.enumeration.RangeTypeEnum;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;
import com.lorlelio.nms.idl.ET_Thres_2ValueAVCPackage.TypeOfRange;

/**
 * <p>
 * A simple 1-1 map of a java enumeration to a miscellaneous variable's enum values.
 * </p>
 * 
 */
public class AbEnum2RangeType implements ITransformer {
    /**
     * Relies on RangeTypeEnum and TypeOfRange sharing integer values. Any other argument type
     * throws ClassCastException.
     */
    public synchronized Object java2misc(Object arg) {
        RangeTypeEnum lte = (RangeTypeEnum) arg;

        return TypeOfRange.from_int(lte.getValue());
    }

    public synchronized Object misc2java(Object arg) {
        TypeOfRange tol = (TypeOfRange) arg;

        // Builds a fresh RangeTypeEnum on each call and copies the IDL ordinal into it.
        RangeTypeEnum lte = new RangeTypeEnum();
        lte.setValue(tol.value());

        return lte;
    }

}
