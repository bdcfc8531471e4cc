/*
 * Shows a fixed image as a Swing component: each paint first lets the default component painting
 * draw onto the image, then copies the image unscaled at the origin.
 */
package com.lorlelio.nms.util.print;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/*******************************************************************************
 * This class is used to add a printable element to the screen
 *******************************************************************************/
class PrintPreviewImage extends JComponent {
    protected Image offscreen;

    public PrintPreviewImage(Image image) {
        offscreen = image;
    }

    public void paint(Graphics g) {
        Graphics og = offscreen.getGraphics();
        try {
            super.paint(og);
        } finally {
            og.dispose();
        }
        g.drawImage(offscreen, 0, 0, this);
    }
}
