package com.lorlelio.nms.chfx.gui.erl.gv.toolkit;

import javax.swing.JFrame;

/**
 * Both close paths call cleanObjectReferences() on the frame after dispose().
 */
public abstract class MVWFrame extends JFrame {
    public MVWFrame(String title) {
        super(title);
    }

    /**
     * Removes any mutual references among objects.
     */
    public abstract void cleanObjectReferences();
}
