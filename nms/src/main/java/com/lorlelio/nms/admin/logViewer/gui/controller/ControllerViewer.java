package com.lorlelio.nms.admin.logViewer.gui.controller;

import com.lorlelio.nms.admin.logViewer.gui.LogFrame;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

/**
 * Abstract controller
 */
public abstract class ControllerViewer extends AbstractAction implements ActionListener {

    /**
     * This is the frame that owns the action. Subclasses cast it to the frame type their
     * constructor takes.
     */
    protected LogFrame frame;
    /**
     * Holds the localized label, not the resource key that was passed in.
     */
    protected String name;
    /**
     * Stays null for controllers built without an icon key.
     */
    protected ImageIcon icon = null;

    protected JMenuItem menu_item;

    /**
     * Constructor
     * @param frame the frame using this controller
     * @param name the name of this controller
     */
    public ControllerViewer(LogFrame frame, String name, String icon) {
        // The super call sets the Swing action's name and icon. init keeps separate copies for
        // getName and getIcon.
        super(ChFxToolkit.iString(name), 
            ChFxGraphics.makeIcon(null, ChFxToolkit.getResourceBundle().getString(icon)));
        init(frame, name, icon);
    }

    public ControllerViewer(LogFrame frame, String name) {
        super(ChFxToolkit.iString(name));
        init(frame, name, null);
    }

    /**
     * Both constructors share this. icon is null for text-only controllers, so no icon is built
     * for them.
     */
    private void init(LogFrame frame, String name, String icon) {
        this.frame = frame;
        this.name = ChFxToolkit.iString(name);

        if (icon != null) {
            this.icon = ChFxGraphics.makeIcon(null, 
                ChFxToolkit.iString(icon));
        }
    }

    /**
     * Returns the name of this controller
     * @return the name of this controller
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the icon associated with this controller
     * @return the icon associated with this controller
     */
    public ImageIcon getIcon() {
        return icon;
    }

    /**
     * Returns the menu item associated with this controller
     * @return the menu item associated with this controller
     */
    public JMenuItem getMenuItem() {
        return menu_item;
    }

    /**
     * When this controller has an icon, menu_item must be non-null, and its text is placed to the
     * left of the icon.
     */
    public void setMenuItem(JMenuItem menu_item) {
        this.menu_item = menu_item;
        if (icon != null) {
            menu_item.setHorizontalTextPosition(SwingConstants.LEFT);
        }
    }

}
