package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.java.gui.FontChooserFrame;
import com.lorlelio.nms.java.gui.FontChooserPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.MenuComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Keeps the font of the registered components (Components and MenuItems) and tells the
 * FontChangedListeners when it changes. A Component keeps its own style (bold, italic) and takes
 * the name and size of the font; a menu item takes the font as it is.
 */
public class FontManager {

    private Vector components = new Vector();
    private EventListenerList listeners = new EventListenerList();
    private Font font = null;
    private FontChooserFrame chooser = null;

    /**
     * Registers a Component or MenuComponent. It takes the current font at once.
     */
    public synchronized void addComponent(Object c) {
        if (c == null || components.contains(c))
            return;
        components.addElement(c);
        if (font != null)
            applyFont(c);
    }

    public synchronized void removeComponent(Object c) {
        components.removeElement(c);
    }

    public void addFontChangedListener(FontChangedListener l) {
        listeners.add(FontChangedListener.class, l);
    }

    public void removeFontChangedListener(FontChangedListener l) {
        listeners.remove(FontChangedListener.class, l);
    }

    /**
     * Sets the font of every registered component, lays out their windows again and tells the
     * listeners. A null font changes nothing.
     */
    public void setDefaultFont(Font f) {
        if (f == null)
            return;
        HashSet windows = new HashSet();
        synchronized (this) {
            font = f;
            for (int i = 0; i < components.size(); i++) {
                Object c = components.elementAt(i);
                applyFont(c);
                if (c instanceof Component) {
                    Window w = (c instanceof Window) ? (Window) c
                            : SwingUtilities.getWindowAncestor((Component) c);
                    if (w != null)
                        windows.add(w);
                }
            }
        }
        for (Iterator it = windows.iterator(); it.hasNext();) {
            Window w = (Window) it.next();
            w.validate();
            w.repaint();
        }
        Object[] list = listeners.getListenerList();
        for (int i = list.length - 2; i >= 0; i -= 2) {
            if (list[i] == FontChangedListener.class)
                ((FontChangedListener) list[i + 1]).fontChanged(f.getName(), f.getSize());
        }
    }

    /**
     * Opens the font chooser on the current font. "Ok" and "Apply" make the chosen font the
     * default font of the application.
     */
    public void choose() {
        if (chooser == null) {
            chooser = new FontChooserFrame(ChFxToolkit.iString("APP_MENU_TOOLS_FONTS"));
            chooser.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ChFxToolkit.setDefaultFont(chooser.getSelectedFont());
                }
            });
        }
        if (font != null)
            chooser.setupFonts(font);
        chooser.pack();
        chooser.setVisible(true);
    }

    private void applyFont(Object c) {
        if (c instanceof Component)
            FontChooserPanel.setFontKeepStyle((Component) c, font);
        else if (c instanceof MenuComponent)
            ((MenuComponent) c).setFont(font);
    }
}
