/*
 * Wraps an optional ImageIcon used as a state glyph; the icon can be replaced through setIcon and
 * may be null.
 */
package com.lorlelio.nms.erl.graphics;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class ERLGlyph {
    //state glyphs
    private ImageIcon i = null;

    public ERLGlyph(ImageIcon i) {
        this.i = i;
    }

    public ImageIcon getImageIcon() {
        return i;
    }

    /**
     * With no icon this returns a fixed 10 x 10 instead of the icon's own size.
     */
    public Dimension getImageIconDimension() {
        Dimension d = null;

        d = hasImageIcon()
            ? new Dimension(i.getIconWidth(), i.getIconHeight())
            : new Dimension(10, 10);

        return d;
    }

    private boolean hasImageIcon() {
        return i != null;
    }

    public void setIcon(ImageIcon i) {
        this.i = i;
    }
}
