package com.lorlelio.nms.chfx.util.transformer;

import com.lorlelio.nms.chfx.model.network.NetworkModel;

/**
 * Transformation class. Automates the java string to idl sequence of
 * shorts and vice versa.
 *
 * @see NetworkModel
 */
public class ShortArr2String implements ITransformer {

    /**
     * Transforms a java String to idl sequence of shorts.
     * @param arg Java String to transform.
     * @return Object transformation result.
     */
    public synchronized Object java2misc(Object arg) {
        // arg must be a String. The conversion is done entirely by NetworkModel.idToSeq.
        return NetworkModel.idToSeq((String) arg);
    }

    /**
     * Transforms a idl sequence of shorts to java String.
     * @param arg idl sequence of shorts to transform.
     * @return Object transformation result.
     */
    public synchronized Object misc2java(Object arg) {
        // arg must be a short[]. The conversion is done entirely by NetworkModel.idToStr.
        return NetworkModel.idToStr((short[]) arg);
    }

}
