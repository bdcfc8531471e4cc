package com.lorlelio.nms.chfx.util.transformer;

/**
 * Two-way conversion between Java values and middleware values. The implementations here cast arg
 * without checking, so a wrong type throws ClassCastException.
 */
public interface ITransformer {

    /**
     * Transforms the java object to middleware object of same type.
     * @param arg java object to transform.
     * @return transformation result.
     */
    public Object java2misc(Object arg);

    /**
     * Transforms the middleware object to java object of same type.
     * @param arg middleware object to transform.
     * @return transformation result.
     */
    public Object misc2java(Object arg);
}
