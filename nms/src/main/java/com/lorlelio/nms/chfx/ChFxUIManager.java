package com.lorlelio.nms.chfx;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.UIManager;

/**
 * Look and feel settings of the framework and window placement.
 */
public final class ChFxUIManager {

    private ChFxUIManager() {
    }

    /**
     * Sets the Swing defaults of the framework before its windows are built.
     *
     * @param boldFonts true keeps the bold control fonts of the Metal look and feel, false gives
     *                  plain ones.
     */
    public static void init(boolean boldFonts) {
        UIManager.put("swing.boldMetal", Boolean.valueOf(boldFonts));
        // The Metal theme reads the setting when it is installed, so it is installed again.
        try {
            if (UIManager.getLookAndFeel() instanceof javax.swing.plaf.metal.MetalLookAndFeel) {
                UIManager.setLookAndFeel(UIManager.getLookAndFeel().getClass().getName());
            }
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("ChFxUIManager.init: " + e);
        }
    }

    /**
     * Centres a window on the screen. A window larger than the screen is placed at its top left
     * corner; any other component is left where it is.
     */
    public static void centerFrame(Component frame) {
        if (frame instanceof Window) {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = frame.getSize();
            if (frameSize.height > screenSize.height)
                frameSize.height = screenSize.height;
            if (frameSize.width > screenSize.width)
                frameSize.width = screenSize.width;
            frame.setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
        }
    }
}
