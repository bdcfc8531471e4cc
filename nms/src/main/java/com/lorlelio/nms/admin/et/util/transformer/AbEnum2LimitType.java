package com.lorlelio.nms.admin.et.util.transformer;

import com.lorlelio.nms.admin.et.enumeration.LimitTypeEnum;
import com.lorlelio.nms.chfx.util.transformer.ITransformer;
import com.lorlelio.nms.idl.ET_Thres_1ValueAVCPackage.TypeOfLimit;

/**
 * <p>
 * A simple 1-1 map of a java enumeration to a miscellaneous variable's enum values.
 * </p>
 * 
 */
public class AbEnum2LimitType implements ITransformer {
    /**
     * Relies on LimitTypeEnum and TypeOfLimit sharing integer values. Any other argument type
     * throws ClassCastException.
     */
    public synchronized Object java2misc(Object arg) {
        LimitTypeEnum lte = (LimitTypeEnum) arg;

        return TypeOfLimit.from_int(lte.getValue());
    }

    public synchronized Object misc2java(Object arg) {
        TypeOfLimit tol = (TypeOfLimit) arg;

        // Builds a fresh LimitTypeEnum on each call and copies the IDL ordinal into it.
        LimitTypeEnum lte = new LimitTypeEnum();
        lte.setValue(tol.value());
        return lte;
    }

}
