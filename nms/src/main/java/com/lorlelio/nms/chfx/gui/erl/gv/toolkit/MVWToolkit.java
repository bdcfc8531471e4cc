package com.lorlelio.nms.chfx.gui.erl.gv.toolkit;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.erl.gv.MVWManager;
import com.lorlelio.nms.chfx.gui.erl.gv.controller.Controller;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.WindowListener;

public class MVWToolkit {
    /**
     * Creates a new tear-off Menu whose title is read from the resource bundle.
     * 
     * @param resource_name java.lang.String
     * @return java.awt.Menu The menu
     */
    public static Menu createMenu(String resource_name) {
        // Key is "GUI_MAP_MENU_" plus resource_name, so "FILE" reads GUI_MAP_MENU_FILE; a missing
        // key throws MissingResourceException.
        Menu menu = new Menu(ChFxToolkit.getResourceBundle()
                .getString("GUI_MAP_MENU_" + resource_name), true);

        return menu;
    }

    /**
     * Wires both ways: the item notifies ctrl on click, and ctrl keeps the item through
     * setMenuItem.
     */
    public static MenuItem createMenuItem(Menu menu, Controller ctrl) {
        MenuItem menu_item = new MenuItem(ctrl.getName());
        menu_item.addActionListener(ctrl);
        ctrl.setMenuItem(menu_item);
        menu.add(menu_item);

        return menu_item;
    }

    /**
     * Creates a new MVWWindowListener.
     * 
     * @param f The MVWFrame instance
     * @param mvwmanager The MVWManager for the current instance.
     */
    public static WindowListener createWindowListener(MVWFrame f,
        MVWManager mvwmanager) {
        return new MVWWindowListener(f, mvwmanager);
    }
}
