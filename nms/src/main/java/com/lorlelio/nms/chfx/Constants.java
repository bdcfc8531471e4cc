package com.lorlelio.nms.chfx;

/**
 * Marker of the framework's model and tree classes. They read no constant from it.
 */
public interface Constants {
}
