/*
 * Listener told the new font name and size when a font change is announced.
 */
package com.lorlelio.nms.chfx.util;

import java.util.EventListener;

public interface FontChangedListener extends EventListener {
    public void fontChanged(String fontName, int fontSize);
}
